/*
 * Defines the resource ids for configuration errors, numbered 1201 to 1206, and an exception that
 * passes a resource id, an optional argument array and an optional cause straight to
 * AdminException.
 */
package com.sap.engine.services.adminadapter.exception;

public class AdminConfigException extends AdminException {

	/**
	 * Each constant is only a resource id; any values for the message go in the args array given
	 * beside it.
	 */
	public final static String ERROR_IN_KEY_$1_CONNECTION_IDENTIFIER_EXPECTED = "adminadapter_1201";
	public final static String UNKNOWN_LOOKUP_METHOD_$1 = "adminadapter_1202";
  public final static String CONNECTION_PROPERTY_$1_MISSING = "adminadapter_1203";
  public final static String CONNECTION_PROPERTY_$1_ILLEGAL_VALUE_$2 = "adminadapter_1204";
	public final static String ERROR_IN_KEY_$1_LAF_NAME_EXPECTED = "adminadapter_1205";
  public final static String ERROR_IN_KEY_$1_CONNECTION_IDENTIFIER_OUT_OF_RANGE_MUST_BETWEEN_$2_$3 = "adminadapter_1206";


	/**
	 * Carries only a cause, with no resource id of its own.
	 */
	public AdminConfigException(final Throwable cause) {
		super(cause);
	}


	public AdminConfigException(final String ressourceId, final Object[] args, final Throwable cause) {
		super(ressourceId, args, cause);
	}

	public AdminConfigException(final String resourceId, final Object[] args) {
		super(resourceId, args);
	}

	public AdminConfigException(final String resourceId) {
		super(resourceId);
	}

	public AdminConfigException(final String resourceId, final Throwable cause) {
		super(resourceId, cause);
	}

}
