package com.sap.engine.services.jmsconnector.exceptions;

import javax.resource.NotSupportedException;

/**
 * This exception is thrown when trying to detach an attached destination
 */
public class NotDetachableException extends NotSupportedException {

	/**
	 * The serialized form is given a fixed version id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This takes a plain message text, not a key from the messages file.
	 */
	public NotDetachableException(String msg) {
		super(msg);
	}
	
	/**
	 * This form keeps the given exception as the cause.
	 */
	public NotDetachableException(String msg, Exception e) {
		super(msg, e);
  }
}
