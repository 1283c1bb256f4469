/*
 * Abstract base for a process-wide environment singleton. init stores the instance, and
 * getInstance and shutdown throw a RuntimeException until one has been stored. shutdown passes
 * control to the subclass's deinitialize but leaves the static reference set. Subclasses supply
 * cluster messaging, thread start, configuration locks, owner strings, logging and crypto. The
 * base class adds only a semaphore that callers take and release by ID around work that must line
 * up with shutdown.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.security.Crypter;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;

public abstract class Environment {
	
	/**
	 * Null until init runs; each later init call replaces it.
	 */
	private static Environment m_environment;

	public static void init(Environment environment) {
		// There is no null check, so init(null) makes later getInstance and shutdown calls throw
		// again.
		m_environment = environment;
	}	

	public static void shutdown() {
		if (m_environment == null) {
			throw new RuntimeException("Environment must be initialized before usage");
		}
		// The reference is not cleared, so getInstance still returns this instance after it has
		// been deinitialized.
		m_environment.deinitialize();
	}

	public static Environment getInstance() {
		if (m_environment == null) {
			throw new RuntimeException("Environment must be initialized before usage");
		}
		return m_environment;
	}
	
	/**
	 * One semaphore per instance, shared by synchronizeShutDown and releaseShutDownLock; each
	 * acquire needs a matching release with the same ID.
	 */
	private Semaphore m_shutdownSychronizer = new Semaphore();
	
	public void synchronizeShutDown(int m_shutdownSynchronizerID) {
    	try {
    		m_shutdownSychronizer.getLock(m_shutdownSynchronizerID);
    	} catch (Exception e) {
    		// Failure is only traced at level 3 and not rethrown, so the caller goes on without
    		// holding the lock. The trace goes through the registered singleton, not necessarily
    		// this instance.
    		Environment.getInstance().getLogging().traceThrowable(3, null, e);
    	}		
	}
	
	public void releaseShutDownLock(int m_shutdownSynchronizerID) {
    	try {
    		m_shutdownSychronizer.releaseLock(m_shutdownSynchronizerID);
    	} catch (Exception e) {
    		// Release failures are swallowed in the same way, so a caller cannot tell whether the
    		// lock was freed.
    		Environment.getInstance().getLogging().traceThrowable(3, null, e);
    	}
	}

	public abstract void deinitialize();

	public abstract void setEnvironmentListener(EnvironmentListener envListner);

	public abstract void unsetEnvironmentListener();

	public abstract EnvironmentListener getEnvironmentListener();

	public abstract ConfigurationMessageAnswer[] send(int sendType, byte[] data, boolean all) throws ConfigurationException;

	public abstract ConfigurationMessageAnswer sendToOneNode(int sendID, int sendType, byte[] data) throws ConfigurationException;
	
	public abstract Logging getLogging();

	public abstract void startThread(Runnable thread);

	public abstract void startThread(Runnable thread, int priority);

	public abstract void addLock(String configID, String lockScope, String lockName, boolean writeAccess) throws ConfigurationLockedException, ConfigurationException;

	public abstract void addLock(String configID, String lockScope, String lockName, boolean writeAccess, boolean checkForConflictingExclusiveLock) throws ConfigurationLockedException, ConfigurationException;

	public abstract void addLock(String configID, String[] lockScopes, String[] lockNames, boolean[] writeAccesses) throws ConfigurationLockedException, ConfigurationException;

	public abstract void addLock(String configID, String[] lockScopes, String[] lockNames, boolean[] writeAccesses, boolean checkForConflictingExclusiveLock) throws ConfigurationLockedException, ConfigurationException;

	public abstract void removeLock(String configID, String lockScope, String lockName, boolean writeAccess) throws ConfigurationException;

	public abstract void removeLock(String configID, String lockScope, String lockName, boolean writeAccess, boolean checkCount) throws ConfigurationException;

	public abstract void removeLock(String configID, String[] lockScopes, String[] lockNames, boolean[] writeAccesses) throws ConfigurationException;

	public abstract void removeLock(String configID, String[] lockScopes, String[] lockNames, boolean[] writeAccesses, boolean checkCount) throws ConfigurationException;

	public abstract void removeAllLocks(String configID) throws ConfigurationException;

	public abstract String createUniqueOwner() throws ConfigurationException;

	public abstract void releaseUniqueOwner(String configID);

	public abstract ConfigurationHandlerFactory getConfigurationHandlerFactory();

	public abstract void registerCryptoUtility(Crypter crypto);

	public abstract Crypter getCryptoUtility() throws ConfigurationException;
	
	public abstract int getLocalClusterID();
}
