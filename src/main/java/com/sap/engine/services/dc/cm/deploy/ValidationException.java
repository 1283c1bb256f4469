package com.sap.engine.services.dc.cm.deploy;

/**
 * The check of a deployment batch before it is deployed failed.
 */
public class ValidationException extends DeploymentException {

	private static final long serialVersionUID = 1L;

	public ValidationException(String message) {
		super(message);
	}

	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
