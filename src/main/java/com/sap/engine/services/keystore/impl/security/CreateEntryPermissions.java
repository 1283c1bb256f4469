package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

/**
 * The class CreateEntryPermissions creates the permissions for a new entry
 * of a keystore view.
 * 
 */
final class CreateEntryPermissions implements PrivilegedAction {
	private String viewAlias = null;
	private String entryAlias = null;
	/**
	 * Null after run() means both permission stores accepted the entry.
	 */
	private Exception result = null;
	private String currentUser = null;
	private String callerComponent = null;

	CreateEntryPermissions(
		String viewAlias,
		String entryAlias) {
			this.viewAlias = viewAlias;
			this.entryAlias = entryAlias;
			// get the user and the component that try to create the new entry
			currentUser = UMESecurityConnector.getCurrentUser();
			// User and component are captured at construction, in the caller's context, because
			// run() may execute later in a privileged context.
			callerComponent = CodeBasedSecurityConnector.getCallerApplicationComponent();
	}

	public Object run() {
		try {
			// The user store is updated first; if it throws, the code-based store is not touched.
			UMESecurityConnector.getConnector().createEntryPermission(currentUser, viewAlias, entryAlias);
			CodeBasedSecurityConnector.getConnector().createEntryPermission(callerComponent, viewAlias, entryAlias);
		} catch (Exception e) {
			result = e;
		}
		return result;
	}
}
