package com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions;

/**
 * An extension met a problem that the web container reports as a warning: the operation (a stop)
 * still goes on.
 */
public class WebContainerExtensionWarningException extends Exception {

	private static final long serialVersionUID = 1L;

	public WebContainerExtensionWarningException(String message) {
		super(message);
	}

	public WebContainerExtensionWarningException(String message, Throwable cause) {
		super(message, cause);
	}
}
