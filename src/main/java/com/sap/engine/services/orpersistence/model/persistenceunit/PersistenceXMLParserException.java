package com.sap.engine.services.orpersistence.model.persistenceunit;

/**
 * A persistence.xml that cannot be read.
 */
public class PersistenceXMLParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public PersistenceXMLParserException(String message, Throwable cause) {
		super(message, cause);
	}
}
