/*
 * Stand-in for the exception of the exchange infrastructure's XML object model (an outside
 * library) for a path it cannot evaluate.
 */
package com.sap.aii.util.xml.xdom;

public class InvalidArgumentException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidArgumentException(String msg) {
		super(msg);
	}

	public InvalidArgumentException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
