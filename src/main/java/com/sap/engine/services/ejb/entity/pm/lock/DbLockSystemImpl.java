/*
 * LockSystem whose read, write and unlockAll do nothing, so no external lock is taken and no
 * LockObject state is recorded.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.services.ejb.entity.pm.TransactionContext;

public class DbLockSystemImpl implements LockSystem {
	
	public DbLockSystemImpl() {
	}
	

	public void read(LockObject object, TransactionContext transaction) {
	}
	
	public void write(LockObject object, TransactionContext transaction, boolean toFlush) {
	}

	public void unlockAll(String aLockingID) {
	}
}
