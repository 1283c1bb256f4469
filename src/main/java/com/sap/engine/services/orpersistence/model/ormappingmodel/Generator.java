/*
 * Common settings of a named key generator: allocation size and initial value.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface Generator {

  public String getName();
  public int    getAllocationSize();
  public int    getInitialValue();
}
