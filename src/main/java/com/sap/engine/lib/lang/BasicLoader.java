/*
 * Supplies raw class bytes by name, plus a source path, id and name.
 */
package com.sap.engine.lib.lang;

public interface BasicLoader {
  byte[] getClassData(String className);
  
  String getSourcePath();

  int getLoaderId();
  
  String getLoaderName();
 
}
