/*
 * Implements LockSystem with administrative locks from a LockingContext, keyed by area name and
 * lock ID rather than a primary-key map. read and write take the external lock only when
 * LockObject's check says one is needed. They record the in-memory lock only after that call
 * returns without exception, so a refused lock leaves the object's state unchanged.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;

/**
 * Implementation of LockSystem that does locking via LockingContext
 */
public class LockSystemImpl implements LockSystem {
	
	private LockingContext lockCtx;

	public LockSystemImpl(LockingContext _lockCtx) {
		lockCtx = _lockCtx;
	}

	@Override
	public void read(LockObject object, TransactionContext transaction) {
		if (!object.readCheck(transaction)) {
			try {
			  AdministrativeLocking administrativeLocking = lockCtx.getAdministrativeLocking();
			  // Read locks are requested under the calling transaction's lock name.
			  String lockName = transaction.getLockName(lockCtx);
			  String areaName = object.getAreaName();
			  String lockID = object.getLockID();
				administrativeLocking.lock(lockName, areaName, lockID, 'S');
			} catch(com.sap.engine.frame.core.locking.LockException le) {
				throw new LockException("ejb_0203", le);
			} catch(TechnicalLockException tle) {
				throw new BaseEJBException("ejb_0205", tle);
			}
			object.setReadLock(transaction);
		}
	}

	@Override
	public void write(LockObject object, TransactionContext transaction, boolean toFlush) {
		TransactionContext locker = object.writeCheck(transaction, toFlush);
		if (locker != null) {
			try {
			  AdministrativeLocking administrativeLocking = lockCtx.getAdministrativeLocking();
				// The lock name comes from locker, which is the current read-lock holder when one
				// exists, while the next step records the write lock for transaction.
				String lockName = locker.getLockName(lockCtx);
				String areaName = object.getAreaName();
				String lockID = object.getLockID();
			  administrativeLocking.lock(lockName, areaName, lockID, 'E');
			} catch(com.sap.engine.frame.core.locking.LockException le) {
				throw new LockException("ejb_0204", le);
			} catch(TechnicalLockException tle) {
				throw new BaseEJBException("ejb_0206", tle);
			}
			object.setWriteLock(transaction, toFlush);
		}
	}

	@Override
	public void unlockAll(String aLockingID) {
		try {
			// A null locking ID is ignored rather than passed to the locking service.
			if (aLockingID != null) {
			  lockCtx.getAdministrativeLocking().unlockAll(aLockingID, true);
			}
		} catch (TechnicalLockException tle) {
			throw new BaseEJBException("ejb_0207", tle);
		}
	}
}
