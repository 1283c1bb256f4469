package com.sap.engine.services.deploy.ear.exceptions;

import com.sap.engine.services.deploy.DeployResourceAccessor;
import com.sap.exception.io.SAPIOException;
import com.sap.tc.logging.Severity;

/**
 * Failure to read or write an archive or file of an application: its message is the deploy
 * service's text for the key, and it logs to the deploy service's category and location.
 */
public class BaseIOException extends SAPIOException {

  private static final long serialVersionUID = 1L;

  public BaseIOException(String key, Object[] args) {
    this(key, args, null);
  }

  public BaseIOException(String key, Object[] args, Throwable cause) {
    super(DeployResourceAccessor.getResourceAccessor(), key, args, cause);
    setLogSettings(DeployResourceAccessor.category, Severity.ERROR, DeployResourceAccessor.location);
  }
}
