/*
 * Shared keys linking the users mapping parser and view. The list keys name request attributes
 * that the view fills, the *_SELECTED keys name request parameters that carry the chosen entries,
 * and the four add and remove values are the accepted values of the "actions" parameter.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

public interface UsersMappingConstants {

	public static final String USERS_AVAILABLE = "mapping.users.available";

	public static final String USERS_AVAILABLE_SELECTED = "mapping.users.available.selected";

	public static final String GROUPS_AVAILABLE = "mapping.groups.available";

	public static final String GROUPS_AVAILABLE_SELECTED = "mapping.groups.available.selected";

	public static final String CURRENT_ROLE_USERS = "mapping.roles.current.users";

	public static final String CURRENT_ROLE_USERS_SELECTED = "mapping.roles.current.users.selected";

	public static final String CURRENT_ROLE_GROUPS = "mapping.roles.current.groups";

	public static final String CURRENT_ROLE_GROUPS_SELECTED = "mapping.roles.current.groups.selected";

	public static final String ADD_USERS = "ejb.security.users.add";

	public static final String REMOVE_USERS = "ejb.security.users.remove";

	public static final String ADD_GROUPS = "ejb.security.groups.add";

	public static final String REMOVE_GROUPS = "ejb.security.groups.remove";
}
