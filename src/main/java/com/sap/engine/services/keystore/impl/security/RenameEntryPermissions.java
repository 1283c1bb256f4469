/*
 * Privileged action that moves an entry's permissions to its new alias, first in the UME connector
 * and then in the code-based connector.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

/**
 * The class RenameEntryPermissions moves the permissions of an entry
 * to its new alias.
 * 
 */
final class RenameEntryPermissions implements PrivilegedAction {
	private String viewAlias = null;
	private String entryAlias = null;
	private String newEntryAlias = null;
	private Exception result = null;

	RenameEntryPermissions(
		String viewAlias,
		String entryAlias,
		String newEntryAlias) {
			this.viewAlias = viewAlias;
			this.entryAlias = entryAlias;
			this.newEntryAlias = newEntryAlias;
	}

	public Object run() {
		try {
			UMESecurityConnector.getConnector().renameEntryPermission(viewAlias, entryAlias, newEntryAlias);
			// Runs only after the UME rename succeeded. A failure here is returned, not thrown,
			// and the UME rename stays in place.
			CodeBasedSecurityConnector.getConnector().renameEntryPermission(viewAlias, entryAlias, newEntryAlias);
		} catch (Exception e) {
			result = e;
		} 
		return result;
	}
}
