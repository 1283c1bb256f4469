package com.sap.engine.services.servlets_jsp.server.jsp.exceptions;

import com.sap.engine.services.servlets_jsp.server.exceptions.WebResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.tc.logging.Severity;

/**
 * A JSP page or directive the container cannot parse: its message is the container's text for
 * the key, and it logs to the container's category and location.
 */
public class ParseException extends BaseException {

  public ParseException(String originalKey) {
    this(originalKey, null, null);
  }

  public ParseException(String originalKey, Object[] parameters) {
    this(originalKey, parameters, null);
  }

  public ParseException(String originalKey, Object[] parameters, Throwable throwable) {
    super(WebResourceAccessor.getResourceAccessor(), originalKey, parameters, throwable);
    setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location);
  }
}
