package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

/**
 * Creates the permissions for a new keystore view.
 * 
 */
final class CreateViewPermissions implements PrivilegedAction {
	private String viewAlias = null;
	private Exception result = null;
	private String currentUser = null;
	private String callerComponent = null;

	CreateViewPermissions(String viewAlias) {
		this.viewAlias = viewAlias;
		// get the user that tries to create the new view
		// creating the view in the context of the personality of the user
		currentUser = UMESecurityConnector.getCurrentUser();
		// Caller identity is captured here because run() may execute on another thread.
		callerComponent = CodeBasedSecurityConnector.getCallerApplicationComponent();
	}

	public Object run() {
		try {
			// If this call throws, the code-based permission is not created and run() returns the
			// exception.
			UMESecurityConnector.getConnector().createViewPermission(currentUser,
                    viewAlias);
			CodeBasedSecurityConnector.getConnector().createViewPermission(callerComponent, viewAlias); 
		} catch (Exception e) {
			result = e;
		}
		return result;
	} 
}
