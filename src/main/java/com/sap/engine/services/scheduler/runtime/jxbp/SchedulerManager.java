package com.sap.engine.services.scheduler.runtime.jxbp;

import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.guid.GUID;
import com.sap.scheduler.runtime.SchedulerDefinition;
import com.sap.scheduler.runtime.SchedulerID;
import com.sap.scheduler.runtime.SchedulerRemoveException;
import com.sap.scheduler.runtime.SubscriberID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The schedulers known to the runtime (BC_JOB_SCHEDULERS), each with the subscriber of its events
 * (BC_JOB_SUBSCRIBER) and the event types it takes (BC_JOB_FILTER): the built-in scheduler, and the
 * external ones that are added and removed.
 */
public class SchedulerManager {

	public static final String BUILTIN_SCHEDULER = "SAP J2EE Scheduler";

	private static final String COLUMNS = "SELECT ID, SCHEDULER_NAME, SCHEDULER_USER, DESCRIPTION, SUBSCRIBER_ID FROM BC_JOB_SCHEDULERS";

	private final Environment mEnvironment;

	public SchedulerManager(Environment env) {
		mEnvironment = env;
	}

	/**
	 * Adds a scheduler of that name, run as the user, whose subscriber takes the event types. The
	 * password and the grace period are kept by the scheduler itself, not here.
	 */
	public SchedulerDefinition addScheduler(String name, String user, String password, String description, long inactivityGracePeriod,
			String[] events) throws SQLException {
		SchedulerID id = SchedulerID.parseID(new GUID().toBytes());
		SubscriberID subscriberId = SubscriberID.parseID(new GUID().toBytes());
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			conn.setAutoCommit(false);
			PreparedStatement ps = conn.prepareStatement("INSERT INTO BC_JOB_SUBSCRIBER (ID, PERSIST_EVENTS) VALUES (?, 1)");
			try {
				ps.setBytes(1, subscriberId.getBytes());
				ps.executeUpdate();
			} finally {
				ps.close();
			}
			ps = conn.prepareStatement("INSERT INTO BC_JOB_SCHEDULERS (ID, SCHEDULER_NAME, SCHEDULER_USER, SUBSCRIBER_ID, DESCRIPTION) VALUES (?, ?, ?, ?, ?)");
			try {
				ps.setBytes(1, id.getBytes());
				ps.setString(2, name);
				ps.setString(3, user);
				ps.setBytes(4, subscriberId.getBytes());
				ps.setString(5, description);
				ps.executeUpdate();
			} finally {
				ps.close();
			}
			conn.commit();
		} finally {
			conn.close();
		}
		mEnvironment.getDBHandler().setFilter(subscriberId, events == null ? new String[0] : events);
		return new SchedulerDefinition(id, name, user, description, subscriberId, inactivityGracePeriod);
	}

	/** Removes the scheduler, its subscriber and its filters; the built-in scheduler stays. */
	public void removeScheduler(SchedulerDefinition scheduler) throws SQLException, SchedulerRemoveException {
		if (BUILTIN_SCHEDULER.equals(scheduler.getName())) {
			throw new SchedulerRemoveException("The built-in scheduler \"" + BUILTIN_SCHEDULER + "\" cannot be removed.");
		}
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			conn.setAutoCommit(false);
			byte[] subscriber = scheduler.getSubscriberId() == null ? new byte[0] : scheduler.getSubscriberId().getBytes();
			delete(conn, "DELETE FROM BC_JOB_FILTER WHERE SUBSCRIBER_ID = ?", subscriber);
			delete(conn, "DELETE FROM BC_JOB_SUBSCRIBER WHERE ID = ?", subscriber);
			delete(conn, "DELETE FROM BC_JOB_SCHEDULERS WHERE ID = ?", scheduler.getId().getBytes());
			conn.commit();
		} finally {
			conn.close();
		}
	}

	private static void delete(Connection conn, String sql, byte[] id) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			ps.setBytes(1, id);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	public SchedulerDefinition[] getAllSchedulers() throws SQLException {
		List<SchedulerDefinition> all = query("", null);
		return all.toArray(new SchedulerDefinition[all.size()]);
	}

	/** null if there is none. */
	public SchedulerDefinition getSchedulerByName(String name) throws SQLException {
		return first(query(" WHERE SCHEDULER_NAME = ?", name));
	}

	/** null if there is none. */
	public SchedulerDefinition getSchedulerById(SchedulerID id) throws SQLException {
		return first(query(" WHERE ID = ?", id.getBytes()));
	}

	/** The scheduler run as that user; null if there is none. */
	public SchedulerDefinition getSchedulerForUser(String user) throws SQLException {
		return first(query(" WHERE SCHEDULER_USER = ?", user));
	}

	private static SchedulerDefinition first(List<SchedulerDefinition> found) {
		return found.isEmpty() ? null : found.get(0);
	}

	private List<SchedulerDefinition> query(String where, Object value) throws SQLException {
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(COLUMNS + where + " ORDER BY SCHEDULER_NAME");
			try {
				if (value != null) {
					ps.setObject(1, value);
				}
				ResultSet rs = ps.executeQuery();
				List<SchedulerDefinition> found = new ArrayList<SchedulerDefinition>();
				while (rs.next()) {
					byte[] subscriber = rs.getBytes(5);
					found.add(new SchedulerDefinition(SchedulerID.parseID(rs.getBytes(1)), rs.getString(2), rs.getString(3), rs.getString(4),
							subscriber == null ? null : SubscriberID.parseID(subscriber), 0));
				}
				return found;
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
	}
}
