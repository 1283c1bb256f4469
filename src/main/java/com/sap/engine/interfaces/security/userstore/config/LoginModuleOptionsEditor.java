/*
 * Declares an editor that accepts and returns an untyped options Map.
 */
package com.sap.engine.interfaces.security.userstore.config;

import java.util.Map;

public interface LoginModuleOptionsEditor {

  public Map getOptions();
  
  public void setOptions(Map options);

}
