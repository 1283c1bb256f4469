package com.sap.engine.services.dc.cm.session_id;

import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * A deployment session id could not be generated or stored.
 */
public class SessionIDException extends DCBaseException {

	private static final long serialVersionUID = 29287606865254L;

	public SessionIDException(String message, Throwable cause) {
		super(message, cause);
	}

	public SessionIDException(String patternKey, Object[] parameters, Throwable cause) {
		super(patternKey, parameters, cause);
	}
}
