package com.sap.engine.services.scheduler.runtime.event;

import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.guid.GUID;
import com.sap.scheduler.runtime.Event;
import com.sap.scheduler.runtime.EventSubscriber;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Raises the scheduler's events (such as "com.sap.scheduler.runtime.JobFinished" with the job's id
 * as parameter): each is stored in BC_JOB_EVENTS with a new id and the time it was raised, and goes
 * to the registered subscribers whose filters name its type.
 */
public class EventManager {

	private final Environment mEnvironment;

	private final List<EventSubscriber> mSubscribers = new CopyOnWriteArrayList<EventSubscriber>();

	public EventManager(Environment env) {
		mEnvironment = env;
	}

	public void raiseEvent(String type, String parameter) throws SQLException {
		raiseEvent(type, parameter, (String) null);
	}

	public void raiseEvent(String type, String parameter, String additionalParameter) throws SQLException {
		store(type, parameter, additionalParameter, new Date());
	}

	public void raiseEvent(String type, String parameter, Date raisedDate) {
		raiseEvent(type, parameter, null, raisedDate);
	}

	/** As raised at that time; a database error is thrown as an IllegalStateException. */
	public void raiseEvent(String type, String parameter, String additionalParameter, Date raisedDate) {
		try {
			store(type, parameter, additionalParameter, raisedDate);
		} catch (SQLException e) {
			throw new IllegalStateException("Event " + type + " of " + parameter + " not stored", e);
		}
	}

	private void store(String type, String parameter, String additionalParameter, Date raisedDate) throws SQLException {
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(
					"INSERT INTO BC_JOB_EVENTS (ID, EVENT_TYPE, EVENT_PARAMETER, EVENT_ADD_PARAM, EVENT_DATE) VALUES (?, ?, ?, ?, ?)");
			try {
				ps.setBytes(1, new GUID().toBytes());
				ps.setString(2, type);
				ps.setString(3, parameter);
				ps.setString(4, additionalParameter);
				ps.setTimestamp(5, new Timestamp(raisedDate.getTime()));
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
		Event event = new Event(type, parameter, additionalParameter, raisedDate);
		for (EventSubscriber subscriber : mSubscribers) {
			if (Arrays.asList(subscriber.getFilters()).contains(type)) {
				subscriber.getAcceptor().acceptEvent(event);
			}
		}
	}

	public void registerEventSubscriber(EventSubscriber subscriber) {
		mSubscribers.add(subscriber);
	}

	public void unregisterEventSubscriber(EventSubscriber subscriber) {
		mSubscribers.remove(subscriber);
	}

	/** The event types an external scheduler's subscriber takes: each given type once, empty ones left out. */
	public String[] cleanupEventTypesForJXBP(String[] events) {
		Set<String> types = new LinkedHashSet<String>();
		for (int i = 0; events != null && i < events.length; i++) {
			if (events[i] != null && events[i].trim().length() > 0) {
				types.add(events[i].trim());
			}
		}
		return types.toArray(new String[types.size()]);
	}
}
