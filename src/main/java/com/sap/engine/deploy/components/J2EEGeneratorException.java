package com.sap.engine.deploy.components;

/*
 Exception thrown if something goes wrong in J2EE Components Generator
*/
public class J2EEGeneratorException extends Exception {
  /**
   * create new J2EEGeneratorException 
   */
  public J2EEGeneratorException(String s) {
    super(s);
  }
  /**
   * create new J2EEGeneratorException 
   */
  public J2EEGeneratorException() {
    super();
  }
  
}
