/*
 * Contract for creating a new instance of a given entity class, allowed to fail with
 * IllegalAccessException.
 */
package com.sap.engine.services.orpersistence.reflect;

public interface EntityFactory {
    <T> T newEntity(final Class<T> entityClass) throws IllegalAccessException;

}
