package com.sap.engine.services.ejb.adapter;

/**
 * Provides an application's class loader and name.
 */
interface ApplicationLoader {
  
  /**
   * Method getLoader .
   * @return ClassLoader */
  public ClassLoader getLoader();

  /**
   * Method getApplicationName .
   * @return String */
  public String getApplicationName();

}
