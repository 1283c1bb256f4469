/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.exceptions;

import java.text.MessageFormat;

/** An error of the web UI framework or of a component running in it. */
public class WDRuntimeException extends RuntimeException {

	public WDRuntimeException(String message) {
		super(message);
	}

	public WDRuntimeException(Throwable cause) {
		super(cause);
	}

	/** The message is the pattern filled with the arguments ({0}, {1}, ...). */
	public WDRuntimeException(String pattern, Object[] args) {
		super(MessageFormat.format(pattern, args));
	}

	public WDRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
