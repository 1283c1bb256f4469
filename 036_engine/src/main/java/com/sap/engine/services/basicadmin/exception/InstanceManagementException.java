/*
 * Exception for cluster instance administration failures. Each constructor hands its resource ID,
 * optional message arguments and optional cause unchanged to BasicadminException. The string
 * constants name resource IDs. ClusterManagement passes the basicadmin_1001 ID as a literal, with
 * the operation name as its single argument.
 */
package com.sap.engine.services.basicadmin.exception;

public class InstanceManagementException extends BasicadminException {

	public static final String UNABLE_TO_RETREIVE_INSTANCE_INFORMATION_$0 = "basicadmin_1001";
	public static final String NO_DISPATCHER_FOUND_FOR_INSTANCE_$0 = "basicadmin_1002";
	public static final String MAYBE_THE_MESSAGE_SERVER_IS_DOWN_$0 = "basicadmin_1003";
	public static final String ERROR_GETTING_CONFIGLEVEL_INSTANCE_NOT_FOUND = "basicadmin_1010";
	public static final String ERROR_GETTING_CONFIGLEVEL_INSTANCE = "basicadmin_1011";
	public static final String ERROR_GETTING_CONFIGLEVEL_TEMPLATE = "basicadmin_1012";
	public static final String ERROR_REGISTERING_CHANGE_LISTENER = "basicadmin_1013";
	
	
	public InstanceManagementException(String ressourceId, Object[] args, Throwable cause) {
		super(ressourceId, args, cause);
	}

	public InstanceManagementException(String ressourceId) {
		super(ressourceId);
	}

	public InstanceManagementException(String ressourceId, Object[] args) {
		super(ressourceId, args);
	}

	public InstanceManagementException(String ressourceId, Throwable cause) {
		super(ressourceId, cause);
	}
	/**
	 * The cause-only form gives no resource ID, so the message comes from whatever
	 * BasicadminException derives from the cause.
	 */
	public InstanceManagementException(Throwable cause) {
		super(cause);
	}

}
