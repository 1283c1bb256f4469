package com.sap.engine.services.ejb3.jacc;

import java.util.ArrayList;

import javax.security.jacc.EJBRoleRefPermission;
import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyContextException;

/**
 * EJBRoleRefPermissions container. Holds a role link name and all of the
 * EJBRoleRefPermissions belonging to it.
 *
 * For internal use.
 */
class RoleRefPermissionsHolder extends PermissionsHolder {
	private String roleLink;
	private ArrayList roleRefPermissions;

	void addRoleRefPermission(EJBRoleRefPermission roleRefPermission) {
		roleRefPermissions.add(roleRefPermission);
	}

	RoleRefPermissionsHolder(String _roleLink) {
		roleLink = _roleLink;
		roleRefPermissions = new ArrayList();
	}

	/**
	 * After clear, both fields are null, so addToPolicy or addRoleRefPermission would throw
	 * NullPointerException.
	 */
	void clear() {
		clearHolders(roleRefPermissions); 
		roleRefPermissions = null;
		roleLink = null;
	}

	/**
	 * Adds this RoleRef's permissions collection to specified policy configuration.
	 * If error occurs during adding permissions to policy configuration
	 * throws exception.
	 *
	 * @param policyConfiguration Policy configuration, to add roleref permissions.
	 * 
	 * @exception PolicyContextException If error occurs during adding permission to policy.
	 */
	void addToPolicy(PolicyConfiguration policyConfiguration) throws PolicyContextException {
		final String methodSign = "addToPolicy(PolicyConfiguration policyConfiguration)";

		int size = roleRefPermissions.size();
		EJBRoleRefPermission roleRefPermission = null;

		for (int i = 0;i < size;i++) {
			roleRefPermission = (EJBRoleRefPermission)roleRefPermissions.get(i);

			if (SecurityProviderModule.location.beDebug()) {
				SecurityProviderModule.location.debugT(methodSign, "Adding to role link ('" +
						roleLink + "') policy the following roleref permission: " +
						roleRefPermission.getActions());
			}

			// Every ref permission is granted to the linked role, which is why refs are grouped by
			// role link.
			policyConfiguration.addToRole(roleLink, roleRefPermission);
		}
	}
}
