package com.sap.engine.services.monitor;

public class MonitorServiceException extends Exception {
	/**
	 * The cause is kept in this field rather than passed to the superclass, so getCause() does not
	 * return it; read it through getRootCause().
	 */
	private Throwable rootCause = null;

	/**
	 * No-arg constructor.
	 */
	public MonitorServiceException() {
	}

	/**
	 * Constructor.
	 * 
	 * @param message
	 *            exception's message.
	 */
	public MonitorServiceException(String message) {
		super(message);
	}

	/**
	 * Constructor.
	 * 
	 * @param cause
	 *            root cause.
	 */
	public MonitorServiceException(Throwable cause) {
		// No message is set here, so getMessage() returns null.
		setRootCause(cause);
	}

	/**
	 * Constructor.
	 * 
	 * @param message
	 *            message.
	 * @param cause
	 *            root cause.
	 */
	public MonitorServiceException(String message, Throwable cause) {
		super(message);
		setRootCause(cause);
	}

	/**
	 * @return Returns the rootCause.
	 */
	public Throwable getRootCause() {
		return rootCause;
	}

	/**
	 * @param rootCause Root cause to set.
	 */
	public void setRootCause(Throwable rootCause) {
		this.rootCause = rootCause;
	}
}
