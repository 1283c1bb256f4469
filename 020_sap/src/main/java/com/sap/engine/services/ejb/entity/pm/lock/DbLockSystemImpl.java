package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.services.ejb.entity.pm.TransactionContext;

/**
 * Lock system that performs no locking of its own
 */
public class DbLockSystemImpl implements LockSystem {

  /**
   * Both calls do nothing, so the lock fields of the object are never set by this system.
   */
  public void read(LockObject object, TransactionContext transaction) {}

  public void write(LockObject object, TransactionContext transaction, boolean toFlush) {}

	public void unlockAll(String mainMark) {
  } // unlockAll()
}
