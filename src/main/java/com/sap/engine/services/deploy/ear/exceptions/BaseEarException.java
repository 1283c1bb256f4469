package com.sap.engine.services.deploy.ear.exceptions;

import com.sap.engine.services.deploy.DeployResourceAccessor;
import com.sap.exception.io.SAPIOException;
import com.sap.tc.logging.Severity;

/**
 * An application archive (EAR) whose content does not fit what the deploy service expects, such
 * as a module for which no container is there: its message is the deploy service's text for the
 * key, and it logs to the deploy service's category and location.
 */
public class BaseEarException extends SAPIOException {

  private static final long serialVersionUID = 1L;

  public BaseEarException(String key) {
    this(key, null);
  }

  public BaseEarException(String key, Object[] args) {
    super(DeployResourceAccessor.getResourceAccessor(), key, args, null);
    setLogSettings(DeployResourceAccessor.category, Severity.ERROR, DeployResourceAccessor.location);
  }
}
