package com.sap.engine.services.deploy.ear.exceptions;

import com.sap.engine.services.deploy.DeployResourceAccessor;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.tc.logging.Severity;

/**
 * A wrong value given to the deploy service's descriptors and infos: its message is the deploy
 * service's text for the key, and it logs to the deploy service's category and location.
 */
public class BaseIllegalArgumentException extends SAPIllegalArgumentException {

  private static final long serialVersionUID = 1L;

  public BaseIllegalArgumentException(String key) {
    this(key, (Object[]) null);
  }

  /**
   * @param key key of the message
   * @param arg the single argument of the message
   */
  public BaseIllegalArgumentException(String key, String arg) {
    this(key, new Object[] {arg});
  }

  public BaseIllegalArgumentException(String key, Object[] args) {
    super(DeployResourceAccessor.category, Severity.ERROR, DeployResourceAccessor.location,
        DeployResourceAccessor.getResourceAccessor(), key, args, null);
  }
}
