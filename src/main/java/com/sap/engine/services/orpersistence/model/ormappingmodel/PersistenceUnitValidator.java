/*
 * Validates a complete persistence unit model; the method returns no result.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface PersistenceUnitValidator {

  public void validatePersistenceUnit(PersistenceUnit persistenceUnit);

}
