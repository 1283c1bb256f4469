/*
 * Defines the resource ids 1101 and 1102 for command-line argument errors, and an exception whose
 * five constructors all forward unchanged to the matching AdminException constructor.
 */
package com.sap.engine.services.adminadapter.exception;

public class CommandLineParserException extends AdminException {

	/**
	 * The two arguments belonging to this id are passed in the args array.
	 */
	public final static String ARG_$1_DOES_NOT_START_WITH_$2 = "adminadapter_1101";
	public final static String ARG_$1_ARGUMENT_NAME_NOT_SPECIFIED = "adminadapter_1102";

	public CommandLineParserException(final Throwable cause) {
		super(cause);
	}


	public CommandLineParserException(final String ressourceId, final Object[] args, final Throwable cause) {
		super(ressourceId, args, cause);
	}

	public CommandLineParserException(final String resourceId, final Object[] args) {
		super(resourceId, args);
	}

	public CommandLineParserException(final String resourceId) {
		super(resourceId);
	}

	public CommandLineParserException(final String resourceId, final Throwable cause) {
		super(resourceId, cause);
	}

}
