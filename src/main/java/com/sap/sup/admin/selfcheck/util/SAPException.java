package com.sap.sup.admin.selfcheck.util;

/** A self check result could not be read. */
public class SAPException extends Exception {

	public SAPException(String message, Throwable cause) {
		super(message, cause);
	}
}
