package com.sap.engine.services.security.exceptions;

import java.util.Arrays;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * A login module's callback that the security service cannot hand on, named by its message key
 * and the values it concerns.
 */
public class BaseUnsupportedCallbackException extends UnsupportedCallbackException {

  private static final long serialVersionUID = 1L;

  public BaseUnsupportedCallbackException(Callback callback, String message) {
    super(callback, message);
  }

  public BaseUnsupportedCallbackException(Callback callback, String message, Object[] parameters) {
    super(callback, message + " " + Arrays.asList(parameters));
  }
}
