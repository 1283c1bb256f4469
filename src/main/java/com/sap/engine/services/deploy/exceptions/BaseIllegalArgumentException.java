package com.sap.engine.services.deploy.exceptions;

import com.sap.engine.services.deploy.DeployResourceAccessor;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.tc.logging.Severity;

/**
 * A wrong value given to the deploy service: its message is the deploy service's text for the
 * key, and it logs to the deploy service's category and location.
 */
public class BaseIllegalArgumentException extends SAPIllegalArgumentException {

  private static final long serialVersionUID = 1L;

  public BaseIllegalArgumentException(String key) {
    this(key, null, null);
  }

  public BaseIllegalArgumentException(String key, Throwable cause) {
    this(key, null, cause);
  }

  public BaseIllegalArgumentException(String key, Object[] args) {
    this(key, args, null);
  }

  private BaseIllegalArgumentException(String key, Object[] args, Throwable cause) {
    super(DeployResourceAccessor.category, Severity.ERROR, DeployResourceAccessor.location,
        DeployResourceAccessor.getResourceAccessor(), key, args, cause);
  }
}
