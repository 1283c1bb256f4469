/*
 * Runs a background task that updates JARM history for one server node, and answers read queries
 * over the stored history. instance() creates the single manager lazily. initialize(clusterId)
 * records the node id, then init() sets up ID allocation and three helpers (components, requests,
 * users) that share one connection provider. startHistory launches a HistoryThread that calls
 * updateHistory every Constants.COLLECTION_PERIOD minutes until stopHistory, an interrupt or a
 * failed update clears its flag. The set*Params methods write the static Constants that the thread
 * reads. Query methods return null when the helpers are missing or a lookup fails.
 */
package com.sap.engine.services.monitor.persist.history;

import com.sap.engine.library.monitor.history.persistence.ConnectionProvider;
import com.sap.engine.library.monitor.history.persistence.IDAllocator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.Severity;

public class JARMHistoryManager {
	private static final String DEFAULT_ID_ALLOCATION_TABLE = "BC_MON_ID_ALLOC";

	// Logging
	private static final Location location = Location.getLocation(JARMHistoryManager.class);

	/**
	 * -1 marks the node as not initialized, and initialize, startHistory, init and updateHistory
	 * all test this sentinel. A cluster id of -1 therefore reads the same as "not set".
	 */
	private static long serverNode = -1;           

	/**
	 * Created lazily by instance() and cleared by destroy(). The static methods synchronize on the
	 * class, but the instance methods do not.
	 */
	private static JARMHistoryManager manager;

	/**
	 * The three helpers stay null until init() succeeds. The getters, clean() and updateHistory()
	 * skip a null helper instead of failing.
	 */
	private ComponentHelper compHelper;
	private RequestHelper reqHelper;
	private UserHelper userHelper;

	/**
	 * Replaced by a new thread whenever history is started after a stop; a thread whose flag is
	 * cleared is never restarted.
	 */
	private HistoryThread thread;

	private static final ConnectionProvider connProvider = new ConnectionProvider.Impl();

	private JARMHistoryManager() {

	}

	/**
	 * Stopping only clears the thread's flag, so the old thread may still finish its current
	 * update or sleep before it exits.
	 */
	public synchronized static void destroy() {
		serverNode = -1;
		if (manager != null)
			manager.stopHistory();
		manager = null;
	}

	/**
	 * Only the first call made while the node is unset takes effect; later calls just log a
	 * warning. If init() throws, the id goes back to -1 so a retry can succeed, and the exception
	 * is rethrown.
	 */
	public synchronized static void initialize(long clusterId) throws Exception {
		final String METHOD_SIGNATURE = "initialize(long, String)";

		if (serverNode == -1) {
			serverNode = clusterId;
			try {
				// serverNode is already set at this point, so instance() does not log its
				// not-initialized warning here.
				instance().init();
			} catch (Exception e) {
				serverNode = -1;
				throw e;
			}

		} else {
			if (location.beWarning()) {
				String msg = new StringBuffer()
						.append("Initialization failed! JARMHistoryManager has already been initialized: server node [") 
						.append(serverNode).append("].").toString();
				location.warningT(METHOD_SIGNATURE, msg);
			}
		}
	}

	/**
	 * Creates the manager even before initialize(). Its helpers then stay null, so the query
	 * methods return null until init() runs.
	 */
	public synchronized static JARMHistoryManager instance() {
		final String METHOD_SIGNATURE = "instance()";
		
		if (manager == null) {
			manager = new JARMHistoryManager();
		}

		if (serverNode == -1 && location.beWarning()) {
			String msg = "JARMHistoryManager has not been initialized. Server node ID has not been set."; 
			location.warningT(METHOD_SIGNATURE, msg);
		}
		return manager;
	}

	/**
	 * Any failure, including an uninitialized node, is logged at error level and swallowed rather
	 * than thrown to the caller.
	 */
	public void startHistory() {
		final String METHOD_SIGNATURE = "startHistory()";

		if (location.beDebug()) {
			location.debugT(METHOD_SIGNATURE, "Starting JARM history..."); 
		}

		try {
			if (serverNode != -1) {
				// The thread's running flag is set when it is created. A thread started but
				// not yet scheduled is therefore already seen as started here.
				if (thread != null && thread.isStarted()) {
					return;
				}

				// A new thread is created whenever the previous one is null or has already cleared
				// its running flag.
				thread = new HistoryThread(this);
				thread.start();

				if (location.beDebug()) {
					location.debugT(METHOD_SIGNATURE, "JARM history started successfully."); 
				}

			} else 
				throw new Exception("JARMHistoryManager has not been initialized. Server node ID has not been set."); 

		} catch (Exception e) {
			String msg = "JARM history cannot be started."; 
			location.traceThrowableT(Severity.ERROR, msg, e);
		}
	}

	public void stopHistory() {
		final String METHOD_SIGNATURE = "stopHistory()";

		if (location.beDebug()) {
			location.debugT(METHOD_SIGNATURE, "Stopping JARM history..."); 
		}

		if (thread != null) {
			thread.stopHistory();
		}
		// The reference is dropped at once, so a later startHistory creates a new thread even
		// while the old one is still sleeping.
		thread = null;
	}

	/**
	 * Called only from initialize(). The ID allocator is set up first, then the helpers are built
	 * with the same provider and node id.
	 */
	private void init() throws Exception {
		if (serverNode != -1) {
			IDAllocator.init(connProvider, DEFAULT_ID_ALLOCATION_TABLE);
			compHelper = new ComponentHelper(connProvider, serverNode);
			reqHelper = new RequestHelper(connProvider, serverNode);
			userHelper = new UserHelper(connProvider, serverNode);

		} else {
			throw new Exception("JARMHistoryManager has not been initialized. Server node ID has not been set."); 
		}
	}

	public boolean isHistoryStarted() {
		if (thread != null) {
			return thread.isStarted();
		}

		return false;
	}

	/**
	 * Invalid values are replaced by defaults with a warning rather than rejected, and test mode
	 * is switched off. Example: collectionPeriod 10 gives AGGREGATE_PERIOD 60/10 = 6, so
	 * nrRealRecords must be at least 6; a value of 4 is replaced by 24.
	 */
	public void setParams(int collectionPeriod, int nrRealRecords, int nrAggregateRecords) {
		Constants.TEST_MODE = false;

		// Only divisors of 60 up to 30 are accepted, so the division by 60 below is exact. For
		// example, 7 falls through to the default of 5.
		switch (collectionPeriod) {
		case 5:
		case 10:
		case 15:
		case 20:
		case 30:
			Constants.COLLECTION_PERIOD = collectionPeriod;
			break;
		default:
			if (location.beWarning()) {
				String msg = 
					"The value of the 'jarm_history.collection_period' property is invalid. The " + 
					"only valid values that can be set are [5, 10, 15, 20, 30], you cannot set a " + 
					"value that is not a divisor of 60 (60 minutes or 1 hour)."; 
				location.warningT("setParams(int, int, int", msg); 
			}
		Constants.COLLECTION_PERIOD = 5;
		}
		// This is the number of collection periods in an hour: a period of 5 gives 12, and 30
		// gives 2.
		Constants.AGGREGATE_PERIOD = 60 / Constants.COLLECTION_PERIOD;

		if (nrRealRecords >= Constants.AGGREGATE_PERIOD) {
			Constants.NUMBER_REAL_RECORDS = nrRealRecords;

		} else {
			if (location.beWarning()) {
				String msg =
					"The value of the 'jarm_history.real_records' property is invalid. The " + 
					"minimum value that can be set depends on the 'jarm_history.collection_period' " + 
					"property, i.e. it cannot be less than '60/(jarm_history.collection_period)'."; 
				location.warningT("setParams(int, int, int", msg); 
			}
			Constants.NUMBER_REAL_RECORDS = 24;
		}

		// Zero or negative counts fall back to 48.
		if (nrAggregateRecords > 0) {
			Constants.NUMBER_AGGREGATE_RECORDS = nrAggregateRecords;

		} else {
			if (location.beWarning()) {
				String msg =
					"The value of the 'jarm_history.aggregated_records' property is invalid. " + 
					"It must be greater than 0."; 
				location.warningT("setParams(int, int, int", msg); 
			}
			Constants.NUMBER_AGGREGATE_RECORDS = 48;
		}
	}

	public void setDefaultParams() {
		Constants.TEST_MODE = false;

		Constants.COLLECTION_PERIOD = 5;
		Constants.NUMBER_REAL_RECORDS = 24;
		Constants.NUMBER_AGGREGATE_RECORDS = 48;
		Constants.AGGREGATE_PERIOD = 60 / Constants.COLLECTION_PERIOD;
	}

	/**
	 * Test mode uses a 1-minute period, and AGGREGATE_PERIOD is set directly to 5 instead of being
	 * derived from 60.
	 */
	public void setTestParams() {
		Constants.TEST_MODE = true;

		Constants.COLLECTION_PERIOD = 1;
		Constants.NUMBER_REAL_RECORDS = 5;
		Constants.NUMBER_AGGREGATE_RECORDS = 5;
		Constants.AGGREGATE_PERIOD = 5;
	}

	/**
	 * Returns null both when the helper is not set up and when the database lookup throws; the
	 * error is only logged. The other getters below follow the same pattern.
	 */
	public String[] getRequests() {
		String[] names = null;

		if (reqHelper != null) {
			try {
				names = reqHelper.getRequests();

			} catch (Exception e) {
				String msg = "JARM requests could not be obtained from the database."; 
				location.traceThrowableT(Severity.ERROR, msg, e);
			}
		}

		return names;
	}

	public String[] getComponents() {
		String[] names = null;

		if (compHelper != null) {
			try {
				names = compHelper.getComponents();

			} catch (Exception e) {
				String msg = "JARM components could not be obtained from the database."; 
				location.traceThrowableT(Severity.ERROR, msg, e);
			}
		}

		return names;
	}

	public String[] getUsers() {
		String[] names = null;

		if (userHelper != null) {
			try {
				names = userHelper.getUsers();

			} catch (Exception e) {
				String msg = "JARM users could not be obtained from the database."; 
				location.traceThrowableT(Severity.ERROR, msg, e);
			}
		}

		return names;
	}

	/**
	 * historyType, beginTime and endTime are passed to the helper unchanged.
	 */
	public ReqHistoryData[] getAllRequestsHistory(int historyType, long beginTime, long endTime) {
		ReqHistoryData[] history = null;

		if (reqHelper != null) {
			try {
				history = reqHelper.getAllRequestsHistory(historyType, beginTime, endTime);

			} catch (Exception e) {
				String msg = "JARM request history could not be obtained from the database."; 
				location.traceThrowableT(Severity.ERROR, msg, e);
			}
		}

		return history;
	}

	public CompHistoryData[] getAllComponentsHistory(int historyType, long beginTime, long endTime) {
		CompHistoryData[] history = null;

		if (compHelper != null) {
			try {
				history = compHelper.getAllComponentsHistory(historyType, beginTime, endTime);

			} catch (Exception e) {
				String msg = "JARM component history could not be obtained from the database."; 
				location.traceThrowableT(Severity.ERROR, msg, e);
			}
		}

		return history;
	}

	public UserHistoryData[] getAllUsersHistory(int historyType, long beginTime, long endTime) {
		UserHistoryData[] history = null;

		if (userHelper != null) {
			try {
				history = userHelper.getAllUsersHistory(historyType, beginTime, endTime);

			} catch (Exception e) {
				String msg = "JARM user history could not be obtained from the database."; 
				location.traceThrowableT(Severity.ERROR, msg, e);
			}
		}

		return history;
	}

	public ReqHistoryData[] getRequestHistory(String reqName, int historyType, long beginTime, long endTime) {
		ReqHistoryData[] history = null;

		if (reqHelper != null) {
			try {
				history = reqHelper.getRequestHistory(reqName, historyType, beginTime, endTime);

			} catch (Exception e) {
				String msg = "JARM request history could not be obtained from the database."; 
				location.traceThrowableT(Severity.ERROR, msg, e);
			}
		}

		return history;
	}

	public CompHistoryData[] getComponentHistory(String compName, int historyType, long beginTime, long endTime) {
		CompHistoryData[] history = null;

		if (compHelper != null) {
			try {
				history = compHelper.getComponentHistory(compName, historyType, beginTime, endTime);

			} catch (Exception e) {
				String msg = "JARM single component history could not be obtained from the database."; 
				location.traceThrowableT(Severity.ERROR, msg, e);
			}
		}

		return history;
	}

	public UserHistoryData[] getUserHistory(String userName, int historyType, long beginTime, long endTime) {
		UserHistoryData[] history = null;

		if (userHelper != null) {
			try {
				history = userHelper.getUserHistory(userName, historyType, beginTime, endTime);

			} catch (Exception e) {
				String msg = "JARM single user history could not be obtained from the database."; 
				location.traceThrowableT(Severity.ERROR, msg, e);
			}
		}

		return history;
	}

	/**
	 * One try block covers all three helpers, so an exception from one skips the cleanup of the
	 * helpers after it.
	 */
	public void clean() {
		final String METHOD_SIGNATURE = "clean()";

		try {
			if (compHelper != null) {
				compHelper.cleanCompData();
			}

			if (reqHelper != null) {
				reqHelper.cleanReqData();
			}

			if (userHelper != null) {
				userHelper.cleanUserData();
			}

		} catch (Exception e) {
			String msg = "Error while cleaning JARMHistoryManager data."; 
			location.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
		}
	}

	/**
	 * Returns true only when every present helper updates without error. An exception stops the
	 * later helpers, is logged, and yields false, which ends the thread. Throws when the node id
	 * is unset.
	 */
	private boolean updateHistory() throws Exception {
		if (serverNode != -1) {
			try {
				if (compHelper != null) {
					compHelper.updateComponentsHistory();
				}

				if (reqHelper != null) {
					reqHelper.updateRequestsHistory();
				}

				if (userHelper != null) {
					userHelper.updateUsersHistory();
				}

				return true;

			} catch (Exception e) {
				String msg = "Error while updating JARM history."; 
				location.traceThrowableT(Severity.ERROR, msg, e);
			}
		} else {
			throw new Exception("JARMHistoryManager has not been initialized. Server node ID has not been set."); 
		}
		return false;
	}

	/**
	 * A polling loop bound to one manager. The volatile flag lets stopHistory, called from another
	 * thread, end the loop at its next check.
	 */
	private static class HistoryThread extends Thread {
		private static final int TIME_MIN = 1000 * 60;

		private volatile boolean running;

		private final JARMHistoryManager owner;

		private HistoryThread(JARMHistoryManager owner) {
			this.owner = owner;
			this.running = true;
		}

		public void stopHistory() {
			running = false;
		}

		public boolean isStarted() {
			return running;
		}

		public void run() {
			final String METHOD_SIGNATURE = "HistoryThread.run()";

			while (running) {
				try {
					// Measure
					long startTime = System.currentTimeMillis();

					// false means an update failed. The thread ends for good, and history stays
					// stopped until startHistory is called again.
					if (!owner.updateHistory()) {
						running = false;
						return;
					}

					// Measure
					long endTime = System.currentTimeMillis();

					if (location.beDebug()) {
						location.debugT(new StringBuffer().append("JARM history was updated in [")	
								.append(endTime - startTime)
								.append("] milliseconds.").toString());	
					}

				} catch (Exception e) {
					// Exceptions caught here, such as the not-initialized case thrown by
					// updateHistory, are logged and the loop keeps running.
					String msg = "An error occured while updating JARM history."; 
					location.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
				}

				try {
					// The period is in minutes: with COLLECTION_PERIOD 5 the thread sleeps 5 *
					// 60000 = 300000 ms. Update time is not subtracted, so each cycle runs later
					// by that amount. The period is re-read every cycle, so new parameters take
					// effect after the current sleep.
					Thread.sleep(Constants.COLLECTION_PERIOD * TIME_MIN);

				} catch (InterruptedException e) {
					// Interrupted, stop the thread
					running = false;
				}
			}
		}
	}
}
