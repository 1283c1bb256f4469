package com.sap.engine.services.servlets_jsp.server.exceptions;

/**
 * Contains message keys for runtime interface related exceptions.
 * 
 */
public class RuntimeExceptionConstants {
  /**
   * These keys are non-final statics, so any code can reassign them at runtime.
   */
  public static String CANNOT_SET_RUNTIME_INTERFACE = "servlet_jsp_0131";
  public static String CANNOT_SET_GLOBAL_RUNTIME_INTERFACE = "servlet_jsp_0139";
  public static String ERROR_OCCURED_WHILE_SHOWING_WEBCONTAINER_CONTROL = "servlet_jsp_0140";
}
