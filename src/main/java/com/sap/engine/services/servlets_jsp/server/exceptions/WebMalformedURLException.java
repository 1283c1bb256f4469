package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.exception.BaseExceptionInfo;
import java.net.MalformedURLException;

/**
 * A URL the web container cannot build or parse: its message is the container's text for the key.
 * The keys below name the messages; their texts are in the container's resource bundle.
 */
public class WebMalformedURLException extends MalformedURLException {

  public static final String Not_valid_URL = "Not_valid_URL";

  private final BaseExceptionInfo info;

  public WebMalformedURLException(String originalKey) {
    this(originalKey, null, null);
  }

  public WebMalformedURLException(String originalKey, Object[] parameters) {
    this(originalKey, parameters, null);
  }

  public WebMalformedURLException(String originalKey, Throwable throwable) {
    this(originalKey, null, throwable);
  }

  public WebMalformedURLException(String originalKey, Object[] parameters, Throwable throwable) {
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
