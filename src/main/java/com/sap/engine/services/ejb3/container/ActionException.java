package com.sap.engine.services.ejb3.container;

/**
 * Failure of an {@link Action} of the EJB container (deploy, start, stop, remove of an
 * application and their steps); the container turns it into a deployment error or a warning.
 */
public class ActionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ActionException(String message) {
		super(message);
	}

	public ActionException(Throwable cause) {
		super(cause);
	}

	public ActionException(String message, Throwable cause) {
		super(message, cause);
	}

}
