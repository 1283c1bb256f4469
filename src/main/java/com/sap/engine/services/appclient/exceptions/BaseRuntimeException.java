package com.sap.engine.services.appclient.exceptions;

import com.sap.engine.services.appclient.AppClientResourceAccessor;
import com.sap.tc.logging.Severity;

/**
 * The <code>BaseRuntimeException</code> represents a localized
 * <code>RuntimeException</code> of the application client service: the text of a key of the
 * service's bundle with its arguments, logged to the service's default category and location
 * with severity error.
 */
public class BaseRuntimeException extends com.sap.exception.BaseRuntimeException {

  static final long serialVersionUID = 1L;

  /**
   * A single argument is wrapped in a one-element array, so it fills placeholder {0} of the
   * message.
   */
  public BaseRuntimeException(String id, Object p1, Throwable cause) {
    super(AppClientResourceAccessor.DEFAULT_CATEGORY, Severity.ERROR, AppClientResourceAccessor.DEFAULT_LOCATION,
        AppClientResourceAccessor.getResourceAccessor(), id, new Object[] { p1 }, cause);
  }

  public BaseRuntimeException(String id, Throwable cause) {
    super(AppClientResourceAccessor.DEFAULT_CATEGORY, Severity.ERROR, AppClientResourceAccessor.DEFAULT_LOCATION,
        AppClientResourceAccessor.getResourceAccessor(), id, null, cause);
  }
}
