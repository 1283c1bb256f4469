package com.sap.engine.services.scheduler.runtime.db;

import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.scheduler.runtime.JobID;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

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
}
