/*
 * Unchecked exception that adds nothing to RuntimeException beyond a message-only constructor and
 * a message-plus-cause constructor.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

class RollingSessionRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 5645247211829992177L;

	public RollingSessionRuntimeException(String message) {
		super(message);
	}

	public RollingSessionRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

}
