package com.sap.engine.services.appclient.exceptions;

/**
 * The application client service's I/O failure of its server side (a client's stubs, files read
 * for a client): the service's <code>IOException</code>, a key of its bundle with arguments.
 */
public class BaseIOException extends IOException {

  public BaseIOException(String id, Throwable cause) {
    super(id, cause);
  }

  public BaseIOException(String id, Object p1, Throwable cause) {
    super(id, p1, cause);
  }
}
