/*
 * LockSystem that keeps locks only in LockObject state. read records a read locker when the object
 * is unlocked, and write records the write lock unless writeCheck reports one already held;
 * unlockAll does nothing.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.services.ejb.entity.pm.TransactionContext;

public class LocalLockSystem implements LockSystem {

	public LocalLockSystem() {
	}

	public void read(LockObject object, TransactionContext transaction) {
		
		if (!object.readCheck(transaction)) {
			object.setReadLock(transaction);
		}
	}

	public void write(LockObject object, TransactionContext transaction, boolean toFlush) {
		
		TransactionContext locker = object.writeCheck(transaction, toFlush);
		if (locker != null) {
			object.setWriteLock(transaction, toFlush);
		}
	}
	
	public void unlockAll(String aLockingID) {
	}
}
