package com.sap.engine.services.dc.cm.session_id.impl;

import com.sap.engine.services.dc.cm.session_id.SessionID;

/**
 * A session id. Two ids are equal when their values are.
 */
final class SessionIDImpl implements SessionID {

	private final String id;

	SessionIDImpl(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public boolean equals(Object o) {
		return o instanceof SessionIDImpl && id.equals(((SessionIDImpl) o).id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return id;
	}
}
