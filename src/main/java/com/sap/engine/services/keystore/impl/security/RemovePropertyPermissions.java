/*
 * Privileged action that removes the permissions of a view property key from both connectors.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

final class RemovePropertyPermissions implements PrivilegedAction {
	private String viewAlias = null;
	private String key = null;
	private Exception result = null;

	RemovePropertyPermissions(
		String viewAlias,
		String key) {
			this.viewAlias = viewAlias;
			this.key = key;
	}

	public Object run() {
		try {
			UMESecurityConnector.getConnector().destroyPropertyPermission(viewAlias, key);
			CodeBasedSecurityConnector.getConnector().destroyPropertyPermission(viewAlias,key) ;
		} catch (Exception e) {
			result = e;
		}
		// Null on success; otherwise the first exception, after which the second removal is
		// skipped.
		return result;
	}
}
