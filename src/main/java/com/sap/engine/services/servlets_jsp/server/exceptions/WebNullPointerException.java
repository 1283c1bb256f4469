package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.exception.BaseExceptionInfo;

/**
 * A missing object the web container needs to serve a request: its message is the container's
 * text for the key.
 * The keys below name the messages; their texts are in the container's resource bundle.
 */
public class WebNullPointerException extends NullPointerException {

  public static final String Internal_server_error = "Internal_server_error";

  private final BaseExceptionInfo info;

  public WebNullPointerException(String originalKey) {
    this(originalKey, null, null);
  }

  public WebNullPointerException(String originalKey, Object[] parameters) {
    this(originalKey, parameters, null);
  }

  public WebNullPointerException(String originalKey, Throwable throwable) {
    this(originalKey, null, throwable);
  }

  public WebNullPointerException(String originalKey, Object[] parameters, Throwable throwable) {
    super(originalKey);
    if (throwable != null) {
      initCause(throwable);
    }
    info = new BaseExceptionInfo(WebResourceAccessor.getResourceAccessor(), originalKey, parameters, this, throwable);
  }

  public String getMessage() {
    return info.getLocalizedMessage();
  }

  public String getLocalizedMessage() {
    return info.getLocalizedMessage();
  }
}
