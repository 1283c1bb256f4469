package com.sap.engine.services.dc.cm.undeploy;

import com.sap.engine.services.dc.cm.CMException;

/**
 * The failure of an undeployment or of one of its items.
 */
public class UndeploymentException extends CMException {

	private static final long serialVersionUID = 19129089268685L;

	public UndeploymentException(String message) {
		super(message);
	}

	public UndeploymentException(String message, Throwable cause) {
		super(message, cause);
	}
}
