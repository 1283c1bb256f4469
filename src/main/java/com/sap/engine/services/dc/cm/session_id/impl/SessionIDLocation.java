package com.sap.engine.services.dc.cm.session_id.impl;

import com.sap.engine.services.dc.cm.session_id.SessionID;

/**
 * The configuration path a session id is kept under, with the id to store
 * there when there is one.
 */
final class SessionIDLocation {

	private final String location;
	private final SessionID sessionId;

	SessionIDLocation(String location) {
		this(location, null);
	}

	SessionIDLocation(String location, SessionID sessionId) {
		this.location = location;
		this.sessionId = sessionId;
	}

	String getLocation() {
		return location;
	}

	SessionID getSessionId() {
		return sessionId;
	}

	public String toString() {
		return location;
	}
}
