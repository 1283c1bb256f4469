/*
 * Remote interface with lock and unlock calls that each take a LockAction; lock may raise
 * DCAlreadyLockedException and unlock DCLockNotFoundException.
 */
package com.sap.engine.services.dc.cm.lock;

import java.rmi.Remote;

public interface RemoteLockManager extends Remote {

	void lock(LockAction lockAction) throws DCAlreadyLockedException, DCLockException;

	void unlock(com.sap.engine.services.dc.cm.lock.LockAction lockAction) throws DCLockNotFoundException, DCLockException;
}
