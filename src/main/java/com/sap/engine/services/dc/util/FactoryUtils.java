/*
 * Loads a class by name and creates it through its no-argument constructor. Any failure becomes a
 * RuntimeException whose message names returnType and includes only the cause's message.
 */
package com.sap.engine.services.dc.util;

public class FactoryUtils {

  public static Object getFactoryInstance(Class returnType, String factoryImplClassName) {
    try {
      Class classFactory = Class.forName(factoryImplClassName);
      return classFactory.newInstance();
    } catch (Exception e) {
      String errMsg = "[ERROR CODE DPL.DC.3430] An error occurred while creating an instance of class " + returnType.getName() + "! " + Constants.EOL + e.getMessage();
      throw new RuntimeException(errMsg);
    }
  }
  
}
