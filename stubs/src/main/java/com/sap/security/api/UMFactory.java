/*
 * Stand-in for the user management of the sign-in service (not rebuilt): its entry point, with
 * only what the applications call. No sign-in service stands behind it, so no user is logged in.
 */
package com.sap.security.api;

/** Entry point of the user management. */
public class UMFactory {

	private static final IAuthentication AUTHENTICATOR = new IAuthentication() {
		public IUser getLoggedInUser() {
			return null;
		}
	};

	private static final IRoleFactory ROLE_FACTORY = new IRoleFactory() {
		public IRole getRoleByUniqueName(String uniqueName) throws UMException {
			throw new UMException("no role " + uniqueName + ": no user management stands behind this one");
		}
	};

	/** The roles of the user management. */
	public static IRoleFactory getRoleFactory() {
		return ROLE_FACTORY;
	}

	/** The authentication of the current request. */
	public static IAuthentication getAuthenticator() {
		return AUTHENTICATOR;
	}
}
