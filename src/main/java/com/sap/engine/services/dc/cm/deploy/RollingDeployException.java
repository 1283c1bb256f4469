package com.sap.engine.services.dc.cm.deploy;

/**
 * The commit or rollback of a rolling deployment failed.
 */
public class RollingDeployException extends DeploymentException {

	private static final long serialVersionUID = 1L;

	public RollingDeployException(String message) {
		super(message);
	}

	public RollingDeployException(String message, Throwable cause) {
		super(message, cause);
	}
}
