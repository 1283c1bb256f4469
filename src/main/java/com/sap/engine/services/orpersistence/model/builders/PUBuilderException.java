package com.sap.engine.services.orpersistence.model.builders;

/**
 * Thrown when the model of a persistence unit cannot be built.
 */
public class PUBuilderException extends Exception {

	private static final long serialVersionUID = 1L;

	public PUBuilderException(String message) {
		super(message);
	}

	public PUBuilderException(Throwable cause) {
		super(cause);
	}

	public PUBuilderException(String message, Throwable cause) {
		super(message, cause);
	}
}
