package com.sap.sup.admin.landscape.exception;

/** A solution could not be deleted. */
public class DeleteSolutionException extends Exception {

	public DeleteSolutionException(String message, Throwable cause) {
		super(message, cause);
	}
}
