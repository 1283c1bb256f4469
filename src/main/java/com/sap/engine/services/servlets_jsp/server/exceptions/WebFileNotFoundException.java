package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.exception.BaseExceptionInfo;
import java.io.FileNotFoundException;

/**
 * A file of a web application the web container cannot open: its message is the container's text
 * for the key.
 * The keys below name the messages; their texts are in the container's resource bundle.
 */
public class WebFileNotFoundException extends FileNotFoundException {

  public static final String FILENAME_TOO_LONG = "FILENAME_TOO_LONG";

  private final BaseExceptionInfo info;

  public WebFileNotFoundException(String originalKey) {
    this(originalKey, null, null);
  }

  public WebFileNotFoundException(String originalKey, Object[] parameters) {
    this(originalKey, parameters, null);
  }

  public WebFileNotFoundException(String originalKey, Throwable throwable) {
    this(originalKey, null, throwable);
  }

  public WebFileNotFoundException(String originalKey, Object[] parameters, Throwable throwable) {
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
