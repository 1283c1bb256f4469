/*
 * Stand-in for the user management of the sign-in service (not rebuilt): the authentication of
 * the current request.
 */
package com.sap.security.api;

/** The authentication of the current request. */
public interface IAuthentication {

	/** The user logged in on the current thread, or null if none. */
	IUser getLoggedInUser();
}
