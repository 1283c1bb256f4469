package com.sap.engine.admin.model.exception;

import com.sap.exception.BaseException;
import com.sap.tc.logging.Location;

/**
 * Failure of an operation of the management model (an instance's state, start, stop, restart);
 * its text is the message of the key in the model's resource bundle, with the arguments filled in.
 */
public class ManagementModelException extends BaseException {

  public ManagementModelException(String key, Object[] args, Location location) {
    super(location, ManagementModelResourceAccessor.getInstance(), key, args);
  }

  public ManagementModelException(String key, Object[] args, Throwable cause, Location location) {
    super(location, ManagementModelResourceAccessor.getInstance(), key, args, cause);
  }
}
