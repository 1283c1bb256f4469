package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.tc.logging.Severity;

/**
 * An argument the web container cannot take (a descriptor value, a request parameter): its
 * message is the container's text for the key, and it logs to the container's category and location.
 */
public class WebIllegalArgumentException extends SAPIllegalArgumentException {

  public WebIllegalArgumentException(String originalKey) {
    this(originalKey, null, null);
  }

  public WebIllegalArgumentException(String originalKey, Object[] parameters) {
    this(originalKey, parameters, null);
  }

  public WebIllegalArgumentException(String originalKey, Throwable throwable) {
    this(originalKey, null, throwable);
  }

  public WebIllegalArgumentException(String originalKey, Object[] parameters, Throwable throwable) {
    super(WebResourceAccessor.getResourceAccessor(), originalKey, parameters, throwable);
    setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location);
  }
}
