/*
 * Unchecked exception with an optional message that adds no state or behavior beyond
 * RuntimeException.
 */
package com.sap.engine.services.webservices.additions.soaphttp;

public class HTTPConflictException extends RuntimeException {
  public HTTPConflictException() {
    super();
  }
  
  public HTTPConflictException(String message) {
    super(message);
  }
  
}
