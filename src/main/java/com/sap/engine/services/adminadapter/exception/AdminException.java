package com.sap.engine.services.adminadapter.exception;

import com.sap.exception.BaseException;
import com.sap.tc.logging.Location;

/**
 * Base of the administration adapter's exceptions. The message is looked up by its resource id
 * in the adapter's resource bundle, with the given arguments.
 */
public class AdminException extends BaseException {

  public AdminException(final Throwable cause) {
    super(cause);
  }

  public AdminException(final String resourceId, final Object[] args, final Throwable cause) {
    super(AdminResourceAccessor.getInstance(), resourceId, args, cause);
  }

  public AdminException(final String resourceId, final Object[] args) {
    super(AdminResourceAccessor.getInstance(), resourceId, args);
  }

  public AdminException(final String resourceId) {
    super(AdminResourceAccessor.getInstance(), resourceId);
  }

  public AdminException(final String resourceId, final Throwable cause) {
    super(AdminResourceAccessor.getInstance(), resourceId, cause);
  }

  /**
   * Writes the message and the stack trace of this exception to the trace of the location.
   */
  public void trace(int severity, Location location) {
    location.traceThrowableT(severity, getLocalizedMessage(), this);
  }
}
