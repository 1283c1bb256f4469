/*
 * Pairs a display name with a SecurityPermission, and toString returns the name. The name is
 * either given directly or generated as "permission_" followed by an index of 1 or more, and
 * changeIndex can regenerate it. equals requires both the name and the permission to match.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.jca.deploy.descriptor.SecurityPermission;

public class SecurityPermissionWrapper {
	
	private String name = null;
	private SecurityPermission secPerm = null;
	
	public SecurityPermissionWrapper(String displayName, SecurityPermission permission) throws IllegalArgumentException {
		// A null or empty name, or a null permission, is rejected with IllegalArgumentException.
		if (displayName == null || displayName.equals("") || permission == null) {
			throw new IllegalArgumentException("Incorrect field values. SecurityPermissionWrapper "
				+ "object can not be created.");
		}
		this.name = displayName;
		this.secPerm = permission;
	}
	
	public SecurityPermissionWrapper(int index, SecurityPermission permission) throws IllegalArgumentException {
		if (index < 1) {
			throw new IllegalArgumentException("Incorrect field values. SecurityPermissionWrapper "
				+ "object can not be created.");
		}
		if (permission == null) {
			throw new IllegalArgumentException("Incorrect field values. SecurityPermissionWrapper "
				+ "object can not be created.");
		}
		// For example, an index of 3 gives the name "permission_3".
		this.name = "permission_" + index;
		this.secPerm = permission;
	}
	
	public String getName() {
		return name;
	}
	
	public String toString() {
		return name;
	}
	
	public SecurityPermission getSecurityPermission() {
		return secPerm;
	}
	
	public void setSecurityPermission(SecurityPermission perm) {
		this.secPerm = perm;
	}
	
	/**
	 * An index below 1 is ignored. Otherwise the name becomes "permission_" plus the index, even
	 * for a wrapper built with a display name; for example, 2 gives "permission_2".
	 */
	public void changeIndex(int index) {
		if (index < 1) {
			return;
		}
		if (name == null) {
			return;
		}
		name = "permission_" + index;
	}
	
	public int hashCode() {
		return super.hashCode();
	}
	
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		if (!(obj instanceof SecurityPermissionWrapper)) {
			return false;
		}

		SecurityPermissionWrapper perm = (SecurityPermissionWrapper) obj;

		// Both fields are compared so that null matches only null; a non-null field is compared
		// with its own equals method.
		if (this.name != null) {
			if (!this.name.equals(perm.getName())) {
				return false;
			}
		} else {
			if (perm.getName() != null) {
				return false;	
			}
		}

		if (this.secPerm != null) {
			if (!this.secPerm.equals(perm.getSecurityPermission())) {
				return false;
			}
		} else {
			if (perm.getSecurityPermission() != null) {
				return false;
			}
		}

		return true;
	}	
}
