package com.sap.engine.deploy.exceptions;

import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.tc.logging.Severity;

/**
 * A wrong value met by the deploy tool: its message is the deploy tool bundle's text for the key,
 * and it logs to the deploy tool's category and location.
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
    super(DeployToolResourceAccessor.category, Severity.ERROR, DeployToolResourceAccessor.location,
        DeployToolResourceAccessor.getResourceAccessor(), key, args, cause);
  }
}
