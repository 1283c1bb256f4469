/*
 * Finds a role by name among the given roles and returns its mapped user names or group names. It
 * returns null when roles is null or empty or when no role has that name.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.deploy.ear.common.SecurityRoles;

public class UsersMappingViewHelper {

	public static String[] getUsers(final SecurityRoles[] roles, final String roleName) {

		if (roles != null && roles.length > 0) {

			SecurityRoles role = SecurityRolesViewHelper.getRole(roleName, roles);

			if (role != null) {

				return role.getUserNames();
			}
		}

		return null;
	}

	public static String[] getGroups(final SecurityRoles[] roles, final String roleName) {

		if (roles != null && roles.length > 0) {

			SecurityRoles role = SecurityRolesViewHelper.getRole(roleName, roles);

			if (role != null) {

				return role.getUserGroup();
			}
		}

		return null;
	}
}
