package com.sap.engine.services.dc.cm.undeploy;

import com.sap.engine.services.dc.cm.CMException;

/**
 * No result is kept for the undeployment of the transaction id asked for.
 */
public class UndeployResultNotFoundException extends CMException {

	private static final long serialVersionUID = 1L;

	public UndeployResultNotFoundException(String message) {
		super(message);
	}

	public UndeployResultNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
