/*
 * Identifies a database table by name, schema and catalog, plus its unique constraints.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface Table {
  public String getTableName();
  public String getSchema();
  public String getCatalog();
  UniqueConstraint[] getUniqueConstraints();
}
