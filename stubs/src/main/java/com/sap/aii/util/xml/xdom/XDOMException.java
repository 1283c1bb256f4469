/*
 * Stand-in for the exception of the exchange infrastructure's XML object model (an outside
 * library) when a document cannot be read.
 */
package com.sap.aii.util.xml.xdom;

public class XDOMException extends Exception {

	private static final long serialVersionUID = 1L;

	public XDOMException(String msg) {
		super(msg);
	}

	public XDOMException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
