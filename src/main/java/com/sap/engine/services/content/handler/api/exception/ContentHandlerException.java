package com.sap.engine.services.content.handler.api.exception;

/**
 * A content handler's transaction could not do its work; nothing of it stays.
 */
public class ContentHandlerException extends Exception {

	private static final long serialVersionUID = 1L;

	public ContentHandlerException(String message, Throwable cause) {
		super(message, cause);
	}
}
