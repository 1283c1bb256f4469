package com.sap.ejb.ql.sqlmapper;

/**
 * An input parameter of a mapped SQL statement (see SQLMappingResult.getInputDescriptors).
 */
public interface InputDescriptor {

  public String getEjbName();

  public String getEjbFieldName();

  public int getJdbcType();

  public int getPosition();
}
