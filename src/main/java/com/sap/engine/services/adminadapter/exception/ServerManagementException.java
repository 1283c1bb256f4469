/*
 * Defines the resource ids 1401 to 1406 for failures while storing or announcing property changes,
 * and an exception that forwards each constructor's values to AdminException.
 */
package com.sap.engine.services.adminadapter.exception;

public class ServerManagementException extends AdminException {

	/**
	 * Ids 1401 to 1403 cover a service and 1404 to 1406 a manager; each group runs local store,
	 * global store, then notify.
	 */
	public final static String ERROR_SETTING_LOCAL_CUSTOM_SERVICE_$1_PROPS_IN_DB = "adminadapter_1401";
	public final static String ERROR_SETTING_GLOBAL_CUSTOM_SERVICE_$1_PROPS_IN_DB = "adminadapter_1402";
	public final static String ERROR_NOTIFYING_SERVICE_$1_OF_PROPS_CHANGE = "adminadapter_1403";
	public final static String ERROR_SETTING_LOCAL_CUSTOM_MANAGER_$1_PROPS_IN_DB = "adminadapter_1404";
	public final static String ERROR_SETTING_GLOBAL_CUSTOM_MANAGER_$1_PROPS_IN_DB = "adminadapter_1405";
	public final static String ERROR_NOTIFYING_MANAGER_$1_OF_PROPS_CHANGE = "adminadapter_1406";


	public ServerManagementException(final Throwable cause) {
		super(cause);
	}


	public ServerManagementException(final String ressourceId, final Object[] args, final Throwable cause) {
		super(ressourceId, args, cause);
	}

	public ServerManagementException(final String resourceId, final Object[] args) {
		super(resourceId, args);
	}

	public ServerManagementException(final String resourceId) {
		super(resourceId);
	}

	public ServerManagementException(final String resourceId, final Throwable cause) {
		super(resourceId, cause);
	}

}
