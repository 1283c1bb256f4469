package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.exception.BaseExceptionInfo;
import javax.servlet.ServletException;

/**
 * A servlet or JSP failure raised by the web container: its message is the container's text for
 * the key.
 */
public class WebServletException extends ServletException {

  private final BaseExceptionInfo info;

  public WebServletException(String originalKey) {
    this(originalKey, null, null);
  }

  public WebServletException(String originalKey, Object[] parameters) {
    this(originalKey, parameters, null);
  }

  public WebServletException(String originalKey, Throwable throwable) {
    this(originalKey, null, throwable);
  }

  public WebServletException(String originalKey, Object[] parameters, Throwable throwable) {
    super(throwable);
    info = new BaseExceptionInfo(WebResourceAccessor.getResourceAccessor(), originalKey, parameters, this, throwable);
  }

  public String getMessage() {
    return info.getLocalizedMessage();
  }

  public String getLocalizedMessage() {
    return info.getLocalizedMessage();
  }
}
