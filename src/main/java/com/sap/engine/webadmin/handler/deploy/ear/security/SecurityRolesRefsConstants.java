/*
 * Adds keys for role reference names, the selected reference and its description, and inherits the
 * security role keys.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

public interface SecurityRolesRefsConstants extends SecurityRolesConstants {
	public static final String SECURITY_ROLE_REFS_NAMES = "security.roles.selected.references.names";
	public static final String SECURITY_ROLE_REFS_NAMES_SELECTED = "security.roles.selected.references.names.selected";
	public static final String SECURITY_ROLE_REFS_SELECTED_DESCRIPTION = "security.roles.selected.references.names.selected.description";
}
