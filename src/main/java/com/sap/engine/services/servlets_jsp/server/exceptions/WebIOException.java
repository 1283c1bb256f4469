package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.exception.io.SAPIOException;
import com.sap.tc.logging.Severity;

/**
 * Failure of the web container to read or write a file or stream: its message is the container's
 * text for the key, and it logs to the container's category and location.
 */
public class WebIOException extends SAPIOException {

  public WebIOException(String originalKey) {
    this(originalKey, null, null);
  }

  public WebIOException(String originalKey, Object[] parameters) {
    this(originalKey, parameters, null);
  }

  public WebIOException(String originalKey, Throwable throwable) {
    this(originalKey, null, throwable);
  }

  public WebIOException(String originalKey, Object[] parameters, Throwable throwable) {
    super(WebResourceAccessor.getResourceAccessor(), originalKey, parameters, throwable);
    setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location);
  }
}
