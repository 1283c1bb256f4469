/*
 * Names the two invocation security option values and the keys under which the identity view and
 * the request handler pass options, descriptions, users and groups.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

public interface SecurityIdentityConstants {
	
	public static final String USE_CALLER_IDENTITY = "use-caller-identity";
	public static final String RUN_AS = "run-as";

	public static final String INVOCATIONS_SECURITY_OPTIONS = "securityOptions";
	/**
	 * These keys, like the selected user and group keys, serve both as request parameter names and
	 * as request attribute names.
	 */
	public static final String INVOCATIONS_SECURITY_OPTIONS_SELECTED = "invocations.security.options.current";
	public static final String INVOCATIONS_SECURITY_OPTIONS_SELECTED_DESCR = "invocations.security.options.current.description";

	public static final String USERS_AVAILABLE = "availableUsers";
	public static final String USERS_AVAILABLE_SELECTED = "selectedUser";

	public static final String GROUPS_AVAILABLE = "availableGroups";
	public static final String GROUPS_AVAILABLE_SELECTED = "selectedGroup";
}
