/*
 * Pools physical connections from a managed connection factory. The set itself holds the free
 * connections, givenConnections holds the ones handed out, and hangingConnections counts slots
 * reserved for connections that are being created or destroyed outside the lock. match hands out a
 * matching free connection, or creates one when the sum of the three counts is below max, or
 * evicts a free one to make room, or waits on locker until destroy frees a connection or slot.
 * destroy cleans a connection up and returns it to the free set, or destroys it. Per-application
 * usage counts and an optional cleaner thread that expires idle free connections share this
 * object's monitor.
 */
package com.sap.engine.services.connector.jca;

import com.sap.engine.lib.util.ConcurrentHashMapObjectLong;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.LogUtil;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.exceptions.BaseUnsupportedOperationException;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.connector.resource.impl.MCEventHandler;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ValidatingManagedConnectionFactory;
import javax.security.auth.Subject;

/**
 *         Implements HashSet of ManagedConnection for pooling of physical
 *         connections
 */
public class ConnectionHashSet extends HashSet {
	final static public int DEFAULT_MAX_CONNECTIONS_NUMBER = 100;
	final static public int DEFAULT_MAX_TIME_TO_WAIT_FOR_CONNECTION = 60;
	/**
	 * Stays true until the constructor has read its settings; clear sets it again, and match and
	 * destroy then throw connector_0501.
	 */
	private boolean isClosed = true;
	private int max = 0;
	private long timeout;
	/**
	 * Slots counted against max for connections being created or destroyed outside the monitor;
	 * each increment in match, destroy and destroyFreeConnection is paired with a decrement in a
	 * finally block.
	 */
	private int hangingConnections = 0;
	/**
	 * Number of threads currently blocked in locker.wait inside match; only changed while holding
	 * locker.
	 */
	private int waitingForManagedConnectionCount = 0;
	private int timedOutGetConnectionRequests = 0;
	/**
	 * Connections handed out by match and not yet returned by destroy.
	 */
	HashSet givenConnections;
	/**
	 * Created lazily; it holds the handed-out connections that destroy must validate when they
	 * come back, and it is reset to null once emptied.
	 */
	HashSet invalidGivenConnections;
	/**
	 * MCEventHandler records added and removed by callers; used for debug error texts and by
	 * destroyUsedConnection.
	 */
	HashSet givenConnectionsInfo;
	/**
	 * Maps an application name to a one-element int array holding its count of handed-out
	 * connections.
	 */
	HashMapObjectObject givenConnectionsAppInfo;
	String adapterName;

	String searchName;

	boolean debugMode = false;
	private static Location location = Location
			.getLocation(ConnectionHashSet.class);

	// notified when a connection is returned to the pool
	Object locker = null;

	ManagedConnectionFactory mcf;
	/**
	 * Maps each free connection to its absolute expiry time in milliseconds; null when no cleaner
	 * runs, and then setExpire and unsetExpire do nothing.
	 */
	ConcurrentHashMapObjectLong expire = null;
	ConnectionSetCleaner cleaner = null;
	int expireTimeout = 0;

	public static final String SYSTEM = "system";
	/**
	 * Set when creating a connection fails on a validating factory or when every free connection
	 * is invalid; it suppresses repeated marking and broadcasts until a connection is returned or
	 * created successfully.
	 */
	private boolean codeRed = false;

	int expireTimeoutInSecs = -1;
	boolean pooling;

	public ConnectionHashSet(MCFWrapper wrapper, String search_name)
			throws ResourceException {

		searchName = search_name;

		pooling = wrapper.getPooing();
		adapterName = wrapper.getAdapterName();
		mcf = wrapper.getManagedConnectionFactory();
		isClosed = false;
		
		givenConnections = new HashSet();
		givenConnectionsInfo = new HashSet();
		givenConnectionsAppInfo = new HashMapObjectObject();
		// Seeds the system entry with zero, so removeManagedConnectionUsage never drops it.
		givenConnectionsAppInfo.put(SYSTEM, new int[] { 0 });

		if (pooling) {
			// Negative settings fall back to the defaults, so a maxConn of -1 becomes 100; an
			// initConn above the maximum becomes 0, so 120 with a maximum of 100 pre-creates
			// nothing.
			int maxConn = (wrapper.getMaxConn() >= 0 ? wrapper.getMaxConn()
					: DEFAULT_MAX_CONNECTIONS_NUMBER);
			int initConn = (wrapper.getInitConn() <= maxConn ? wrapper
					.getInitConn() : 0);
			int maxTimeToWaitForConn = (wrapper.getTimeToWaitConn() >= 0 ? wrapper
					.getTimeToWaitConn()
					: DEFAULT_MAX_TIME_TO_WAIT_FOR_CONNECTION);

			expireTimeoutInSecs = wrapper.getConnLifetime();
			int cleanupThreadCycleTime = wrapper.getRunCleanupThread();

			// Created before init so the pre-created connections get expiry times; it is discarded
			// again below if no cleaner will run.
			expire = new ConcurrentHashMapObjectLong();
			expireTimeout = expireTimeoutInSecs * 1000;

			init(initConn, maxConn, maxTimeToWaitForConn);

			// The cleaner starts only when both the lifetime and the cycle are positive.
			if (expireTimeoutInSecs > 0 && cleanupThreadCycleTime > 0) {
				cleaner = new ConnectionSetCleaner(cleanupThreadCycleTime, this);
				cleaner.setName("ConnectionSetCleaner Thread (UNMANAGED).");
				cleaner.start();
			} else {
				expire = null;
			}
		} else {
			// Without pooling only max and timeout are stored; locker stays null and no connection
			// is pre-created.
			this.max = (wrapper.getMaxConn() >= 0 ? wrapper.getMaxConn()
					: DEFAULT_MAX_CONNECTIONS_NUMBER);
			int maxTimeToWaitForConn = (wrapper.getTimeToWaitConn() >= 0 ? wrapper
					.getTimeToWaitConn()
					: DEFAULT_MAX_TIME_TO_WAIT_FOR_CONNECTION);

			// Seconds to milliseconds, so 60 becomes 60000.
			this.timeout = maxTimeToWaitForConn * 1000;
		}
	}

	/**
	 * Sets the limits, creates locker and pre-creates initConn connections with a null subject and
	 * request info. Any failure closes the whole pool through clear, which destroys what was
	 * already created, then rethrows the failure as a ResourceException.
	 */
	private void init(int initConn, int max, int timeout)
			throws ResourceException {
		this.max = max;
		this.timeout = timeout * 1000;
		hangingConnections = 0;
		locker = new Object();
		ManagedConnection worker = null;

		try {
			for (int i = 0; i < initConn; i++) {
				worker = mcf.createManagedConnection(null, null);
				// super.add is used because the public add of this class always throws.
				super.add(worker);
				setExpire(worker);
			}
		} catch (Exception resExc) {
			clear();
			logException(resExc);
			if (resExc instanceof ResourceException)
				throw ((ResourceException) resExc);
			throw new ResourceException(Log.getStackTrace(resExc));
		}
	}

	/**
	 * Returns a connection for the subject and request info and counts it under appName. The
	 * decision about matching, creating, evicting or waiting is taken under the monitor, while
	 * slow factory calls run outside it and a hanging slot is held for them.
	 */
	public ManagedConnection match(String appName, Subject subject,
			ConnectionRequestInfo rInfo) throws ResourceException {
		if (isClosed) {
			BaseResourceException brExc = new BaseResourceException(
					"connector_0501", new String[] { "ConnectionHashSet",
							adapterName });
			throw brExc;
		}

		ManagedConnection matched = null;
		if (!pooling) {
			try {
				// No limit is enforced on this path; each call creates a new connection.
				matched = mcf.createManagedConnection(subject, rInfo);
			} catch (ResourceException resExc) {
				if (beDebugMode()) {
					String usedConnsInfo = null;
					// getUsedConnectionsInfo reads both given sets, so it runs under the monitor.
					synchronized (this) {
						usedConnsInfo = getUsedConnectionsInfo();
					}
					// Append information which connections are used
					throw new ResourceException(
							LogUtil.getFailedInComponent(mcf)
									+ "Cannot create connection. Possible reasons: "
									+ "1)Maximum allowed connections to DB or EIS is reached. You can apply CSN Note 719778 in order to check and resolve connection leaks. "
									+ "2) Configuration to DB/EIS is wrong or DB/EIS is temporary unreachable. 3) Connections are not enough for current load. Please check all used connections : "
									+ usedConnsInfo, resExc);
				} else {
					throw new ResourceException(
							LogUtil.getFailedInComponent(mcf)
									+ "Cannot create connection. Possible reasons: "
									+ "1)Maximum allowed connections to DB or EIS is reached. You can apply CSN Note 719778 in order to check and resolve connection leaks. "
									+ "2) Configuration to DB/EIS is wrong or DB/EIS is temporary unreachable. 3) Connections are not enough for current load.",
							resExc);
				}
			}
			synchronized (this) {
				givenConnections.add(matched);
				addManagedConnectionUsage(appName);
			}
			return matched;
		}

		ManagedConnection deadVictim = null;
		boolean willWait = false;

		try {
			synchronized (this) {

				// gives precedence over even newly created connections
				if (size() != 0) {
					// The free set itself is passed as the candidate set for matching.
					matched = mcf
							.matchManagedConnections(this, subject, rInfo);
				}
				if (matched != null) {
					super.remove(matched);
					givenConnections.add(matched);
					unsetExpire(matched);
					addManagedConnectionUsage(appName);
					return matched;
				} else if (size() + givenConnections.size() + hangingConnections >= max) {
					if (size() == 0) {
						willWait = true;
					} else {
						Iterator iter = super.iterator();
						deadVictim = (ManagedConnection) iter.next();
						super.remove(deadVictim);
						unsetExpire(deadVictim);
						hangingConnections++;
					}
				} else {
					// There is room, so a slot is reserved and the connection is created outside
					// the monitor below.
					hangingConnections++;
				}
			}
		} catch (Exception resExc) {
			logException(resExc);
			if (resExc instanceof ResourceException)
				throw ((ResourceException) resExc);
			throw new ResourceException(Log.getStackTrace(resExc));
		}

		// wait for a connection to be returned to the pool
		if (willWait) {
			long timer = System.currentTimeMillis();
			boolean reserved = false;

			// The loop runs until timeout milliseconds have passed; a notify from destroy ends a
			// wait early, and each wake-up tries to match a free connection again or takes a freed
			// slot for a new connection.
			while (System.currentTimeMillis() - timer < timeout) {

				try {
					synchronized (locker) {
							// Counted under locker so getWaitingForManagedConnectionCount shows
							// the threads that are waiting; one notify from destroy wakes only one
							// of them.
							waitingForManagedConnectionCount ++;
							try {
								locker.wait(timeout);
							} finally {
							waitingForManagedConnectionCount --;
							}
					}
				} catch (InterruptedException e) {
					logException(e);
					// Restores the interrupt flag before failing the request.
					Thread.currentThread().interrupt();
					throw new ResourceException(Log.getStackTrace(e));
				}

				Exception toLog = null;
				try {
					synchronized (this) {
						if (size() > 0) {
							try {
								matched = mcf
										.matchManagedConnections(this, subject,
												rInfo);
								if (matched != null) {
									super.remove(matched);
									givenConnections.add(matched);

									unsetExpire(matched);
									addManagedConnectionUsage(appName);
									return matched;
								}

								// Free connections exist but none matches, so the thread goes back
								// to waiting; eviction happens only after the timeout.
								continue;
							} catch (Exception resExc) {
								toLog = resExc;
								if (resExc instanceof ResourceException)
									throw ((ResourceException) resExc);
								throw new ResourceException(Log
										.getStackTrace(resExc));
							}

						}

						if (isClosed) {
							BaseResourceException brExc = new BaseResourceException(
									"connector_0501",
									new String[] { "ConnectionHashSet",
											adapterName });
							toLog = brExc;
							throw brExc;
						}

						// A connection destroyed in the meantime has freed a slot.
						if (size() + givenConnections.size() + hangingConnections < max) {
							// reserves the freed slot for the connection created below
							hangingConnections++;
							reserved = true;
							break;
						}
					}
				} finally {
					// The exception is logged once here, whichever way the block is left.
					if (toLog != null)
						logException(toLog);
				}
			}

			// one more attempt after the timeout
			Exception toLog = null;
			try {
				// Runs only if the loop ended without reserving a slot: a matching free connection
				// is taken, otherwise the first free one is evicted, and if there is no free
				// connection the request fails when the pool is still full.
				if (!reserved) synchronized (this) {
					if (size() != 0) {
						try {
							matched = mcf
									.matchManagedConnections(this, subject,
											rInfo);

							if (matched != null) {
								super.remove(matched);
								givenConnections.add(matched);

								unsetExpire(matched);
								addManagedConnectionUsage(appName);
								return matched;
							}

							Iterator iter = super.iterator();
							deadVictim = (ManagedConnection) iter.next();
							super.remove(deadVictim);
							unsetExpire(deadVictim);
							hangingConnections++;
							// destroy outside lock
						} catch (Exception resExc) {
							toLog = resExc;
							if (resExc instanceof ResourceException)
								throw ((ResourceException) resExc);
							throw new ResourceException(Log
									.getStackTrace(resExc));
						}
					} else {
						if (size() + givenConnections.size()
								+ hangingConnections >= max) {
							
							// count timed out connection requests
							timedOutGetConnectionRequests++;
							BaseResourceException brExc = null;

							if (beDebugMode()) {
								brExc = new BaseResourceException(
										"connector_0520", new String[] {
												String.valueOf(timeout / 1000),
												adapterName,
												getUsedConnectionsInfo() });
							} else {
								brExc = new BaseResourceException(
										"connector_0506", new String[] {
												String.valueOf(timeout / 1000),
												adapterName });
							}

							toLog = brExc;
							throw brExc;
						}

						if (isClosed) {
							BaseResourceException brExc = new BaseResourceException(
									"connector_0501",
									new String[] { "ConnectionHashSet",
											adapterName });
							toLog = brExc;
							throw brExc;
						}

						// A slot opened after the last wait, so it is reserved for the create step
						// below.
						hangingConnections++;
					}
				}
			} finally {
				if (toLog != null)
					logException(toLog);
			}
		}

		try {
			// The evicted connection is destroyed outside the monitor, and a failure is only
			// logged so the new connection is still created.
			if (deadVictim != null) {
				try {
					deadVictim.destroy();
				} catch (Exception e) {
					logException(e);
				}
			}

			try {
				matched = mcf.createManagedConnection(subject, rInfo);
			} catch (ResourceException rex) {
				// Only the first failure while codeRed is clear marks all handed-out connections
				// for validation on return and broadcasts the error for searchName; later failures
				// just rethrow.
				if (mcf instanceof ValidatingManagedConnectionFactory) {
					synchronized (this) {
						if (!codeRed) {
							codeRed = true;
							markForValidationUsedConnections();
							ConnectorServiceFrame.getClusterCommunicator()
									.broadcastConnectionErrorOccured(
											searchName);
						}
					}
				}
				throw rex;
			}

			codeRed = false;
		} finally {
			// Releases the reserved slot in every case; a connection created after clear has
			// closed the pool is destroyed instead of handed out.
			synchronized (this) {
				hangingConnections--;
				if (matched != null) {
					if (isClosed) {
						BaseResourceException brExc = new BaseResourceException(
								"connector_0501", new String[] {
										"ConnectionHashSet", adapterName });
						destroyConnection(matched);
						throw brExc;
					}
					givenConnections.add(matched);
					addManagedConnectionUsage(appName);
				}
			}
		}
		return matched;
	}

	/**
	 * Takes back a connection handed out by match and lowers its usage count for appName. With
	 * forceDestroy it is always destroyed; otherwise it returns to the free set unless cleanup
	 * fails or validation reports it invalid.
	 */
	public void destroy(String appName, ManagedConnection mConnection,
			boolean forceDestroy) throws ResourceException {
		if (isClosed) {
			BaseResourceException brExc = new BaseResourceException(
					"connector_0501", new String[] { "ConnectionHashSet",
							adapterName });
			throw brExc;
		}

		// Without pooling the connection is untracked under the monitor and then destroyed outside
		// it.
		if (!pooling) {
			synchronized (this) {
				givenConnections.remove(mConnection);
				removeManagedConnectionUsage(appName);
			}

			mConnection.destroy();

			return;
		}

		Exception re = null;

		try {
			// If cleanup fails the connection is destroyed and is not reused; the failure is only
			// logged, not thrown.
			mConnection.cleanup();
		} catch (Exception e) {
			logException(e);
			re = e;
			try {
				mConnection.destroy();
			} catch (Exception e1) {
				logException(e1);
				re = e1;
			}
		}

		synchronized (this) {
			givenConnections.remove(mConnection);

			removeManagedConnectionUsage(appName);

			// No slot was reserved for the failed connection, so removing it from givenConnections
			// frees one; a waiting thread is woken to take it.
			if (re != null) {
				synchronized (locker) {
					locker.notify();
				}
				return;
			}

			if (!forceDestroy) {
				// A connection that is not marked goes back to the free set with a fresh expiry
				// time and wakes one waiter.
				if (invalidGivenConnections == null
						|| !invalidGivenConnections.contains(mConnection)) {
					super.add(mConnection);
					setExpire(mConnection);
					codeRed = false;

					synchronized (locker) {
						locker.notify();
					}
					return;
				}

				// Entries exist only when the factory is validating, because both marking paths
				// require a ValidatingManagedConnectionFactory; the connection is checked alone
				// and reused if the factory reports it valid.
				invalidGivenConnections.remove(mConnection);

				if (invalidGivenConnections.isEmpty()) {
					// Reset to null so markForValidationUsedConnections creates the set again on
					// the next marking.
					invalidGivenConnections = null;
				}

				HashSet singleConSet = new HashSet();
				singleConSet.add(mConnection);
				singleConSet = (HashSet) ((ValidatingManagedConnectionFactory) mcf)
						.getInvalidConnections(singleConSet);

				if (singleConSet == null || singleConSet.isEmpty()) {
					super.add(mConnection);
					setExpire(mConnection);
					codeRed = false;

					synchronized (locker) {
						locker.notify();
					}
					return;
				}
			}

			// count the connection as hanging while it is destroyed
			hangingConnections++;
		}

		try {
			// Destroyed outside the monitor while counted as hanging; the finally block releases
			// the slot and wakes one waiter.
			mConnection.destroy();
		} catch (Exception e) {
			logException(e);
		} finally {
			synchronized (this) {
				hangingConnections--;
				synchronized (locker) {
					locker.notify();
				}
			}
		}
	}

	/**
	 * Destroys all contained connections and frees their reference from
	 * structure. Does nothing if it is already closed.
	 */
	public void clear() {
		// Stopped before taking this monitor: the cleaner thread calls the synchronized cleanup
		// while holding its own monitor, which stopThread also needs.
		if (cleaner != null) {
			cleaner.stopThread();
		}

		synchronized (this) {
			if (isClosed) {
				return;
			}
			isClosed = true;

			// Both free and handed-out connections are destroyed, and each failure is logged on
			// its own.
			destroyConnections(super.toArray());
			destroyConnections(givenConnections.toArray());

			givenConnectionsAppInfo.clear();
			givenConnectionsInfo.clear();

		}
	}

	private void destroyConnections(Object[] mConnections) {
		// A failure only logs, so the remaining connections are still destroyed.
		for (int i = 0; i < mConnections.length; i++) {
			try {
				ManagedConnection victim = (ManagedConnection) mConnections[i];
				victim.destroy();
			} catch (Exception e) {
				logException(e);
			}
		}
	}

	private void destroyConnection(ManagedConnection mConnection) {
		try {
			mConnection.destroy();
		} catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * A null name counts as system. The first call for "app" stores {1} and a second call makes it
	 * {2}; the array is changed in place, so it is never put back.
	 */
	private void addManagedConnectionUsage(String appName) {
		// null is counted as system usage
		if (appName == null)
			appName = SYSTEM;

		int[] count = (int[]) givenConnectionsAppInfo.get(appName);

		if (count == null) {
			count = new int[] { 1 };
			givenConnectionsAppInfo.put(appName, count);
		} else {
			count[0]++;
		}
	}

	private void removeManagedConnectionUsage(String appName) {
		// null is counted as system usage
		if (appName == null)
			appName = SYSTEM;

		int[] count = (int[]) givenConnectionsAppInfo.get(appName);

		// An unknown name or a zero count is traced and ignored, so counts never go negative.
		if (count == null || count[0] == 0) {
			if (location.beLogged(100)) {
				location.logT(100, "Application '" + appName
						+ "' is not registered and its usage won't be "
						+ "decreased.");
			}

			return;
		}

		count[0]--;
		// A count for "app" that goes from 1 to 0 removes the entry, while system stays in the map
		// at 0.
		if (count[0] == 0 && !SYSTEM.equals(appName)) {
			givenConnectionsAppInfo.remove(appName);
		}
	}

	public HashMapObjectObject getGivenConnectionsAppInfo() {
		// Returns the internal map itself, so callers see later changes and read it without the
		// monitor.
		return this.givenConnectionsAppInfo;
	}

	// forbidden
	public boolean remove(Object o) throws UnsupportedOperationException {
		// Public add and remove are disabled; internal code changes the free set through super or
		// its iterator.
		throw new BaseUnsupportedOperationException("connector_0700");
	}

	public boolean add(Object o) throws UnsupportedOperationException {
		throw new BaseUnsupportedOperationException("connector_0700");
	}

	public HashSet getGivenConnections() {
		return givenConnections;
	}

	/**
	 * The counters are read without the monitor.
	 */
	public int getHangingConnections() {
		return hangingConnections;
	}

	public int getWaitingForManagedConnectionCount() {
		return waitingForManagedConnectionCount;
	}

	public int getMaxConnectionsNumber() {
		return max;
	}

	public int getTimedOutGetConnectionRequests() {
		return timedOutGetConnectionRequests;
	}

	/**
	 * Destroys the free connections whose lifetime has expired.
	 */
	private synchronized void cleanup() {
		// Removal goes through the iterator, which bypasses the overriding remove. Expired
		// connections are destroyed while the monitor is held. Only free connections have expiry
		// entries, because match and destroyFreeConnection remove them when a connection leaves
		// the free set.
		Iterator iter = iterator();
		Object possibleVictim;
		long currentTimer = System.currentTimeMillis();
		while (iter.hasNext()) {
			possibleVictim = iter.next();
			// A connection returned at time 1000 with a 30000 ms lifetime expires at 31000 and is
			// destroyed on the first cycle after that.
			if (expire.get(possibleVictim) < currentTimer) {
				iter.remove();
				expire.remove(possibleVictim);
				destroyConnection((ManagedConnection) possibleVictim);
			}
		}
	}

	/**
	 * Finds a handed-out connection by its toString ID, or throws before changing anything. It
	 * untracks the connection and its MCEventHandler, then destroys it under the monitor; the
	 * application usage counts are not changed.
	 */
	public void destroyUsedConnection(String mcID) throws ResourceException {
		ManagedConnection mc = null;
		MCEventHandler mcEventHandler = null;

		synchronized (this) {
			mc = internalFind(mcID, givenConnections);
			givenConnections.remove(mc);

			Iterator iter = givenConnectionsInfo.iterator();
			while (iter.hasNext()) {
				mcEventHandler = ((MCEventHandler) iter.next());
				if (mcID.equals(mcEventHandler.getManagedConnection().toString())) {
					givenConnectionsInfo.remove(mcEventHandler);
					break;
				}
			}

			mc.destroy();
		}
	}

	public void destroyFreeConnection(String mcID) throws ResourceException {
		if (!pooling) {
			throw new BaseResourceException("connector_0521");
		}

		ManagedConnection mc = null;
		try {
			synchronized (this) {
				// The connection is found among the free ones, and its slot is held as hanging
				// while it is destroyed outside the monitor.
				mc = internalFind(mcID, this);
				super.remove(mc);
				unsetExpire(mc);
				hangingConnections++;
			}

			mc.destroy();
		} finally {
			// The slot is released only if the connection was found; otherwise internalFind threw
			// before any increment.
			if (mc != null) {
				synchronized (this) {
					hangingConnections--;
				}
			}
		}
	}

	/**
	 * Runs cleanup on a handed-out connection, which stays in givenConnections.
	 */
	public void releaseUsedConnection(String mcID) throws ResourceException {
		ManagedConnection mc = null;

		synchronized (this) {
			mc = internalFind(mcID, givenConnections);
			mc.cleanup();
		}
	}

	/**
	 * Searches linearly for the first connection whose toString equals mcID, and throws
	 * ResourceException for an unknown ID.
	 */
	private ManagedConnection internalFind(String mcID, HashSet source)
			throws ResourceException {
		ManagedConnection givenMC = null;
		Iterator iter = source.iterator();
		while (iter.hasNext()) {
			givenMC = (ManagedConnection) iter.next();
			if (mcID.equals(givenMC.toString())) {
				return givenMC;
			}
		}

		throw new ResourceException("Unknown connection with ID [" + mcID + "].");
	}

	private void setExpire(Object obj) {
		if (expire != null) {
			// Stores an absolute deadline: expireTimeout milliseconds from now.
			expire.put(obj, expireTimeout + System.currentTimeMillis());
		}
	}

	private void unsetExpire(Object obj) {
		if (expire != null) {
			expire.remove(obj);
		}
	}

	public void switchDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	/*
	 * return true if debug mode is switched on or debug tracing is enabled
	 */
	public boolean beDebugMode() {
		// Also true whenever debug tracing is on for this location, even if the switch is off.
		return debugMode || location.beDebug();
	}

	public boolean debugMode() {
		return debugMode;
	}

	/**
	 * @return Returns the adapterName.
	 */
	public String getAdapterName() {
		return adapterName;
	}

	public void addManagedConnectionInfo(MCEventHandler mConnInfo) {
		synchronized (this) {
			givenConnectionsInfo.add(mConnInfo);
		}
	}

	public void removeManagedConnectionInfo(MCEventHandler mConnInfo) {
		synchronized (this) {
			givenConnectionsInfo.remove(mConnInfo);
		}
	}

	public HashSet getGivenConnectionsInfo() {
		return givenConnectionsInfo;
	}

	/**
	 * Runs cleanup as soon as it starts and then once per cycle. It holds its own monitor except
	 * while waiting, so the notify from stopThread wakes it and the loop ends; an interrupt is
	 * ignored and the loop goes on.
	 */
	class ConnectionSetCleaner extends Thread {
		int cycle = 0;
		boolean running = true;
		boolean inProgress = false;
		ConnectionHashSet set = null;

		public ConnectionSetCleaner(int expireCycle, ConnectionHashSet set) {
			// Seconds to milliseconds.
			cycle = expireCycle * 1000;
			running = true;
			this.set = set;
		}

		public synchronized void run() {
			while (running) {
				inProgress = true;
				set.cleanup();
				try {
					inProgress = false;
					this.wait(cycle);
				} catch (InterruptedException e) {
				}
			}
		}

		public synchronized void stopThread() {
			running = false;
			this.notify();
		}
	}

	/*
	 * Describes the used connections, so that this information can be added
	 * to error messages.
	 */
	private String getUsedConnectionsInfo() {
		// Callers hold the monitor. Each handed-out connection is paired by equals with its
		// MCEventHandler; a connection that has no handler gets a line saying it was not observed.
		String usedConnsInfo = "\n";
		String[] result = new String[this.givenConnections.size()];

		ManagedConnection[] usedMConns = (ManagedConnection[]) givenConnections
				.toArray(new ManagedConnection[this.givenConnections.size()]);
		MCEventHandler[] mcHandlers = (MCEventHandler[]) this.givenConnectionsInfo
				.toArray(new MCEventHandler[this.givenConnectionsInfo.size()]);

		for (int i = 0; i < usedMConns.length; i++) {
			ManagedConnection usedMConn = usedMConns[i];
			for (int j = 0; j < mcHandlers.length; j++) {
				if (usedMConn.equals(mcHandlers[j].getManagedConnection())) {
					result[i] = mcHandlers[j].getInfo(true);
					break;
				}
			}

			if (result[i] == null) {
				usedConnsInfo += "\n" + "ManagedConnection : "
						+ usedMConn.toString()
						+ " - not observed, because it is acquired "
						+ "while debug mode was disabled.";
			} else {
				usedConnsInfo += "\n" + result[i];
			}
		}

		return usedConnsInfo;
	}

	/**
	 * Method for validation of connections.
	 * 
	 * @throws ResourceException
	 */
	public synchronized void validateConnections() throws ResourceException {
		if (!pooling) {
			throw new BaseResourceException("connector_0521");
		}

		// While codeRed is set, validation is skipped entirely.
		if (!codeRed) {
			clearInvalidFreeConnections();
			markForValidationUsedConnections();
		}
	}

	private void clearInvalidFreeConnections() throws ResourceException {
		// The factory returns the invalid subset of the free connections.
		Set invalidConnections = ((ValidatingManagedConnectionFactory) mcf)
				.getInvalidConnections(this);

		if (invalidConnections == null || invalidConnections.isEmpty()) {
			return;
		}

		// For example, 4 free and 4 invalid sets codeRed.
		if (invalidConnections.size() == this.size()) {
			codeRed = true;
		}

		Iterator iterator = invalidConnections.iterator();
		while (iterator.hasNext()) {
			// Each invalid connection is destroyed by its toString ID; the monitor is already held
			// through validateConnections, so destroy runs under it on this path.
			destroyFreeConnection(iterator.next().toString());
		}
	}

	private void markForValidationUsedConnections() {
		// All current handed-out connections are marked; destroy checks each one when it comes
		// back.
		if (!givenConnections.isEmpty()) {
			if (invalidGivenConnections == null) {
				invalidGivenConnections = new HashSet();
			}

			invalidGivenConnections.addAll(this.givenConnections);
		}
	}

	/**
	 * Getter for attribute codeRed.
	 */
	public synchronized boolean getCodeRed() {
		return codeRed;
	}

	private void logException(Throwable th) {
		// Traced at severity 500 with the stack trace of the throwable.
		SimpleLogger.traceThrowable(500, location, th,
				"ASJ.conn.000130", "ConnectionHashSet, Exception: ",
				new Object[] {});

	}
}
