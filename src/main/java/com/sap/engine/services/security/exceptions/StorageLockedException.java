package com.sap.engine.services.security.exceptions;

/**
 * A call of the security service refused because the storage it writes to is locked by another
 * caller at the moment; the call may be repeated once the lock is released.
 */
public class StorageLockedException extends BaseSecurityException {

  private static final long serialVersionUID = 1L;

  public StorageLockedException(String message, Throwable cause) {
    super(message, cause);
  }
}
