/*
 * One sort key for a to-many relationship: a field and its direction.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface OrderByItem {
  SinglePersistentField getField();
  boolean isAscending();
}
