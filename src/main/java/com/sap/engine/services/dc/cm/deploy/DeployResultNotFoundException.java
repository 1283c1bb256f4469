package com.sap.engine.services.dc.cm.deploy;

import com.sap.engine.services.dc.cm.CMException;

/**
 * No result is kept for the deployment of the session id asked for.
 */
public class DeployResultNotFoundException extends CMException {

	private static final long serialVersionUID = 1L;

	public DeployResultNotFoundException(String message) {
		super(message);
	}

	public DeployResultNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
