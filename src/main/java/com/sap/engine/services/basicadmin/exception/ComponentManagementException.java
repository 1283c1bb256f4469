/*
 * Exception for component property management failures. It passes a resource ID, optional message
 * arguments and an optional cause to BasicadminException. It also keeps its own copy of the
 * resource ID, so handlers can read it back through getId and tell the failures apart. The string
 * constants are those resource IDs.
 */
package com.sap.engine.services.basicadmin.exception;

public class ComponentManagementException extends BasicadminException {

	public static final String ATTEMPT_TO_PASS_EMPTY_PROPERTIES_TO_COMPONENT_$0 = "basicadmin_1020";
	public static final String DUPLICATE_PROPERTIES_FOR_UPDATE_AND_RESTORE_FOR_COMPONENT_$0 = "basicadmin_1021";
	public static final String ATTEMPT_TO_MODIFY_NON_ONLINEMODIFIABLE_PROPERTY_$0_OF_COMPONENT_$1 = "basicadmin_1022";
	public static final String NO_SUCH_SERVICE_$0 = "basicadmin_1023";
	public static final String SERVICE_$0_DOES_NOT_PROVIDE_RUNTIME_PROPERTIES_CHANGE = "basicadmin_1024";
	public static final String UNABLE_TO_APPLY_PROPERTIES_OF_COMPONENT_$0_IN_DATABASE_REASON_$1 = "basicadmin_1025";
	public static final String UNABLE_TO_APPLY_PROPERTIES_RUNTIME_TO_SERVICE_$0_REASON_$1 = "basicadmin_1026";
	public static final String UNABLE_TO_APPLY_PROPERTIES_RUNTIME_TO_MANAGER_$0_REASON_$1 = "basicadmin_1029";
	public static final String UNABLE_TO_COMMIT_CHANGED_PROPERTIES_OF_COMPONENT_$0_IN_DB_REASON_$1 = "basicadmin_1027";
	public static final String UNABLE_TO_ROLLBACK_CHANGED_PROPERTIES_OF_COMPONENT_$0_IN_DB_REASON_$1 = "basicadmin_1028";
	public static final String UNABLE_TO_CREATE_NESTED_PROPERTY_OF_COMPONENT_$0_REASON_$1 = "basicadmin_1030";
	public static final String DISALLOWED_ATTEMPT_TO_CREATE_NESTED_PROPERTY_$0_OF_COMPONENT_$1_AT_ROOT_LEVEL = "basicadmin_1031";

	/**
	 * Copy of the resource ID given to the constructor; it stays null when only a cause is
	 * supplied.
	 */
	private String ressourceId = null;
	
	
	public ComponentManagementException(String ressourceId, Object[] args, Throwable cause) {
		super(ressourceId, args, cause);
		this.ressourceId = ressourceId;
	}

	public ComponentManagementException(String ressourceId) {
		super(ressourceId);
		this.ressourceId = ressourceId;
	}

	public ComponentManagementException(String ressourceId, Object[] args) {
		super(ressourceId, args);
		this.ressourceId = ressourceId;
	}

	public ComponentManagementException(String ressourceId, Throwable cause) {
		super(ressourceId, cause);
		this.ressourceId = ressourceId;
	}
	/**
	 * The only constructor that leaves ressourceId null, so getId returns null for exceptions
	 * built this way.
	 */
	public ComponentManagementException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Returns the ID exactly as passed in, allowing comparison against the constants above.
	 */
	public String getId() {
		return this.ressourceId;
	}
}
