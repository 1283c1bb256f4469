package com.sap.engine.services.servlets_jsp.server.exceptions;

/**
 * 
 * Signals the container attempt to perform operation on an invalid session.
 * 
 * Example:  session.getAttribute("name") - successful.
 * session.invalidate();
 * session.setAttribute("name2") - throws InvalidSessionException.            
 *
 */
public class InvalidSessionException extends IllegalStateException{
  /**
   * Create a InvalidSessionException.
   */
  public InvalidSessionException() {
    super();
  }

  /**
   * Create a InvalidSessionException.
   * 
   * @param message Message for the exception.
   */
  public InvalidSessionException(String message) {
    super(message);
  }

  /**
   * Create a InvalidSessionException 
   * 
   * @param message Message for the exception.
   * @param throwable Other throwable.
   */
  public InvalidSessionException(String message, Throwable throwable) {
    super(message, throwable);
  }

  /**
   * Create a InvalidSessionException 
   * 
   * @param throwable Other throwable.
   */
  public InvalidSessionException(Throwable throwable) {
    super(throwable);
  }	
}
