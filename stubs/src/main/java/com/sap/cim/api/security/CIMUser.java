/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: the user a CIM
 * client acts for. Subclasses say which roles the user holds.
 */
package com.sap.cim.api.security;

import java.security.Principal;

public abstract class CIMUser implements Principal {

	public abstract String getName();

	public boolean isInRole(String role) {
		return false;
	}

	public void checkRole(String role) {
		if (!isInRole(role))
			throw new SecurityException("user " + getName() + " is not in role " + role);
	}
}
