/*
 * Each constructor hands its arguments unchanged to the matching BaseDeploymentException
 * constructor, adding no state or behavior of its own.
 */
package com.sap.engine.services.connector.exceptions;

/**
 * A BaseDeploymentException that marks problems of XML parsing.
 */
public class BaseXMLParserException extends BaseDeploymentException {

	public BaseXMLParserException(String msg) {
		super(msg);
	}

	public BaseXMLParserException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * There is no single-Object overload, so callers with one localization argument must wrap it
	 * in an array.
	 */
	public BaseXMLParserException(String msg, Object[] parameters) {
		super(msg, parameters);
	}

	public BaseXMLParserException(String msg, Object[] parameters, Throwable cause) {
		super(msg, parameters, cause);
	}

}
