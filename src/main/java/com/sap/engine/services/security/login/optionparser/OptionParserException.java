package com.sap.engine.services.security.login.optionparser;

/**
 * Checked exception for option map errors, such as an invalid user mapping mode.
 */
public class OptionParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public OptionParserException(String message, Throwable cause) {
		super(message, cause);
	}

	public OptionParserException(String message) {
		super(message);
	}
}
