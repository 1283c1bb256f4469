package com.sap.engine.services.dc.cm.session_id.impl;

import com.sap.engine.services.dc.cm.session_id.SessionID;

/**
 * Builder for locations in the store related to previously generated or activated session ID.
 * 
 */
final class SessionIDLocationBuilder {

	/**
	 * Evaluates to "deploy_controller/session_id/generate".
	 */
	private static final String locationGenerate;

	/**
	 * Evaluates to "deploy_controller/session_id/active".
	 */
	private static final String locationActive;

	private static SessionIDLocationBuilder INSTANCE;

	static {
		StringBuffer sb = new StringBuffer();
		sb.append("deploy_controller");
		sb.append("/");
		sb.append(SessionIDConstants.SESSION_ID);
		sb.append("/");
		sb.append(SessionIDConstants.GENERATE);
		locationGenerate = sb.toString();

		StringBuffer sb1 = new StringBuffer();
		sb1.append("deploy_controller");
		sb1.append("/");
		sb1.append(SessionIDConstants.SESSION_ID);
		sb1.append("/");
		sb1.append(SessionIDConstants.ACTIVE);
		locationActive = sb1.toString();
		
		// Created eagerly during class loading, so getInstance needs no synchronization and never
		// returns null.
		INSTANCE = new SessionIDLocationBuilder();
	}

	static SessionIDLocationBuilder getInstance() {
		return (INSTANCE);
	}

	private SessionIDLocationBuilder() {

	}

	/**
	 * Returns location for retrieving previously generated session ID.
	 * 
	 * @return location for retrieving previously generated session ID
	 */
	public SessionIDLocation buildGenerate() {
		// Location without a session ID, used for reading only.
		return new SessionIDLocation(locationGenerate);
	}

	/**
	 * Returns location for retrieving previously activated session ID.
	 * 
	 * @return location for retrieving previously activated session ID
	 */
	public SessionIDLocation buildActive() {
		return new SessionIDLocation(locationActive);
	}

	/**
	 * Returns location for storing previously generated session ID.
	 * @param sessionID a reference to the previously generated session ID
	 * 
	 * @return location for storing generated session ID
	 */
	public SessionIDLocation buildGenerate(final SessionID sessionID) {
		// Location with a session ID, used for writing.
		return new SessionIDLocation(locationGenerate, sessionID);
	}

	/**
	 * Returns location for storing previously activated session ID.
	 * @param sessionID a reference to the previously activated session ID
	 * 
	 * @return location for storing activated session ID
	 */
	public SessionIDLocation buildActive(final SessionID sessionID) {
		return new SessionIDLocation(locationActive, sessionID);
	}

}
