package com.sap.engine.services.orpersistence.model.persistenceunit;

/**
 * A mapping file (orm.xml) that cannot be read.
 */
public class ORMXMLParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public ORMXMLParserException(String message, Throwable cause) {
		super(message, cause);
	}
}
