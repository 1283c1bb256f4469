package com.sap.engine.services.dc.cm.deploy;

import com.sap.engine.services.dc.cm.CMException;

/**
 * The failure of a deployment or of one of its items.
 */
public class DeploymentException extends CMException {

	private static final long serialVersionUID = 20707650912965L;

	public DeploymentException(String message) {
		super(message);
	}

	public DeploymentException(String message, Throwable cause) {
		super(message, cause);
	}
}
