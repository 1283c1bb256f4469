package com.sap.engine.webadmin.control;

/**
 * Failure of a view, event or request handler. The controllers show it on the
 * page as an error message: the message of the cause when there is one, else
 * its own message.
 */
public class HandlerException extends Exception {

	/**
	 * The exception that made the handler fail, or null.
	 */
	public Throwable detail;

	public HandlerException() {
	}

	public HandlerException(String message) {
		super(message);
	}

	public HandlerException(Throwable detail) {
		super(detail == null ? null : detail.toString(), detail);
		this.detail = detail;
	}

	public HandlerException(String message, Throwable detail) {
		super(message, detail);
		this.detail = detail;
	}
}
