/*
 * Abstract in-memory lock state for one persistent object: the transaction context holding its
 * write lock and the one holding its read lock. Lock systems call readCheck or writeCheck first,
 * take any external lock, then call setReadLock or setWriteLock. Those setters register this
 * object as a listener on the context when it goes from unlocked to locked.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.lib.util.base.LinearItemAdapter;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.entity.pm.TransactionListener;

import java.util.Hashtable;

/**
 * Holds the read and write lock state of a persistent object.
 */
public abstract class LockObject extends LinearItemAdapter implements TransactionListener {
	protected volatile TransactionContext writeLocker;
	protected volatile TransactionContext readLocker;

	public TransactionContext getModifier() {
		return writeLocker;
	}
	
  public abstract String getAreaName();
  
  public abstract String getLockID();
  
  public abstract Hashtable getPKMap();
  
	public void unlock(TransactionContext locker) {
	}

	public boolean isLocked() {
		return ((writeLocker != null) || (readLocker != null));
	}

	/**
	 * The transaction argument is not consulted: any held read or write lock returns true, which
	 * tells callers to skip locking.
	 */
	public boolean readCheck(Object transaction) {

		if (isLocked()) {
			return true;
		}
		return false;
	}

	public void setReadLock(TransactionContext transaction) {
		
		if (!isLocked()) {
			transaction.addPMListener(this,false);
			readLocker = transaction;
		}
	}

	/**
	 * @return the TransactionContext to take the write lock for, or null if already write locked
	 */
	public TransactionContext writeCheck(TransactionContext transaction, boolean toFlush) {
		if (writeLocker != null) {
			if (toFlush) {
				writeLocker.setToFlush();
			}
			return null;
		}
		if (readLocker != null) {
			return readLocker;
		}
		return transaction;
	}

	public void setWriteLock(TransactionContext transaction, boolean toFlush) {
		// Registering only when unlocked keeps a read-to-write upgrade from adding the listener
		// twice; writeLocker is replaced in either case.
		if (!isLocked()) {
			transaction.addPMListener(this, toFlush);
		}
		writeLocker = transaction;
		if (toFlush) {
			writeLocker.setToFlush();
		}
	}
}
