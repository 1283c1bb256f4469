/*
 * Exposes locking of a LockAction to remote callers by passing each lock and unlock call unchanged
 * to a DCLockManager, using its enqueue-based methods, so failures surface to the caller as the
 * manager's exceptions.
 */
package com.sap.engine.services.dc.cm.lock.impl;

import com.sap.engine.services.dc.cm.lock.DCAlreadyLockedException;
import com.sap.engine.services.dc.cm.lock.DCLockException;
import com.sap.engine.services.dc.cm.lock.DCLockManager;
import com.sap.engine.services.dc.cm.lock.DCLockManagerFactory;
import com.sap.engine.services.dc.cm.lock.DCLockNotFoundException;
import com.sap.engine.services.dc.cm.lock.LockAction;
import com.sap.engine.services.dc.cm.lock.RemoteLockManager;

import java.rmi.RemoteException;

public final class RemoteLockManagerImpl implements RemoteLockManager {
	
	/**
	 * Obtained once per instance from DCLockManagerFactory.getInstance(), so every call on this
	 * object reaches the same manager.
	 */
	private final DCLockManager dcLockManager = DCLockManagerFactory.getInstance().createDCLockManager();

	/**
	 * Package-private, so only code in this package can create instances.
	 */
	RemoteLockManagerImpl() throws RemoteException {
		super();
	}

	public void lock(LockAction lockAction) throws DCAlreadyLockedException, DCLockException {
		dcLockManager.lockEnqueue(lockAction);		
	}

	public void unlock(LockAction lockAction) throws DCLockNotFoundException, DCLockException {
		dcLockManager.unlockEnqueue(lockAction);		
	}

}
