package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * Id generator that keeps its values in rows of a table.
 */
public interface TableGenerator extends Generator {

  //does not need default value
  public Column getPKColumn();

  //has default value
  public String getPKColumnValue();

  /**
   * Column that holds the current generated value.
   */
  public Column getValueColumn();
}
