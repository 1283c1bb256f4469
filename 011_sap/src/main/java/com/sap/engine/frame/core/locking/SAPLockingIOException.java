package com.sap.engine.frame.core.locking;

import com.sap.exception.io.SAPIOException;

/**
 * SAPLockingIOException is thrown when an IOError is catched in the locking.
 */
public class SAPLockingIOException extends SAPIOException {
  /**
   * Message key in the locking resource bundle.
   */
  public static final String FILE_TOO_BIG = "kernel_1080";

  /**
   * Creates SAPLockingIOException from the given =messageId= and =parameters= and sets the =cause= exception.
   *
   */
  public SAPLockingIOException(String messageId, Object[] parameters,
                               Exception cause) {
    // Messages always come from the locking bundle, so messageId must be one of its keys.
    super(LockingResourceAccessor.getInstance(), messageId, parameters, cause);
  }

  /**
   * Creates SAPLockingIOException from the given =messageId= and =parameters= and without setting the =cause= exception.
   *
   */
  public SAPLockingIOException(String messageId, Object[] parameters) {
    // The shorter constructors pass null for missing parameters or cause down to the full
    // constructor.
    this(messageId, parameters, null);
  }

  /**
   * Creates SAPLockingIOException from the given =messageId= and sets the =cause= exception, without =parameters=.
   *
   */
  public SAPLockingIOException(String messageId, Exception cause) {
    this(messageId, null, cause);
  }

  /**
   * Creates SAPLockingIOException from the given =messageId= and without setting the =cause= exception and without =parameters=.
   *
   */
  public SAPLockingIOException(String messageId) {
    this(messageId, null, null);
  }
}
