package com.sap.engine.services.httpserver.exceptions;

import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.tc.logging.Severity;

/**
 * An argument the HTTP provider refuses (such as the name of a zone there is already): its
 * message is the provider's text for the key, and it logs to the provider's category and location.
 */
public class HttpIllegalArgumentException extends SAPIllegalArgumentException {

  public HttpIllegalArgumentException(String key, Object[] args) {
    super(HttpResourceAccessor.getResourceAccessor(), key, args, null);
    setLogSettings(HttpResourceAccessor.category, Severity.ERROR, HttpResourceAccessor.location);
  }
}
