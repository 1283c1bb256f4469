package com.sap.engine.services.ejb.base;

/**
 * A system failure of a bean call or of the container around it, carrying its cause; the
 * interface handlers unwrap it and hand the cause to the client's exception handling.
 */
public class ServerException extends RuntimeException {

  public ServerException() {
    super();
  }

  public ServerException(String message, Throwable cause) {
    super(message, cause);
  }

  public ServerException(Throwable cause) {
    super(cause);
  }
}
