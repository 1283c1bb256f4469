/*
 * Names the columns whose combined values must be unique in a table.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface UniqueConstraint {
  public String[] getColumnNames();
}
