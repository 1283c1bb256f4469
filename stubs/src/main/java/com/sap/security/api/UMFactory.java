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
			throw new NoSuchRoleException("no role " + uniqueName + ": no user management stands behind this one");
		}

		public IRole newRole(String uniqueName) throws UMException {
			throw new UMException("no role " + uniqueName + " made: no user management stands behind this one");
		}

		public void deleteRole(String uniqueId) throws UMException {
			throw new NoSuchRoleException("no role " + uniqueId + ": no user management stands behind this one");
		}
	};

	private static final IUserFactory USER_FACTORY = new IUserFactory() {
		public IUser getUserByLogonID(String logonId) throws UMException {
			throw new UMException("no user " + logonId + ": no user management stands behind this one");
		}

		public IUser getUserByUniqueName(String uniqueName) throws UMException {
			throw new UMException("no user " + uniqueName + ": no user management stands behind this one");
		}

		public void invalidateCacheEntryByUniqueName(String uniqueName) {
		}
	};

	private static final IAnonymousUserFactory ANONYMOUS_USER_FACTORY = new IAnonymousUserFactory() {
		public IUser getAnonymousUser() throws UMException {
			throw new UMException("no anonymous user: no user management stands behind this one");
		}
	};

	/** The users of the user management. */
	public static IUserFactory getUserFactory() {
		return USER_FACTORY;
	}

	/** The anonymous user of the user management. */
	public static IAnonymousUserFactory getAnonymousUserFactory() {
		return ANONYMOUS_USER_FACTORY;
	}

	/** The roles of the user management. */
	public static IRoleFactory getRoleFactory() {
		return ROLE_FACTORY;
	}

	/** The authentication of the current request. */
	public static IAuthentication getAuthenticator() {
		return AUTHENTICATOR;
	}
}
