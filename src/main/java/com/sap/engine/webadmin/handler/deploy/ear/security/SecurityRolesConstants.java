/*
 * Keys for the list of security role names, the selected role and its description in requests.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

public interface SecurityRolesConstants {
	public static final String SECURITY_ROLES_NAMES = "security.roles.names";
	public static final String SECURITY_ROLES_SELECTED = "security.roles.selected";
	public static final String SECURITY_ROLES_SELECTED_DESCRIPTION = "security.roles.selected.description";
}
