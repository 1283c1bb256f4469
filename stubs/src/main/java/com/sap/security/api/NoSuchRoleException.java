/*
 * Stand-in for the user management of the sign-in service (not rebuilt): the failure for a role it
 * does not know.
 */
package com.sap.security.api;

/** The user management knows no role of the name asked for. */
public class NoSuchRoleException extends UMException {

	public NoSuchRoleException(String message) {
		super(message);
	}
}
