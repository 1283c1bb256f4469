package com.sap.engine.services.httpserver.exceptions;

import com.sap.exception.io.SAPIOException;
import com.sap.tc.logging.Severity;

/**
 * Failure of the HTTP provider to read or write a connection's data: its message is the
 * provider's text for the key, and it logs to the provider's category and location.
 */
public class HttpIOException extends SAPIOException {

  public HttpIOException(String key, Throwable cause) {
    this(key, null, cause);
  }

  public HttpIOException(String key, Object[] args) {
    this(key, args, null);
  }

  public HttpIOException(String key, Object[] args, Throwable cause) {
    super(HttpResourceAccessor.getResourceAccessor(), key, args, cause);
    setLogSettings(HttpResourceAccessor.category, Severity.ERROR, HttpResourceAccessor.location);
  }
}
