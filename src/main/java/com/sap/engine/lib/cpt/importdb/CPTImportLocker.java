/*
 * Implements a cross-process import lock as a singleton backed by one row (ID 1) in
 * BC_CPT_IMPORT_LOCK, which holds the owner's importer ID and an expiration time in milliseconds.
 * init must run before the lock is requested. requestImportLock reads the row with FOR UPDATE and
 * backs off if another importer owns an entry that has not expired. Otherwise it writes its own ID
 * with a fresh expiration and starts a LockKeeper thread. That thread renews the entry until it is
 * stopped and then sets the expiration to 0. lockObtained separately blocks a second import in
 * this JVM.
 */
package com.sap.engine.lib.cpt.importdb;

import com.sap.engine.lib.cpt.impl.CPTLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CPTImportLocker {

	private static final String IMPORT_LOCK_TABLE = "BC_CPT_IMPORT_LOCK";

	private static final String SQL_OBTAIN_LOCK = "SELECT IMPORTER_ID, EXPIRATION_TIME FROM " + IMPORT_LOCK_TABLE
			+ " WHERE ID = 1 FOR UPDATE";

	private static final String SQL_UPDATE_LOCK = "UPDATE " + IMPORT_LOCK_TABLE + " SET IMPORTER_ID = ?, "
			+ "EXPIRATION_TIME = ? WHERE ID = 1";

	private static final String SQL_CREATE_LOCK = "INSERT INTO " + IMPORT_LOCK_TABLE
			+ "(ID, IMPORTER_ID, EXPIRATION_TIME) VALUES (1, ?, ?)";

	/**
	 * The default is 5 minutes, or 300000 ms. It is also the minimum that init accepts.
	 */
	private static final long DEFAULT_EXP_TIME = 5*60*1000;  
	private static final long LOCK_CHECK_PERIOD = 15*1000;  

	private static final CPTImportLocker instance = new CPTImportLocker();
	
	private String importerId;
	private boolean initialized = false;

	private volatile boolean lockObtained = false;

	private long expirationTime; 

	private Connection conn;
	private PreparedStatement checkLock;
	private PreparedStatement obtainLock;
	private PreparedStatement updateLock;

	private LockKeeper lockKeeper;

	private Object keeperLock = new Object();
	
	private ResultSet rowLockRs;
	
	private CPTImportLocker()
	{
	}
	
	/**
	 * If an open connection is already held, the new one is closed and the old one stays, with
	 * initialized unchanged, so init returns early. Otherwise auto-commit is turned off, which
	 * keeps the FOR UPDATE row lock until an explicit commit.
	 */
	private void setConnection(Connection conn) throws SQLException {
		if ((this.conn != null) && (!this.conn.isClosed())) {
			conn.close();
		} else {
			initialized = false;
			this.conn = conn;
			this.conn.setAutoCommit(false);
		}
	}

	public void closeConnection() {
		try {
			conn.close();
		} catch (SQLException ex) {
			CPTLogger.log("Error while closing DB connection", ex);
		}
	}
	
	public void init (Connection conn, String importerId) throws SQLException {

		init(conn, importerId, DEFAULT_EXP_TIME);
	}

	public void init (Connection conn, String importerId, long expirationTime) throws SQLException {

		setConnection(conn);
		if (initialized) {
			return;
		}	
		
		// Shorter times are raised to the minimum; for example, 60000 becomes 300000.
		if (expirationTime < DEFAULT_EXP_TIME) {
			expirationTime = DEFAULT_EXP_TIME;
		}

		if (conn.isClosed()) {
			throw new SQLException("The connection is closed");
		}
		this.importerId = importerId;
		this.expirationTime = expirationTime;
		initialized = true;
		updateLock = conn.prepareStatement(SQL_UPDATE_LOCK);
		obtainLock = conn.prepareStatement(SQL_OBTAIN_LOCK);
		// The keeper renews 60000 ms before expiry, so with 300000 it updates the row every 240000
		// ms.
		lockKeeper = new LockKeeper(expirationTime);	
	}

	public synchronized void obtainImportLock () throws CPTImportException {

		// Polls every 15 seconds until the lock is taken. An interrupt ends the wait with a
		// CPTImportException.
		while (!requestImportLock()) {
			try {
				Thread.sleep(LOCK_CHECK_PERIOD);
			} catch (InterruptedException e) {
				throw new CPTImportException("Lock acquire interrupted", e);
			}
		}			
	}

	public synchronized boolean requestImportLock() throws CPTImportException {
		if (!initialized) {
			throw new CPTImportException("Loking is not initialized");
		}
		
		if (lockObtained) {
			throw new CPTImportException("Import already in progress");
		}
		
		String currentImporter = null;
		try {
			currentImporter = getCurrentImportLockOwner();
			// A null owner means the row has expired and the lock is free. A matching ID lets the
			// same importer take the lock again.
			if ((currentImporter != null) && (!currentImporter.equals(importerId))) {
				return false;
			}
			updateLock();
		} catch (SQLException sqlex) {
			CPTLogger.log(sqlex);
			throw new CPTImportException("Error while trying to acquire the import lock", sqlex);
		} finally {
			// release table locks
			if (rowLockRs != null) {
				// Committing releases the row lock that FOR UPDATE has held since the select,
				// whether or not the lock was taken. Errors on commit or close are ignored.
				try {
					conn.commit();
					rowLockRs.close();
				} catch (SQLException sqlex) {
				}
			}
		}
		
		// running must be true before the thread starts, or its loop would exit at once and
		// release the row.
		lockKeeper.running = true;
		new Thread(lockKeeper).start();
		lockObtained = true;

		return true;
	}

	public synchronized void releaseImportLock () {

		if (lockKeeper == null) {
			return;
		}
		
		if (lockKeeper.isRunning()) {
			lockKeeper.stop();
		}
		synchronized (keeperLock) {
			keeperLock.notify();
		}
	}

	/**
	 * This only clears the in-JVM flag. The database row stays owned until the keeper stops and
	 * writes expiration 0.
	 */
	public synchronized void releaseLocalLock () {

		lockObtained = false;
	}

	public synchronized String getCurrentImportLockOwner () throws SQLException {

		// get lock status
		rowLockRs  = obtainLock.executeQuery();
		// If the row is missing, one owned by this importer is inserted and the query is repeated.
		// An insert failure is only logged.
		if (!rowLockRs.next()) {
			//row lock record not found - something went wrong, try to recreate it
			try {
				createImportLock ();
			} catch (SQLException sqex) {
				CPTLogger.log(sqex);
			}
			return getCurrentImportLockOwner();
		}
		String currentImporterId = rowLockRs.getString(1);
		long expiration = rowLockRs.getLong(2);

		// An expiration in the past makes the row count as unowned.
		if (expiration < System.currentTimeMillis()) { 
			// row lock expired
			return null;
		} else {
			return currentImporterId;
		}			
	}

	private void createImportLock () throws SQLException {

		PreparedStatement ps;		
		ps = conn.prepareStatement(SQL_CREATE_LOCK); 
		ps.setString(1, importerId);
		ps.setLong(2, System.currentTimeMillis() + expirationTime);
		ps.executeUpdate();
		commit();
		reset(ps);
	}
	
	private void obtainLock () throws SQLException {
		
		obtainLock.executeQuery();
	}

	private void updateLock() throws SQLException {

		updateLock(System.currentTimeMillis() + expirationTime);
	}

	/**
	 * Each update is committed immediately and the parameters are cleared, so the statement can be
	 * reused.
	 */
	private void updateLock(long time) throws SQLException {
		
		updateLock.setString(1, importerId);
		updateLock.setLong(2, time); // fresh lock
		updateLock.executeUpdate();
		commit();
		reset(updateLock);
	}

	/**
	 * An expiration of 0 is always in the past, so the next reader sees the lock as free.
	 */
	private void releaseLock() throws SQLException {
		updateLock(0);
	}
	
	private void commit() throws SQLException{
		conn.commit();
	}

	private void rollback() throws SQLException{
		conn.rollback();
	}
	
	private void reset(PreparedStatement ps) {
		try {
			ps.clearParameters();
		} catch (SQLException sqex) {
			CPTLogger.log(sqex);
		}
	}
	
	static CPTImportLocker instance (){
		return instance;
	}
	
	class LockKeeper implements Runnable {

		private long expirationTime;
		private long sleepTime;
		private volatile boolean running;
		/**
		 * The renewal happens this many milliseconds before the stored expiration, leaving a
		 * margin before another importer could take over.
		 */
		private final long SLEEP_DELTA = 60000; // keep lock for one more minute just in case

		public LockKeeper (long expirationTime) {
			
			this.expirationTime = expirationTime;
			this.sleepTime = this.expirationTime - SLEEP_DELTA;
			running = false;
		}

		public void run() {
			
			while (running) {
				try {
					updateLock();
					
					synchronized (keeperLock) {
						// running is rechecked while keeperLock is held, and releaseImportLock
						// notifies under the same lock. A stop therefore either skips the wait or
						// wakes it, and the release does not have to wait out a whole sleepTime.
						if (running) keeperLock.wait(sleepTime);
					}
				} catch (Exception ex) {
					CPTLogger.log(ex);
					running = false;
				}
			}

			try {
				releaseLock();
			} catch (SQLException sqlex) {
				CPTLogger.log(sqlex);
			}
		}

		public boolean isRunning () {
			
			return running;
		}
		
		public void stop ()  {

			running = false;
		}
	}
}
