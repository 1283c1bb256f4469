package com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions;

import java.text.MessageFormat;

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

	/**
	 * The message's {0}, {1}, ... placeholders are filled with the arguments.
	 */
	public WebContainerExtensionDeploymentException(String message, Object[] args, Throwable cause) {
		super(args == null ? message : MessageFormat.format(message, args), cause);
	}
}
