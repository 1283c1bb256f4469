package com.sap.engine.services.ssl.exception;

import java.io.IOException;

/**
 * An I/O failure of the SSL service's socket factories. Callers that may only throw an
 * IOException hand any failure on through {@link #wrapException}.
 */
public class BaseIOException extends IOException {

  private static final long serialVersionUID = 1L;

  public BaseIOException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * The failure as an IOException: a BaseIOException as it is, anything else wrapped with its
   * message kept.
   */
  public static BaseIOException wrapException(Throwable t) {
    if (t instanceof BaseIOException) {
      return (BaseIOException) t;
    }
    return new BaseIOException(t.toString(), t);
  }
}
