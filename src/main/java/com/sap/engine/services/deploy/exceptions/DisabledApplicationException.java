package com.sap.engine.services.deploy.exceptions;

/**
 * Thrown if the application is disabled.
 */
public class DisabledApplicationException extends ServerDeploymentException {
  
  /**
   * Serial version uid.
   */
  private static final long serialVersionUID = 2470105643463614652L;

  /**
   * Creates DisabledApplicationException from a specific message.
   * 
   * @param applicationName the name of the application
   * @param message the specified error message.
   */
  public DisabledApplicationException(String applicationName,
                                      String message) {
    // Argument order is swapped for the superclass: message comes first, then the application
    // name.
    super(message, applicationName);
  }
  
}
