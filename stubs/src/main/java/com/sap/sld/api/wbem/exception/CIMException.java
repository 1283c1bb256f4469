/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: the failure of a
 * CIM request.
 */
package com.sap.sld.api.wbem.exception;

public class CIMException extends Exception {

	private static final long serialVersionUID = 1L;

	public CIMException(String message) {
		super(message);
	}

	public CIMException(String message, Throwable cause) {
		super(message, cause);
	}
}
