/*
 * Exception whose message is looked up by pattern key: every shorter constructor passes null for
 * missing parameters or cause to the four-argument one, which hands them to BaseException with the
 * deploy resource accessor.
 */
package com.sap.engine.services.deploy.exceptions;

import com.sap.engine.services.deploy.DeployResourceAccessor;
import com.sap.exception.BaseException;

/**
 * Base exception whose messages are resolved through the deploy resource accessor.
 */
public class DSBaseException extends BaseException {

  public DSBaseException(String patternKey) {
    this(patternKey, null, null);
  }

  public DSBaseException(String patternKey, Throwable cause) {
    this(patternKey, null, cause);
  }

  public DSBaseException(String patternKey, Object[] parameters) {
    this(patternKey, parameters, null);
  }

  public DSBaseException(String patternKey, Object[] parameters, Throwable cause) {
    // The first argument to the superclass is always null here.
    super(null, DeployResourceAccessor.getResourceAccessor(), patternKey, parameters, cause);
  }

}
