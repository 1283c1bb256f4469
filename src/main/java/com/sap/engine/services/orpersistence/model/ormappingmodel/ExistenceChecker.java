/*
 * Reports whether a mapped table or column already exists.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface ExistenceChecker {
  boolean tableExists(Table table);
  boolean columnExists(Column column);
}
