package com.sap.engine.services.servlets_jsp.server.jsp.exceptions;

import com.sap.engine.services.servlets_jsp.server.exceptions.WebResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.tc.logging.Severity;

/**
 * The servlet generated for a JSP page does not compile: its message is the container's text for
 * the key (with the compiler's messages), and it logs to the container's category and location.
 */
public class CompilingException extends BaseException {

  public static final String ERROR_IN_COMPILING_THE_JSP_FILE = "ERROR_IN_COMPILING_THE_JSP_FILE";

  public CompilingException(String originalKey, Object[] parameters) {
    this(originalKey, parameters, null);
  }

  public CompilingException(String originalKey, Object[] parameters, Throwable throwable) {
    super(WebResourceAccessor.getResourceAccessor(), originalKey, parameters, throwable);
    setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location);
  }
}
