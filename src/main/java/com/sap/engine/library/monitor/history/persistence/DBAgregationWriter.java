/*
 * Writes monitor aggregates to a database table through a producer/consumer queue. storeAgregate
 * only builds a MonitorAgregation and queues it. A background DBWriterJob thread takes it off the
 * queue and calls writeAgregate, which adds a row to a JDBC batch. The batch is executed and
 * committed once 500 rows have built up, or when flush, deleteAgregations or close runs.
 * Auto-commit is off, so rows stay uncommitted until one of those commits. deleteAgregations
 * removes old rows for each interval, and close drains the queue before the connection is closed.
 */
package com.sap.engine.library.monitor.history.persistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.LinkedList;

import javax.sql.DataSource;

public class DBAgregationWriter implements AgregationWriter {

	private static final String TABLE = "BC_MON_AGREGATES";
	/**
	 * Once set, storeAgregate and writeAgregate return without doing anything.
	 */
	private boolean disabled = false;
	private DataSource ds;
	private Connection conn;
	private PreparedStatement psInsert, psDelete;
	private IDRange range;

	/**
	 * The number of rows batched since the last executeBatch; it drives the flush at FLUSH_AMOUNT.
	 */
	private int flushCount;
	private static final int FLUSH_AMOUNT = 500;

	private static final String SQL_INSERT_AGREGATE = "INSERT INTO " + TABLE
	        + " (ID, MONITOR_ID, START_TIME, AGR_INTERVAL, AVG_VALUE, STD_DEVIATION, MIN_VALUE, MAX_VALUE, COUNTS)"
	        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private static final String SQL_DELETE_AGREGATES = "DELETE FROM " + TABLE
	        + " WHERE AGR_INTERVAL = ? AND START_TIME < ?";

	/**
	 * A row is skipped when its minimum is positive and below MIN_OPENSQL_DOUBLE, or when its
	 * maximum's magnitude is above MAX_OPENSQL_DOUBLE.
	 */
	private static final double MIN_OPENSQL_DOUBLE = 1.0e-64;
	private static final double MAX_OPENSQL_DOUBLE = 9.9e62;

	private WriterQueue queue = new WriterQueue(1000);
	private DBWriterJob writerJob;

	private class WriterQueue {

		private int limit;
		private LinkedList<Object> list;
		/**
		 * In milliseconds, so a consumer waits at most two minutes per dequeue.
		 */
		private final long DEQUEUE_TIMEOUT = 120000;

		public WriterQueue(int limit) {
			this.limit = limit;
			list = new LinkedList<Object>();
		}

		/**
		 * When the list is full, the value is dropped with a warning and false is returned;
		 * storeAgregate does not check this result.
		 */
		public synchronized boolean enqueue(Object value) {
			if (list.size() >= limit) {
				Logger.warning("Monitor aggregation overflow. Value skipped");
				notify();
				return false;
			}
			list.addLast(value);
			notify();
			return true;
		}

		/**
		 * Returns null on timeout, on interrupt, or when a wake-up finds the list empty; the inner
		 * synchronized block re-enters the lock this method already holds.
		 */
		public synchronized Object dequeue() {//timeout after 2 minutes waiting (if passed returns null)
			if (list.size() > 0) {
				return list.removeFirst();
			}
			try {
				wait(DEQUEUE_TIMEOUT);
			}
			catch (InterruptedException ex) {
				return null;
			}
			synchronized (this) {
				if (list.size() > 0) {
					return list.removeFirst();
				}
				return null;
			}
		}

		public synchronized void clear() {
			list.clear();
		}

		/**
		 * Returns at once instead of waiting; closeConnection uses it to drain the queue.
		 */
		private synchronized Object poll() {
			return list.isEmpty() ? null : list.removeFirst();
		}
	}

	private class DBWriterJob implements Runnable {

		final int MAX_ERRORS = 5;
		volatile boolean running = true;

		public void run() {
			MonitorAgregation agreg = null;

			// The error count is never reset after a successful write, so the sixth SQLException
			// over the thread's whole life stops it.
			int errors = 0;
			Logger.log("Monitoring history database writer started");
			while (running) {
				agreg = (MonitorAgregation) queue.dequeue();

				try {
					if (agreg != null) {
						writeAgregate(agreg);
					} else {
						Logger.log("Timeout waiting for dequeue");
					}
				} catch (SQLException e) {
					Logger.log(e);
					if (++errors > MAX_ERRORS) {
						Logger.error("Too many reconnection attempts. Database access unavailable");
						// Disabling the writer and clearing the queue drops all pending aggregates
						// and makes later storeAgregate calls do nothing.
						disable();
						queue.clear();
						running = false;
					}
				}
			}
			Logger.warning("Monitoring history database writer had stopped");
		}
	}

	public DBAgregationWriter(DataSource ds) throws HistoryPersistenceException {
		try {
			this.ds = ds;
			conn = ds.getConnection();
			// With auto-commit off, inserts and deletes are committed only by commit(), which
			// flush and deleteAgregations call.
			conn.setAutoCommit(false);
			psInsert = conn.prepareStatement(SQL_INSERT_AGREGATE);
			psDelete = conn.prepareStatement(SQL_DELETE_AGREGATES);
			range = IDAllocator.instance().getRange(TABLE);

			if (writerJob == null || !writerJob.running) {
				writerJob = new DBWriterJob();
				new Thread(writerJob).start();
			}
		} catch (SQLException sqex) {
			// On failure, queued rows are drained and the connection is closed before the error is
			// wrapped.
			try {
				close();
			}
			catch (SQLException ex) {
				Logger.log(ex);
			}
			throw new HistoryPersistenceException(sqex);
		}
	}

	public boolean isEnabled() {
		return !disabled;
	}

	public void disable() {
		disabled = true;
		Logger.error("Monitoring history database writer disabled");
	}

	public synchronized void storeAgregate(int monitorId, long time, int interval, double avgVal,
	        double stdev, double minVal, double maxVal, int counts) throws SQLException {
		if (disabled) {
			return;
		}

		MonitorAgregation agreg = new MonitorAgregation(monitorId, interval);

		agreg.setStartTimestamp(time);
		agreg.setAvgerage(avgVal);
		agreg.setStandardDeviation(stdev);
		agreg.setMinimum(minVal);
		agreg.setMaximum(maxVal);
		agreg.setMeasurementCounts(counts);

		queue.enqueue(agreg);
	}

	public synchronized void writeAgregate(MonitorAgregation agreg) throws SQLException {
		if (disabled) {
			return;
		}

		double minVal = agreg.getMinimum().getValue();
		double maxVal = agreg.getMaximum().getValue();
		// Example: a min of 5e-70 is skipped, but -5e-70 is written, because only positive
		// minimums are checked against the lower limit.
		if ((minVal > 0 && Math.abs(minVal) < MIN_OPENSQL_DOUBLE) || Math.abs(maxVal) > MAX_OPENSQL_DOUBLE) {
			Logger.warning("Aggregation value outside OpenSQL limits. Aggregation skipped! [min: " + minVal + "; max: " + maxVal + "]");
			return;
		}

		// The primary key comes from the ID range held for this table, not from the database.
		psInsert.setInt(1, range.getNextId());
		psInsert.setInt(2, agreg.getMonitorId());
		psInsert.setLong(3, agreg.getStartTimestamp());
		psInsert.setInt(4, agreg.getInterval());
		psInsert.setDouble(5, agreg.getAverage());
		psInsert.setDouble(6, agreg.getStandardDeviation());
		psInsert.setDouble(7, minVal);
		psInsert.setDouble(8, maxVal);
		psInsert.setInt(9, agreg.getMeasurementCounts());

		executeInsert();
	}

	private synchronized void executeInsert() throws SQLException {
		psInsert.addBatch();
		flushCount++;
		if (flushCount >= FLUSH_AMOUNT) {
			flush();
		}
	}

	/**
	 * intervals and persistencePeriods are read by the same index, so persistencePeriods must be
	 * at least as long as intervals; for interval i, rows that start before timestamp -
	 * persistencePeriods[i] are deleted.
	 */
	public synchronized void deleteAgregations(int[] intervals, long[] persistencePeriods,
	        long timestamp) throws SQLException {
		// The pending batch is committed first so the deletes work on the rows already written.
		flush();
		for (int i = 0, l = intervals.length; i < l; i++) {
			deleteAgregations(intervals[i], timestamp - persistencePeriods[i]);
		}
		commit();
	}

	private synchronized void deleteAgregations(int interval, long timestamp) throws SQLException {
		psDelete.clearParameters();
		psDelete.setInt(1, interval);
		psDelete.setLong(2, timestamp);
		psDelete.execute();
	}

	public synchronized void flush() throws SQLException {
		// Runs only when rows are batched, so an empty flush commits nothing.
		if (flushCount > 0) {
			psInsert.executeBatch();
			commit();
			flushCount = 0;
		}
	}

	public synchronized void commit() throws SQLException {
		conn.commit();
	}

	public synchronized PreparedStatement getPreparedStmt(String sql) throws SQLException {
		// Closing the current connection first writes out the queued aggregates and flushes them;
		// the returned statement belongs to the new connection.
		closeConnection();
		conn = ds.getConnection();
		conn.setAutoCommit(false);
		return conn.prepareStatement(sql);
	}

	public synchronized void close() throws SQLException {
		if (writerJob != null) {
			// The job sees this flag only after its current dequeue returns, which can take up to
			// two minutes.
			writerJob.running = false;
		}
		closeConnection();
	}

	private synchronized void closeConnection() throws SQLException {
		try {
			Object agreg;
			// Queued rows are written on the caller's thread; the finally block still closes the
			// connection if a write or the flush fails.
			while ((agreg = queue.poll()) != null) {
				writeAgregate((MonitorAgregation) agreg);
			}
			flush();
		} finally {
			if (conn != null) {
				conn.close();
			}
		}
	}
}
