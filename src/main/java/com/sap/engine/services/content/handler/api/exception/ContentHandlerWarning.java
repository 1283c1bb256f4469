package com.sap.engine.services.content.handler.api.exception;

/**
 * A content handler's transaction did its work but something around it failed (such as closing
 * its connection), which the deploy reports as a warning.
 */
public class ContentHandlerWarning extends Exception {

	private static final long serialVersionUID = 1L;

	public ContentHandlerWarning(String message, Throwable cause) {
		super(message, cause);
	}
}
