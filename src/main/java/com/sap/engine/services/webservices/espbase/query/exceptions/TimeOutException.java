/*
 * Signals a timed-out query; both constructors defer to the TechnicalException message
 * constructors.
 */
package com.sap.engine.services.webservices.espbase.query.exceptions;

public class TimeOutException extends TechnicalException {
  
  public TimeOutException(String msg) {
    super(msg);
  }
  
  public TimeOutException(String message, Throwable cause) {
    super(message, cause);
  }
}
