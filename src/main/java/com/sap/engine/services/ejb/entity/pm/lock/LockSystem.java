/*
 * Contract for the lock strategies: read and write lock a LockObject for a transaction, and
 * unlockAll releases locks held under a main mark.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.services.ejb.entity.pm.TransactionContext;

public interface LockSystem {

	public abstract void read(LockObject object, TransactionContext transaction);
    
  public abstract void write(LockObject object, TransactionContext transaction, boolean toFlush);
    
	public abstract void unlockAll(String mainMark);
}
