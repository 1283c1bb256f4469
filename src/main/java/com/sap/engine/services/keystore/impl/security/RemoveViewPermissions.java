/*
 * Privileged action that removes a view's permissions from the UME connector, then from the
 * code-based one.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

/**
 * class RemoveViewPermissions removes the permissions of a keystore view.
 */
final class RemoveViewPermissions implements PrivilegedAction { 
	private String viewAlias = null;
	private Exception result = null;

	RemoveViewPermissions(String viewAlias) {
		this.viewAlias = viewAlias;
	}

	public Object run() {
		try {
			UMESecurityConnector.getConnector().removeViewPermission(viewAlias);
			CodeBasedSecurityConnector.getConnector().removeViewPermission(viewAlias);
		} catch (Exception e) {
			result = e;
		}
		// Returns null on success or the caught exception; nothing is thrown to the caller.
		return result;
	}
}
