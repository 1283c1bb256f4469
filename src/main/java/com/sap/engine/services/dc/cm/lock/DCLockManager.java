package com.sap.engine.services.dc.cm.lock;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;

/**
 * Takes and releases the Deploy Controller's lock for a deploy or undeploy:
 * in the cluster's lock server (enqueue), and in the database, where it
 * outlives a restart of the server.
 */
public interface DCLockManager {

	public void lockEnqueue(LockAction lockAction) throws DCAlreadyLockedException, DCLockException;

	public void unlockEnqueue(LockAction lockAction) throws DCLockNotFoundException, DCLockException;

	public void lockDB(LockAction lockAction, ConfigurationHandler cfgHandler) throws DCLockException;

	public void unlockDB(LockAction lockAction, ConfigurationHandler cfgHandler) throws DCLockException;

	/**
	 * The lock action stored in the database at the location, or null when
	 * there is none.
	 */
	public LockAction getDBLockAction(ConfigurationHandler cfgHandler, LockActionLocation location)
			throws DCLockException;
}
