/*
 * Carries one application locking admin action as an int type code and, for the details action,
 * the selected session's index string, and names AppLockingEventHandler by its full class name as
 * the handler for this event.
 */
package com.sap.engine.webadmin.handler.applocking;

import com.sap.engine.webadmin.control.Event;

/**
 * An Event implementation for application locking admin operations
 * 
 */
public class AppLockingEvent implements Event {

	/**
	 * Type codes tested by AppLockingEventHandler, where only DETAILS and RESET trigger any work.
	 */
	public static final int SESSION_REFRESH = 0;
	public static final int STATISTICS_REFRESH = 1;
	public static final int DETAILS = 2;
	public static final int RESET = 3;

	private int eventType;
	private String sessionId;

	public AppLockingEvent(int eventType) {
		this.eventType = eventType;
	}
	
	public AppLockingEvent(int eventType, String sessionId) {
		this.eventType = eventType;
		this.sessionId = sessionId;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public int getEventType() {
		return this.eventType;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;		
	}
	
	public String getSessionId() {
		return this.sessionId;
	}

	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.applocking.AppLockingEventHandler";
	}

}
