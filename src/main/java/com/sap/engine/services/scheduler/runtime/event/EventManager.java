package com.sap.engine.services.scheduler.runtime.event;

import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.guid.GUID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Raises the scheduler's events (such as "com.sap.scheduler.runtime.JobFinished" with the job's id
 * as parameter): each is stored in BC_JOB_EVENTS with a new id and the time it was raised.
 */
public class EventManager {

	private final Environment mEnvironment;

	public EventManager(Environment env) {
		mEnvironment = env;
	}

	public void raiseEvent(String type, String parameter) throws SQLException {
		raiseEvent(type, parameter, null);
	}

	public void raiseEvent(String type, String parameter, String additionalParameter) throws SQLException {
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(
					"INSERT INTO BC_JOB_EVENTS (ID, EVENT_TYPE, EVENT_PARAMETER, EVENT_ADD_PARAM, EVENT_DATE) VALUES (?, ?, ?, ?, ?)");
			try {
				ps.setBytes(1, new GUID().toBytes());
				ps.setString(2, type);
				ps.setString(3, parameter);
				ps.setString(4, additionalParameter);
				ps.setTimestamp(5, new Timestamp(System.currentTimeMillis()));
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
	}
}
