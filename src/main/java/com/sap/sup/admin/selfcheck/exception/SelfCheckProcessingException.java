package com.sap.sup.admin.selfcheck.exception;

/** The self check of a solution's landscape failed. */
public class SelfCheckProcessingException extends Exception {

	public SelfCheckProcessingException(String message, Throwable cause) {
		super(message, cause);
	}
}
