package com.sap.engine.services.failover.exceptions;

import com.sap.exception.BaseException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * A failed read, write or delete of a session in the failover's persistent storage. Its message is
 * the text of a key of the failover bundle ({@link FailoverResourceAccessor}) with arguments; it is
 * logged to the failover's category and location.
 */
public class PersistentStorageException extends BaseException {

  public PersistentStorageException(String key) {
    this(key, null, null);
  }

  public PersistentStorageException(String key, Throwable cause) {
    this(key, null, cause);
  }

  public PersistentStorageException(String key, Object[] args) {
    this(key, args, null);
  }

  private PersistentStorageException(String key, Object[] args, Throwable cause) {
    super(FailoverResourceAccessor.category, Severity.ERROR, FailoverResourceAccessor.location,
        FailoverResourceAccessor.getResourceAccessor(), key, args, cause);
  }

  /**
   * Traces this exception with its stack trace to the location, as an error.
   */
  public void trace(Location loc) {
    trace(loc, Severity.ERROR);
  }

  /**
   * Traces this exception with its stack trace to the location, with the given severity.
   */
  public void trace(Location loc, int severity) {
    loc.traceThrowableT(severity, getLocalizedMessage(), this);
  }
}
