/*
 * Wraps a deployment failure in a localizable message built from a message key and optional
 * parameters, looked up through the shared WebResourceAccessor bundle. Every constructor then sets
 * error-severity logging with the category and location held by that accessor. When serialized,
 * the exception is swapped for a plain DeploymentException carrying its printed stack trace.
 */
package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Severity;

public class DeleteDirectoryDeploymentException extends DeploymentException{
  private static final long serialVersionUID = 1L;
  /**
   * These keys are public static but not final, so any code can reassign them.
   */
  public static String CANNOT_DELETE_FILE = "servlet_jsp_0308";
  public static String CANNOT_DELETE_FILE_NULL_PATH = "servlet_jsp_0309";
  public static String CANNOT_DELETE_FILE_IOEXCEPTION = "servlet_jsp_0310";

  public DeleteDirectoryDeploymentException(String originalKey, Object[] parameters, Throwable throwable) {
    super(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), originalKey, parameters), throwable);
    // Reads the static category and location that WebResourceAccessor.init sets; before init is
    // called both are still null here.
    super.setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location);   
  }
  
  public DeleteDirectoryDeploymentException(String originalKey, Throwable throwable) {
    super(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), originalKey), throwable);
    super.setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location); 
  }
  
  public DeleteDirectoryDeploymentException(String originalKey, Object[] parameters){
    super(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), originalKey, parameters));
    super.setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location); 
  }

  public DeleteDirectoryDeploymentException(String originalKey){
    super(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), originalKey));
    super.setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location); 
  }
  
  /**
   * Java serialization writes the returned object instead of this one, so a deserialized copy is
   * the base DeploymentException and not this subclass.
   */
  private Object writeReplace(){
    java.io.StringWriter stringWriter = new java.io.StringWriter();
    // The text captured is whatever printStackTrace writes: this exception's message, its stack
    // and any cause it prints.
    this.printStackTrace(new java.io.PrintWriter(stringWriter, true));
    return new  com.sap.engine.services.deploy.container.DeploymentException(stringWriter.toString());
  } 

}
