package com.sap.engine.services.servlets_jsp.server.exceptions;

/**
 * IllegalStateException thrown when a session is used after its
 * application has been stopped.
 * 
 */
public class InvalidSessionException extends WebIllegalStateException {

  /**
   * Message key used when a session is accessed after its application has stopped.
   */
  public static final String APPLICATION_STOPPED = "servlet_jsp_0305";
  /**
   * Constructor with original key without parameters.
   * 
   * @param originalKey 
   */  
  public InvalidSessionException(String originalKey) {
    // All constructors delegate unchanged, so message resolution and logging come from
    // WebIllegalStateException.
    super(originalKey);
  }

  /**
   * Constructor with original key and linked exception.
   * 
   * @param originalKey
   * @param throwable 
   */  
  public InvalidSessionException(String originalKey, Throwable throwable) {
    super(originalKey, throwable);
  }
  
  /**
   * Constructor with original key and parameters.
   * 
   * @param originalKey 
   * @param parameters 
   */  
  public InvalidSessionException(String originalKey, Object[] parameters) {
    super(originalKey, parameters);
  }
  
  /**
   * Constructor with original key, parameters and linked exception.
   * 
   * @param originalKey 
   * @param parameters 
   * @param throwable 
   */  
  public InvalidSessionException(String originalKey, Object[] parameters, Throwable throwable) {
    super(originalKey, parameters, throwable);
  }
}
