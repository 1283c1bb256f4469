/*
 * Privileged action that removes an entry's permissions from both the UME and the code-based
 * connector, returning null or the caught exception.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

/**
 * The class RemoveEntryPermissions removes the permissions of an entry
 * of a keystore view.
 * 
 */
final class RemoveEntryPermissions implements PrivilegedAction {
	private String viewAlias = null;
	private String entryAlias = null;
	private Exception result = null;

	RemoveEntryPermissions(
		String viewAlias,
		String entryAlias) {
			this.viewAlias = viewAlias;
			this.entryAlias = entryAlias;
	}

	public Object run() {
		try {
			// No user or component is captured; removal is keyed by view and entry alias only.
			UMESecurityConnector.getConnector().destroyEntryPermission(viewAlias,
					entryAlias);
			CodeBasedSecurityConnector.getConnector().destroyEntryPermission(viewAlias, entryAlias);
		} catch (Exception e) {
			result = e;
		}
		return result;
	}
}
