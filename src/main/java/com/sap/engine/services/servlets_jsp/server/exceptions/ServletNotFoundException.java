/*
 * An I/O exception built from message keys, with three keys for failed resource and servlet
 * lookups. Each constructor forwards key, parameters and cause to WebIOException.
 */
package com.sap.engine.services.servlets_jsp.server.exceptions;

/**
 *  Is thrown when requested servlet with specified name is not found.
 *
 */
public class ServletNotFoundException extends WebIOException{
	public static String Requested_resource_not_found = "servlet_jsp_0048";
	public static String Requested_resource_not_found_Wrong_file_name_syntax = "servlet_jsp_0049";
	public static final String CANNOT_LOAD_SERVLET = "servlet_jsp_0287";
	
  public ServletNotFoundException(String originalKey, Object[] parameters, Throwable throwable){
  	super(originalKey, parameters, throwable);
  }
  
  public ServletNotFoundException(String originalKey, Object[] parameters){
  	super(originalKey, parameters);
  }
  
  public ServletNotFoundException(String originalKey, Throwable throwable){
  	super(originalKey, throwable);
  }
  
  public ServletNotFoundException(String originalKey){
  	super(originalKey);
  }

  /**
   * Java serialization writes the returned object in place of this one, so the receiving side gets
   * a plain WebIOException whose single string is this exception's printed stack trace.
   */
  private Object writeReplace(){
    java.io.StringWriter stringWriter = new java.io.StringWriter();
    this.printStackTrace(new java.io.PrintWriter(stringWriter, true));
    return new WebIOException(stringWriter.toString());
  }
}
