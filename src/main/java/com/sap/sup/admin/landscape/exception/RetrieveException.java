package com.sap.sup.admin.landscape.exception;

/** Landscape data could not be read. */
public class RetrieveException extends Exception {

	public RetrieveException(String message) {
		super(message);
	}

	public RetrieveException(String message, Throwable cause) {
		super(message, cause);
	}
}
