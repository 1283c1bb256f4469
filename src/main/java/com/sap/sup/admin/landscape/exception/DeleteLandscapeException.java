package com.sap.sup.admin.landscape.exception;

/** A landscape of a solution could not be deleted. */
public class DeleteLandscapeException extends Exception {

	public DeleteLandscapeException(String message, Throwable cause) {
		super(message, cause);
	}
}
