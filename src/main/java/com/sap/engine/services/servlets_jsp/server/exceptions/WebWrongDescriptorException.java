package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.exception.io.SAPIOException;
import com.sap.tc.logging.Severity;

/**
 * A deployment or tag library descriptor whose values the web container cannot use: its message
 * is the container's text for the key, and it logs to the container's category and location.
 * Readers of a descriptor file report it as they report the file's other read failures.
 */
public class WebWrongDescriptorException extends SAPIOException {

  public WebWrongDescriptorException(String originalKey, Object[] parameters, Throwable throwable) {
    super(WebResourceAccessor.getResourceAccessor(), originalKey, parameters, throwable);
    setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location);
  }
}
