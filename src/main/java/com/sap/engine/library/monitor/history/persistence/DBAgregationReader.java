/*
 * Reads the stored aggregates of one monitor from the BC_MON_AGREGATES table and turns each row
 * into a MonitorAgregation. Gaps between consecutive rows are filled with empty entries, so a
 * chart built from the result can show where data is missing. fromResultSet converts one row and
 * returns that row's start time, and the caller passes it back in as lastTimestamp for the next
 * row. Each public read gets a connection through getPreparedStatement, which stores it in conn,
 * and releases it through close() in a finally block.
 */
package com.sap.engine.library.monitor.history.persistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

public class DBAgregationReader implements PersistentStorageReader {

	/**
	 * Reset by getPreparedStatement on every read and closed by close(), so it only ever holds the
	 * connection of the latest call.
	 */
	private Connection conn;
	private DataSource ds;

	/**
	 * Only rows lying wholly inside the frame match: a row starting at 1000 with interval 500 ends
	 * at 1500, so the frame end must be at least 1500.
	 */
	private static final String SQL_RETREIVE_AGREGATES_IN_TIMEFRAME = "SELECT "
	        + "START_TIME, AVG_VALUE, STD_DEVIATION, MIN_VALUE, MAX_VALUE, COUNTS "
	        + "FROM BC_MON_AGREGATES "
	        + "WHERE MONITOR_ID = ? AND AGR_INTERVAL = ? "
	        + "AND START_TIME >= ? AND (START_TIME + AGR_INTERVAL) <= ? "
	        + "ORDER BY START_TIME";

	private static final String SQL_RETREIVE_AGREGATES = "SELECT START_TIME, AVG_VALUE, STD_DEVIATION, MIN_VALUE, MAX_VALUE, COUNTS "
	        + "FROM BC_MON_AGREGATES "
	        + "WHERE MONITOR_ID = ? AND AGR_INTERVAL = ? "
	        + "ORDER BY START_TIME";

	private static final String SQL_RETREIVE_ALL_AGREGATES = "SELECT START_TIME, AVG_VALUE, STD_DEVIATION, MIN_VALUE, MAX_VALUE, COUNTS, AGR_INTERVAL "
	        + "FROM BC_MON_AGREGATES "
	        + "WHERE MONITOR_ID = ? "
	        + "ORDER BY START_TIME";

	public DBAgregationReader(DataSource ds) {
		this.ds = ds;
	}

	/**
	 * Interval 0 selects every aggregate of the monitor for this aggregation interval, with no
	 * time frame.
	 */
	public MonitorAgregation[] retreiveAgregations(int montiorId, int agrInterval, long startTime) throws SQLException {
		return retreiveAgregations(montiorId, agrInterval, startTime, 0);
	}

	public MonitorAgregation[] retreiveAgregations(int monitorId, int agrInterval,
	        long startTime, long interval) throws SQLException {

		// A non-zero interval restricts rows to those lying wholly inside [startTime, startTime +
		// interval].
		PreparedStatement ps = interval == 0 ? getPreparedStatement(SQL_RETREIVE_AGREGATES) : getPreparedStatement(SQL_RETREIVE_AGREGATES_IN_TIMEFRAME);
		long endTime = startTime + interval;
		List<MonitorAgregation> agregations = new ArrayList<MonitorAgregation>();
		// Gaps are measured from startTime rather than from an earlier row. Example: startTime
		// 1000, agrInterval 1000, first row at 4000 gives empty entries at 2000 and 3000 before
		// it. With startTime 0, nothing is filled before the first row.
		long lastTimestamp = startTime;

		try {
			ps.setInt(1, monitorId);
			ps.setInt(2, agrInterval);
			if (interval > 0) // if not retreive all
			{
				ps.setLong(3, startTime);
				ps.setLong(4, endTime);
			}

			ResultSet rs = ps.executeQuery();
			try {
				while (rs.next()) {
					lastTimestamp = fromResultSet(rs, agregations, monitorId, agrInterval, lastTimestamp, interval);
				}
			} finally {
				rs.close();
			}
		} finally {
			try {
				ps.close();
			} finally {
				// Each call gets its own connection from the data source and closes it before returning.
				close();
			}
		}

		return agregations.toArray(new MonitorAgregation[agregations.size()]);
	}

	/**
	 * One query returns the rows of every interval, mixed and ordered by start time. Each row goes
	 * to its interval's list, rows for intervals not asked for are skipped, and result i belongs
	 * to agrIntervals[i].
	 */
	public MonitorAgregation[][] retreiveAllAgregations(int monitorId, int[] agrIntervals) throws SQLException {

		PreparedStatement retrAllAgr = getPreparedStatement(SQL_RETREIVE_ALL_AGREGATES);
		// Holds the last start time per interval, so gaps are filled separately within each
		// interval's list. A missing key means no earlier row and is passed on as 0.
		HashMap<Integer, Long> lastTimestamps = new HashMap<Integer, Long>();
		MonitorAgregation[][] allAgr;
		try {
			int intervalsAmount = agrIntervals.length;
			allAgr = new MonitorAgregation[intervalsAmount][];
			HashMap<Integer, List<MonitorAgregation>> agrMap = new HashMap<Integer, List<MonitorAgregation>>();

			for (int i = 0; i < intervalsAmount; i++) {
				// If an interval appears twice in agrIntervals, both result slots are built from
				// the same list.
				agrMap.put(new Integer(agrIntervals[i]), new ArrayList<MonitorAgregation>());
			}

			retrAllAgr.setInt(1, monitorId);

			ResultSet rs = retrAllAgr.executeQuery();
			try {
				while (rs.next()) {
					Integer agrInterval = new Integer(rs.getInt(7));
					List<MonitorAgregation> agregs = agrMap.get(agrInterval);
					if (agregs == null) {
						continue;
					}
					Long lastTimestamp = lastTimestamps.get(agrInterval);
					lastTimestamps.put(agrInterval, new Long(fromResultSet(rs, agregs, monitorId, agrInterval,
					        lastTimestamp == null ? 0 : lastTimestamp.longValue(), 0)));
				}

				for (int i = 0; i < intervalsAmount; i++) {
					List<MonitorAgregation> agregations = agrMap.get(new Integer(agrIntervals[i]));
					MonitorAgregation[] agrResult = agregations.toArray(new MonitorAgregation[agregations.size()]);
					allAgr[i] = agrResult;
				}
			} finally {
				rs.close();
			}
		} finally {
			try {
				retrAllAgr.close();
			} finally {
				close();
			}
		}

		return allAgr;
	}

	/**
	 * The row's own values are read before any gap filling, but the empty entries are added to the
	 * list first, so the list stays in time order.
	 */
	private long fromResultSet(ResultSet rs, List<MonitorAgregation> agregs, int monitorId,
	        int agrInterval, long lastTimestamp, long interval) throws SQLException {
		MonitorAgregation agr = new MonitorAgregation(monitorId, agrInterval);
		long startTimestamp = rs.getLong(1);
		agr.setStartTimestamp(startTimestamp);
		agr.setAvgerage(rs.getDouble(2));
		agr.setStandardDeviation(rs.getDouble(3));
		agr.setMinimum(rs.getDouble(4));
		agr.setMaximum(rs.getDouble(5));
		agr.setMeasurementCounts(rs.getInt(6));
		// lastTimestamp 0 means no previous row. Otherwise, a gap larger than agrInterval is filled
		// with empty entries before this row.
		if (lastTimestamp != 0 && startTimestamp - lastTimestamp > agrInterval) {
			addMissingEntries(agregs, lastTimestamp, startTimestamp, agrInterval);
		}
		agregs.add(agr);
		return startTimestamp;
	}

	/**
	 * creates empty aggregation objects so we can draw discontinues graphs.
	 */
	private void addMissingEntries(List<MonitorAgregation> agregs, long lastTimestamp, long newTimestamp, int interval) {
		// The gap is given in aggregation intervals. Example: last 1000, new 4000, interval 1000
		// gives l = 3, adding empties at 2000 and 3000. The cap of 30 allows at most 29 empties.
		int l = (int) ((newTimestamp - lastTimestamp) / interval);
		if (l > 30) {
			Logger.log("Too old aggregation found: " + new Date(lastTimestamp).toString());
			l = 30; // limit
		}
		for (int i = 1; i < l; i++) {
			// The cast to long makes i * interval a long multiplication, so large intervals cannot
			// overflow int.
			agregs.add(new MonitorAgregation(lastTimestamp + (long) i * interval));
		}
	}

	/**
	 * On a failure while connecting or preparing, the error is logged, the connection is closed
	 * and one fresh attempt is made. An exception from that second attempt goes to the caller.
	 */
	public PreparedStatement getPreparedStatement(String sql) throws SQLException
	{
		PreparedStatement result = null;
		try {
			this.conn = ds.getConnection();
			result = conn.prepareStatement(sql);
		} catch (SQLException sqlEx) {// retry once with a fresh connection
			Logger.log(sqlEx);
			close();
			this.conn = ds.getConnection();
			result = conn.prepareStatement(sql);
		}
		return result;
	}

	/**
	 * Any exception is logged rather than thrown, so a call from a finally block does not replace
	 * an exception already in flight.
	 */
	public void close()
	{
		try {
			conn.close();
		}
		catch (Exception ex) {
			Logger.log(ex);
		}
	}
}
