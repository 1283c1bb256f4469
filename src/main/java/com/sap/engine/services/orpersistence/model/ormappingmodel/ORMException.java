package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * Thrown when the object/relational mapping of a persistence unit cannot be built from its
 * annotations and mapping files, or is inconsistent.
 */
public class ORMException extends Exception {

	private static final long serialVersionUID = 1L;

	public ORMException(String message) {
		super(message);
	}

	public ORMException(String message, Throwable cause) {
		super(message, cause);
	}
}
