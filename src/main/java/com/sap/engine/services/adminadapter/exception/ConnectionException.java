/*
 * Defines the resource ids 1301 to 1306 for failures while finding or opening a connection, and an
 * exception that forwards a resource id, arguments and cause to AdminException without changing
 * them.
 */
package com.sap.engine.services.adminadapter.exception;

public class ConnectionException extends AdminException {

	public final static String UNABLE_TO_LOOKUP_CONNECTION_PARAMETERS_FROM_$1 = "adminadapter_1301";
	public final static String UNKNOWN_LOAD_BALANCING_METHOD_$1 = "adminadapter_1302";
	public final static String $1_RETURNED_EMPTY_LIST_OF_CONNECTION_PARAMETERS = "adminadapter_1303";
	/**
	 * Only this id in the group has no $ marker in its name, so a caller can raise it with the
	 * resource-id-only constructor.
	 */
	public final static String MBEAN_SERVER_CONNECTION_NOT_INITIALIZED = "adminadapter_1304";
	public final static String INVALID_NI_ROUTE_STRING_$1 = "adminadapter_1305";
	public final static String UNABLE_TO_CONNECT_VIA_NI_ROUTE_STRING_$1 = "adminadapter_1306";


	public ConnectionException(final Throwable cause) {
		super(cause);
	}


	public ConnectionException(final String ressourceId, final Object[] args, final Throwable cause) {
		super(ressourceId, args, cause);
	}

	public ConnectionException(final String resourceId, final Object[] args) {
		super(resourceId, args);
	}

	public ConnectionException(final String resourceId) {
		super(resourceId);
	}

	public ConnectionException(final String resourceId, final Throwable cause) {
		super(resourceId, cause);
	}

}
