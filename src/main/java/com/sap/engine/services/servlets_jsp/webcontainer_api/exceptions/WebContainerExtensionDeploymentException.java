package com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions;

/**
 * The web container refuses an extension's registration.
 */
public class WebContainerExtensionDeploymentException extends Exception {

	private static final long serialVersionUID = 1L;

	public WebContainerExtensionDeploymentException(String message) {
		super(message);
	}

	public WebContainerExtensionDeploymentException(String message, Throwable cause) {
		super(message, cause);
	}
}
