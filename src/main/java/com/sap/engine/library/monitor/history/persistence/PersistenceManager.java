/*
 * Coordinates history persistence for one cluster node through a static singleton. Initialization
 * connects an ID allocator, the monitor registry, an aggregation reader and a writer, and starts a
 * background thread that deletes aggregates older than the retention period of each interval.
 * instance() works only after the node name is set and initialization has succeeded, so
 * setCluseterNodeName or initialize(String) must come first. Reads flush the writer before
 * querying. After database failures callers invoke reconnect, which closes everything, looks the
 * data source up again through JNDI and reinitializes, limited by elapsed time and an attempt
 * counter.
 */
package com.sap.engine.library.monitor.history.persistence;

import java.sql.SQLException;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class PersistenceManager {
	
	private static boolean initialized = false;
	
	private static PersistenceManager instance = new PersistenceManager();
	
	private static String clusterNodeName = null;
	private static DataSource ds = null;
	/**
	 * Reconnect attempts in the current window; with MAX_CONN_ATTEMPTS at 1, only one attempt is
	 * made until RECONNECT_PERIOD has passed since the previous one.
	 */
	private static int connectionAttempts = 0;
	private static final int MAX_CONN_ATTEMPTS = 1;
	
	private DBAgregationReader reader;
	private DBAgregationWriter agrWriter;
	private MonitorRegistry reg;
	private HashMap<Integer, ValueAgregation> agrCache = new HashMap<Integer, ValueAgregation>();
	private AgregationCleaner cleaner;
	
	private long lastReconnectTime = 0;

	public static final int TIME_MIN  =   60 * 1000;
	public static final int TIME_HOUR = 3600 * 1000;
	
	/**
	 * Time intervals resolutions
	 */
	public static final int MINUTE = 0;
	public static final int FIVE_MIN = 1; 
	public static final int QUARTER = 2;
	public static final int HOUR = 3;
	
	/**
	 * Indexed by MINUTE, FIVE_MIN, QUARTER and HOUR: 60000, 300000, 900000 and 3600000 ms.
	 */
	public static final int[] DEF_INTERVALS = {TIME_MIN, TIME_MIN * 5, TIME_MIN * 15, TIME_HOUR};
	/**
	 * Retention for each interval in the same order: 30 minutes, 2 hours, 8 hours and 5 days.
	 */
	private static long[] PERSISTANCE_PERIODS = {TIME_MIN * 30, TIME_HOUR * 2, TIME_HOUR * 8, TIME_HOUR * 24 * 5};
	/**
	 * Sleep time of the cleaner thread; setPersistancePeriod can only lower it, never raise it
	 * back.
	 */
	private static long MIN_PERSISTANCE_PERIOD = PERSISTANCE_PERIODS[0];
	private static final long RECONNECT_PERIOD = TIME_HOUR * 3;
	private static final long MIN_RECONNECT_PERIOD = TIME_MIN;
	
	
	/**
	 * Loops on its own thread: sleeps MIN_PERSISTANCE_PERIOD, read fresh on each pass, then
	 * deletes expired rows, until stop clears running. Any exception, an interrupt included, ends
	 * the loop and disables the writer so the tables stop growing without cleanup.
	 */
	private class AgregationCleaner implements Runnable {
		volatile boolean running = false;
		
		public synchronized boolean isRunning() {
			return running;
		}
		
		public void run() {
			running = true;
			try {
				// wait the minimum retention period at first
				while(running) {
					Thread.sleep(MIN_PERSISTANCE_PERIOD);
					cleanOldAgregates();
				}
			}
			catch (Exception e) {
				// Cleaner thread throw exception and stopped.
				// Disable the DB agregation writer in order to avoid full DB table.
				PersistenceManager.this.agrWriter.disable();
				Logger.error("History persistence cleaner thread had stopped. DB writing has been disabled");
				Logger.log(e); // log the cause
			}
			stop();
		}
		
		/**
		 * Only takes effect once the current sleep and cleanup finish and the loop condition is
		 * checked again.
		 */
		public synchronized void stop() {
			running = false;
		}
	}
	
	private PersistenceManager() {
	}
	
	public static PersistenceManager instance() throws HistoryPersistenceException {
		if(clusterNodeName == null) {
			throw new HistoryPersistenceException("Cluster node name not set in the persistence manager");
		}
		if(!initialized) {
			throw new HistoryPersistenceException("Persistence manager not initialized. Missing data source");
		}
		if(instance == null) {
			instance = new PersistenceManager();
		}
		return instance;
	}
	
	public static void setCluseterNodeName(String name) {
		clusterNodeName = name;
	}
	
	/**
	 * Runs init only while not initialized; a failed init leaves the flag false, so a later call
	 * tries again.
	 */
	public  static void initialize(DataSource ds) throws HistoryPersistenceException {
		if(!initialized) {
			instance.init(ds);
		}
	}
	
	/**
	 * Initializes for the given cluster node over the monitoring data source (jdbc/SAP/BC_MON).
	 */
	public static void initialize(String clusterNodeName) throws HistoryPersistenceException {
		setCluseterNodeName(clusterNodeName);
		initialize(new ConnectionProvider.Impl());
	}

	/**
	 * Stops the cleaner and disables the persistence; a later initialize starts it anew.
	 */
	public static synchronized void destroy() {
		// Stops only the cleaner and clears the flag; the connections of the reader, registry and
		// writer are not closed here.
		if (instance.cleaner != null) {
			instance.cleaner.stop();
			instance.cleaner = null;
		}
		initialized = false;
	}

	/**
	 * Order matters: IDAllocator is initialized before MonitorRegistry, whose constructor reserves
	 * an id range through it. An earlier cleaner is stopped before the new one starts, and
	 * initialized becomes true only after every step has succeeded.
	 */
	void init(DataSource ds) throws HistoryPersistenceException {
		PersistenceManager.ds = ds;
		Logger.log("Initializing history persistence manager...");
		try {
			IDAllocator.init(ds, "BC_MON_ID_ALLOC");
			reg = new MonitorRegistry(ds, clusterNodeName);
			reader = new DBAgregationReader(ds);
			agrWriter = new DBAgregationWriter(ds);
			if(cleaner != null) {
				cleaner.stop();
			}
			cleaner = new AgregationCleaner();
			new Thread(cleaner).start();
			initialized = true;
		}
		catch (SQLException ex) {
			throw new HistoryPersistenceException(ex);
		}
		Logger.log("History persistence manager initialized");
	}
	
	public static boolean isEnabled() {
		return initialized;
	}
	
	/**
	 * Retrieve persistent node id for the given monitor tree path
	 * @throws HistoryPersistenceException
	 */
	public int getMonitorId(String nodePath, int nodeType, String nodeUnit) throws HistoryPersistenceException {
		try {
			return reg.getMonitorId(nodePath, nodeType, nodeUnit);
		}
		catch (SQLException ex) {
			throw new HistoryPersistenceException("Unable to retrieve monitor id from the database for node: " + nodePath, ex); 
		}
	}
	
	
	/**
	 * agrInterval is an index from MINUTE to HOUR; any other value throws
	 * ArrayIndexOutOfBoundsException. Setting HOUR to 600000 lowers the cleaner's sleep to 10
	 * minutes, while raising a period leaves the minimum unchanged.
	 */
	public static synchronized void setPersistancePeriod(int agrInterval, long periodMs) {
		PERSISTANCE_PERIODS[agrInterval] = periodMs;
		if(MIN_PERSISTANCE_PERIOD > periodMs) {
			MIN_PERSISTANCE_PERIOD = periodMs;
		}
	}
	
	/**
	 * Delete db entries which are older than the persistence period
	 */
	private synchronized void cleanOldAgregates() throws SQLException {
		long time = System.currentTimeMillis();
		agrWriter.deleteAgregations(DEF_INTERVALS, PERSISTANCE_PERIODS, time);
	}
	
	/**
	 * Flushing first writes buffered values to the database, so the reader also returns records
	 * not yet written.
	 */
	public synchronized MonitorAgregation[][] retreiveAllAgregatedValues(int monitorId) throws SQLException {
		flushCachedValues();
		return reader.retreiveAllAgregations(monitorId, DEF_INTERVALS);
	}
	
	public MonitorAgregation[] retreiveAgregatedValues(int monitorId, int agrInterval, long startTime) throws SQLException {
		return retreiveAgregatedValues(monitorId, agrInterval, startTime, 0);
	}
	
	
	public synchronized MonitorAgregation[] retreiveAgregatedValues(int monitorId, int agrInterval, long startTime, long interval) throws SQLException {
		flushCachedValues();
		
		return reader.retreiveAgregations(monitorId, agrInterval, startTime, interval);
	}
	
	
	synchronized IDRange getIdRange(String table) throws SQLException {
		return IDAllocator.instance().getRange(table);
	}
	
	
	/**
	 * Creates the ValueAgregation for a monitor on first request, with all four default intervals
	 * and this manager, then returns that same object for the id afterwards.
	 */
	public ValueAgregation getAgregation(int monId) throws HistoryPersistenceException {
		
		Integer id = new Integer(monId);
		
		ValueAgregation agreg = agrCache.get(id);
	
		if(agreg == null) {
			agreg = new ValueAgregation(monId, DEF_INTERVALS, this);
			agrCache.put(id, agreg);
		}
		return agreg;
	}
	
	public AgregationWriter getAgregationWriter() {
		return agrWriter;
	}
	
	public synchronized void flushCachedValues() throws SQLException {
		agrWriter.flush();
	}
	
	
	/**
	 * Returns at once if the last attempt was under a minute ago; after three hours without an
	 * attempt the counter resets. Example: an attempt at time 0 fails and the counter becomes 1; a
	 * call at 2 hours is skipped because 1 is not below 1; a call just after 3 hours resets the
	 * counter and tries again. lastReconnectTime is set before trying, so a failing attempt also
	 * starts the wait.
	 */
	public synchronized void reconnect() {
		
		try {
			long now = System.currentTimeMillis();
			if(now - lastReconnectTime < MIN_RECONNECT_PERIOD) {
				// last reconnection attempt was too recent
				return;
			}
			// if enough time have passed since last reconnection attempt, then reset them  
			if(now - lastReconnectTime > RECONNECT_PERIOD) {
				connectionAttempts = 0;
			}
			
			if(connectionAttempts < MAX_CONN_ATTEMPTS) {
				lastReconnectTime = now;
				
				close();
				Logger.warning("Attempting to reconnect history persistence manager...");
				
				try {
					
					InitialContext ctx = new InitialContext();
					ds = (DataSource) ctx.lookup("jdbc/SAP/BC_MON");
					Logger.warning("DataSource (jdbc/SAP/BC_MON) found");
					init(ds);
					
				}
				catch (NamingException nex) {
					throw new HistoryPersistenceException(nex);
				}
				// A successful attempt also counts, so it uses up the allowance for the current
				// window as well.
				connectionAttempts++;
			}
			else {
				if(!initialized) {
					Logger.error("Too many reconnection attempts. History persistence disabled");
				}
			}
		}
		catch (HistoryPersistenceException ex) {
			Logger.error("Unable to reconnect persistence manager");
			Logger.log(ex);
			close();
			connectionAttempts++;
		}
	}
	
	/**
	 * Each close is wrapped separately so one SQL failure does not stop the others; clearing
	 * initialized makes PersistentHistory stop writing until a reconnect succeeds.
	 */
	private void close() {
		reader.close();
		try { reg.close(); } catch (SQLException ex) { Logger.log(ex); }
		try { IDAllocator.instance().closeConnection(); } catch (SQLException ex) { Logger.log(ex); }
		try { agrWriter.close(); } catch(SQLException ex) { Logger.log(ex); }

		initialized = false;
		Logger.warning("History persistence manager closed");
	}
}
