/*
 * Provides the environment for use outside the engine. The constructor configures logging from the
 * given properties and then loads the system profile. Messaging returns empty answers, the task
 * and status hooks do nothing, and threads are named "name:inStatus". Locking keeps one set of
 * lock keys per domain, and a key collides with a held key in the same domain when either is a
 * prefix of the other; owner and exclusive flag are not used. lockConfigurations checks all paths
 * before adding any, and can poll until the keys become free.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.security.Crypter;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.RestrictionChecker;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.PropertiesConfigurator;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;

/**
 * This class represents the core part of the implementation of the Environment interface for the standalone mode (outside the J2EE engine environment).
 *
 */

public class StandaloneEnvironment extends Environment {

	/**
	 * Milliseconds to wait between attempts when lockConfigurations is asked to wait.
	 */
	private static int WAITLOCK_POLL_TIME = 100;

	public StandaloneEnvironment(Properties logProperties, ConfigurationHandlerFactory confHandlerFactory) {
		PropertiesConfigurator pc = new PropertiesConfigurator(logProperties);
		pc.configure();
		this.m_handlerFactory = confHandlerFactory;
		this.m_locks = new Hashtable();
		m_lockOwnerId = 0;
		this.m_substitutionValues_location = "substitutionvalues.properties";
		// Called last, after the handler factory, lock table and substitution file name are set.
		initSystemProfile();
	}

	public void setEnvironmentListener(EnvironmentListener envListener) {

	}


	public void unsetEnvironmentListener() {

	}


	public EnvironmentListener getEnvironmentListener() {
		return null;
	}


	public ConfigurationMessageAnswer[] send(int type, byte[] message, boolean ignorePartial) throws ConfigurationException {
		return new ConfigurationMessageAnswer[0];
	}


	public ConfigurationMessageAnswer sendToOneNode(int node, int type, byte[] message) throws ConfigurationException {
		return new ConfigurationMessageAnswer(new byte[0]);
	}

	public void startThread(Runnable runnable, String inStatus, String name) {
		// For example, name "Loader" and inStatus "init" give a thread named "Loader:init".
		Thread t = new Thread(runnable, name + ":" + inStatus);
		t.start();
	}


	public void startThread(Runnable runnable, String inStatus, String name, int priority) {
		Thread t = new Thread(runnable, name + ":" + inStatus);
		t.setPriority(priority);
		t.start();
	}


	public void startThread(Runnable runnable, String inStatus, String name, boolean isService) {
		startThread(runnable, inStatus, name);
	}


	public void pushSubTask(String inStatus, int type) {
	}


	public void popSubTask() {
	}


	public void setThreadStatus(int type) {
	}

	/////////////////////LOCKING IMPLEMENTATION
	private Hashtable m_locks;
	private final Object m_localMonitor = new Object();
	private long m_lockOwnerId;

	/**
	 * Scans a snapshot of the set and throws on the first prefix collision. With "/a/b" held,
	 * "/a/b/c" and "/a" both fail, "/a/b" fails in the second branch, and "/a/c" passes. Callers
	 * hold the set's monitor while calling this.
	 */
	private void checkCollision(HashSet allAreaLocks, String givenKey) throws
			ConfigurationLockedException {
		int keyLength = givenKey.length();
		String[] allLocks = (String[]) allAreaLocks.toArray(new String[allAreaLocks.size()]);
		for (String lock : allLocks) {
			int lockLength = lock.length();
			if (keyLength > lockLength) {
				if (givenKey.startsWith(lock)) {
					throw new ConfigurationLockedException("kernel_1672", new Object[]{givenKey, lock});
				}
			} else if (keyLength <= lockLength) {
				if (lock.startsWith(givenKey)) {
					throw new ConfigurationLockedException("kernel_1672", new Object[]{givenKey, lock});
				}
			}
		}
	}

	public void lockConfiguration(String uniqueOwner, String inDomain,
								  ConfigurationPath cp, boolean exclusiveLock) throws
			ConfigurationLockedException, ConfigurationException {
		RestrictionChecker.checkLockLevelRestriction(cp);
		// The get-then-put on m_locks is done under the table's monitor, so all threads locking a
		// domain share one set.
		HashSet allAreaLocks;
		synchronized (m_locks) {
			allAreaLocks = (HashSet) this.m_locks.get(inDomain);
			if (allAreaLocks == null) {
				allAreaLocks = new HashSet();
				m_locks.put(inDomain, allAreaLocks);
			}
		}
		// The domain's set stays locked across the check and the add, so two threads cannot both
		// pass the check with colliding keys. Locks in other domains do not block this.
		synchronized (allAreaLocks) {
			String givenKey = cp.getLockKey();
			checkCollision(allAreaLocks, givenKey);
			allAreaLocks.add(givenKey);
		}
	}

	public void lockConfigurations(String id, String domianName, ConfigurationPath[] paths, boolean exclusiveLock, boolean wait, Object waitMonitor) throws ConfigurationLockedException, ConfigurationException {
		HashSet allAreaLocks;
		synchronized (m_locks) {
			allAreaLocks = (HashSet) this.m_locks.get(domianName);
			if (allAreaLocks == null) {
				allAreaLocks = new HashSet();
				m_locks.put(domianName, allAreaLocks);
			}
		}

		// Each attempt checks every path before adding any key, so a failed attempt adds nothing.
		// The keys are added only after every check has passed.
		boolean lockedAll = false;
		while (!lockedAll) {
			try {
				synchronized (allAreaLocks) {

					for (ConfigurationPath path : paths) {
						String givenKey = path.getLockKey();
						checkCollision(allAreaLocks, givenKey);
						RestrictionChecker.checkLockLevelRestriction(path);
					}

					for (ConfigurationPath path : paths) {
						String givenKey = path.getLockKey();
						allAreaLocks.add(givenKey);
					}

					lockedAll = true;
				}
			}
			catch (ConfigurationLockedException e) {
				// Without wait, the first collision goes to the caller. With wait, the thread
				// waits up to 100 ms on waitMonitor, or on a fresh object when none is given,
				// which only the timeout can end, and then retries the whole set of paths.
				if (wait) {
					if (waitMonitor == null) {
						waitMonitor = new Object();
					}
					synchronized (waitMonitor) {
						try {
							waitMonitor.wait(WAITLOCK_POLL_TIME);
						} catch (InterruptedException e1) {
							if (LOCATION.beDebug()) {
								SimpleLogger.traceThrowable(100, LOCATION, "Wait interrupted", e1);
							}
							// Restores the interrupt flag and gives up, throwing the collision
							// that caused the wait.
							Thread.currentThread().interrupt();
							throw e;
						}
					}
				} else {
					throw e;
				}
			}
		}
	}

	public void unlockConfiguration(String uniqueOwner, String inDomain,
									ConfigurationPath cp, boolean exclusiveLock) throws
			ConfigurationException {
		// An unknown domain holds no locks, so there is nothing to remove. Keys are removed
		// without checking owner, and removing a key that is not held changes nothing.
		HashSet allAreaLocks = (HashSet) this.m_locks.get(inDomain);
		if (allAreaLocks == null) return;
		synchronized (allAreaLocks) {
			String givenKey = cp.getLockKey();
			allAreaLocks.remove(givenKey);
		}
	}

	public void unlockConfigurations(String uniqueOwner, String domainName, ConfigurationPath[] paths, boolean exclusiveLock) throws ConfigurationException {
		HashSet allAreaLocks = (HashSet) this.m_locks.get(domainName);
		if (allAreaLocks == null) return;
		synchronized (allAreaLocks) {

			for (ConfigurationPath path : paths) {
				String givenKey = path.getLockKey();
				allAreaLocks.remove(givenKey);
			}

		}
	}

	public void removeAllLocks(String uniqueOwner) throws ConfigurationException {
		throw new UnsupportedOperationException("removeAllLocks(String owner) is not supported in StandaloneEnvironment");
	}

	public String createUniqueOwner() throws ConfigurationException {
		synchronized (m_localMonitor) {
			// Ids start at "1" and grow by one per call. The monitor keeps concurrent callers from
			// getting the same id.
			m_lockOwnerId++;
			return "" + m_lockOwnerId;
		}
	}

	public void releaseUniqueOwner(String uniqueOwner) {
		//Do nothing!
	}

	public int getLocalClusterID() {
		return 0;
	}

	/**
	 * Crypto is unregistered here when a crypter has been registered.
	 * Substitution values and the thread profile table are cleared and nulled, so this
	 * instance cannot be used afterwards.
	 */
	public void deinitialize() {
		super.deinitialize();
		if (m_crypter != null) {
			this.unregisterCryptoUtility();
		}
		m_handlerFactory = null;
		m_persistenceHandler = null;
		m_substitutionValues.clear();
		m_substitutionValues = null;
		m_threadContextProfileTable.clear();
		m_threadContextProfileTable = null;
	}

	public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
		return m_handlerFactory;
	}

	////////////////////////////////////////////////////////
	//implementation for Crypto functionality
	private Crypter m_crypter;

	public Crypter getCryptoUtility() throws
			ConfigurationException {
		if (m_crypter == null) {
			throw new ConfigurationException("kernel_1500", new Object[]{
					"Crypto Utility still not initialized in this Environment."});
		}
		return m_crypter;
	}

	public void registerCryptoUtility(Crypter cryptoUtility) {
		m_crypter = cryptoUtility;
	}

	/**
	 * Requires a registered crypter, which deinitialize checks before calling here. The crypter is
	 * deinitialized before the field is cleared.
	 */
	public void unregisterCryptoUtility() {
		m_crypter.deinitializeCryptoUtility();
		m_crypter = null;
	}

    /**
     * Returns a new empty map on each call.
     */
    public HashMap<String, String> getLockedPaths() throws ConfigurationException {
        return new HashMap<String, String>();
    }

    /**
     * Returns a new empty map on each call.
     */
    public HashMap<String, String> getLockKeys() throws ConfigurationException {
        return new HashMap<String, String>();
    }

	/**
	 * Reports false.
	 */
	public boolean isOnline() {
		return false;
	}

	private ConfigurationHandlerFactory m_handlerFactory;
	/**
	 * Used to trace an interrupted lock wait when debug tracing is on.
	 */
	private static final Location LOCATION = Location.getLocation(StandaloneEnvironment.class.getName(), "kernel.sda", "BC-JAS-COR");
}
