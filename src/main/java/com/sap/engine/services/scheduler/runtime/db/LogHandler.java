package com.sap.engine.services.scheduler.runtime.db;

import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.SchedulerLogRecordIterator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The log of each job in the database (BC_JOB_LOG): its records, numbered by their position in the
 * job's log, with their severity, time, location and message.
 */
public class LogHandler {

	private static final Location location = Location.getLocation(LogHandler.class);

	private final Environment mEnvironment;

	public LogHandler(Environment env) {
		mEnvironment = env;
	}

	/**
	 * The position of the job's last stored record; -1 when the job has none.
	 */
	public long getLastLogPosition(JobID jobId) throws SQLException {
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT MAX(LOG_POSITION) FROM BC_JOB_LOG WHERE JOB_ID = ?");
			try {
				ps.setBytes(1, jobId.getBytes());
				ResultSet rs = ps.executeQuery();
				rs.next();
				long position = rs.getLong(1);
				return rs.wasNull() ? -1 : position;
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
	}

	/**
	 * Stores the record at that position of the job's log. A database error is traced, not
	 * thrown: the log that writes the record has no way to report it.
	 */
	public void addEntry(LogRecord rec, long position, JobID jobId) {
		try {
			Connection conn = mEnvironment.getDataSource().getConnection();
			try {
				PreparedStatement ps = conn.prepareStatement(
						"INSERT INTO BC_JOB_LOG (JOB_ID, LOG_POSITION, SEVERITY, LOG_TIME, LOCATION, MESSAGE) VALUES (?, ?, ?, ?, ?, ?)");
				try {
					ps.setBytes(1, jobId.getBytes());
					ps.setLong(2, position);
					ps.setInt(3, rec.getSeverity());
					ps.setTimestamp(4, new Timestamp(rec.getTime().getTime()));
					ps.setString(5, rec.getLocationName());
					ps.setString(6, rec.getMessage());
					ps.executeUpdate();
				} finally {
					ps.close();
				}
			} finally {
				conn.close();
			}
		} catch (SQLException sql) {
			location.traceThrowableT(500, "Log record " + position + " of job " + jobId + " not stored", sql);
		}
	}

	/** The records of the job's log after that position, at most fetchSize of them, in order. */
	public SchedulerLogRecordIterator getLogRecords(JobID jobId, long afterPosition, int fetchSize) throws SQLException {
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(
					"SELECT LOG_POSITION, MESSAGE, LOG_TIME, SEVERITY FROM BC_JOB_LOG WHERE JOB_ID = ? AND LOG_POSITION > ? ORDER BY LOG_POSITION");
			try {
				ps.setBytes(1, jobId.getBytes());
				ps.setLong(2, afterPosition);
				ps.setMaxRows(fetchSize);
				ResultSet rs = ps.executeQuery();
				List<SchedulerLogRecordIterator.Record> records = new ArrayList<SchedulerLogRecordIterator.Record>();
				long position = afterPosition;
				while (rs.next()) {
					position = rs.getLong(1);
					records.add(new SchedulerLogRecordIterator.Record(rs.getString(2), new Date(rs.getTimestamp(3).getTime()), rs.getInt(4)));
				}
				return new SchedulerLogRecordIterator(records.toArray(new SchedulerLogRecordIterator.Record[records.size()]), position);
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
	}

	/** Removes the job's log. */
	public void removeLog(JobID jobId) throws SQLException {
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement("DELETE FROM BC_JOB_LOG WHERE JOB_ID = ?");
			try {
				ps.setBytes(1, jobId.getBytes());
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
	}
}
