package com.sap.engine.services.dc.cm.session_id;

/**
 * No deployment session id is stored.
 */
public class SessionIDNotFoundException extends SessionIDException {

	private static final long serialVersionUID = 29158510136991L;

	public SessionIDNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
