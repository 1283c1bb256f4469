package com.sap.engine.lib.orpersistence.jpqlparser;

/**
 * A comma separated list of dotted names (a query hint's value) is malformed.
 */
public class CSVParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public CSVParserException(String message) {
		super(message);
	}
}
