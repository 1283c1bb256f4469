/*
 * Stand-in for the user management of the sign-in service (not rebuilt): its entry point, with
 * only what the applications call. It answers from the node's security service stand-in
 * (standin.security.SecurityServiceFrame, the users and roles of users.properties): a user is a
 * user of its user store (logon id, unique name and id: the user's name), a role one of its roles
 * (unique name and id: the role's name), the logged-in user the user of the thread's security
 * session. No role is made or deleted, no permission is granted, and there is no anonymous user.
 */
package com.sap.security.api;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;

import java.lang.reflect.Proxy;
import java.security.Principal;
import java.util.Arrays;
import java.util.Iterator;

import standin.security.SecurityServiceFrame;

/** Entry point of the user management. */
public class UMFactory {

	private static final IAuthentication AUTHENTICATOR = new IAuthentication() {
		public IUser getLoggedInUser() {
			String name = SecurityServiceFrame.threadUser();
			try {
				return name == null ? null : user(name);
			} catch (UMException e) {
				return null;
			}
		}
	};

	private static final IRoleFactory ROLE_FACTORY = new IRoleFactory() {
		public IRole getRoleByUniqueName(String uniqueName) throws UMException {
			if (uniqueName == null || security().getAuthorizationContext().getSecurityRoleContext().getSecurityRole(uniqueName) == null) {
				throw new NoSuchRoleException("no role " + uniqueName + " in the security service's user store");
			}
			return (IRole) Proxy.newProxyInstance(IRole.class.getClassLoader(), new Class[] {IRole.class}, (proxy, method, args) -> {
				switch (method.getName()) {
				case "getUniqueID":
				case "getUniqueName":
				case "toString":
					return uniqueName;
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return uniqueName.hashCode();
				default:
					throw new UnsupportedOperationException(method.getName() + " is not in the user management stand-in");
				}
			});
		}

		public IRole newRole(String uniqueName) throws UMException {
			throw new UMException("no role " + uniqueName + " made: the roles of the security service's user store are not changed here");
		}

		public void deleteRole(String uniqueId) throws UMException {
			throw new UMException("role " + uniqueId + " not deleted: the roles of the security service's user store are not changed here");
		}
	};

	private static final IUserFactory USER_FACTORY = new IUserFactory() {
		public IUser getUserByLogonID(String logonId) throws UMException {
			return user(logonId);
		}

		public IUser getUserByUniqueName(String uniqueName) throws UMException {
			return user(uniqueName);
		}

		/** Nothing is cached: the user store reads its file anew when it changes. */
		public void invalidateCacheEntryByUniqueName(String uniqueName) {
		}
	};

	private static final IAnonymousUserFactory ANONYMOUS_USER_FACTORY = new IAnonymousUserFactory() {
		public IUser getAnonymousUser() throws UMException {
			throw new UMException("no anonymous user: the security service's user store has none");
		}
	};

	/** The security context of the node's security service; a UMException where none runs. */
	private static SecurityContext security() throws UMException {
		SecurityContext security = SecurityServiceFrame.running();
		if (security == null) {
			throw new UMException("no security service runs");
		}
		return security;
	}

	private static UserInfo userInfo(SecurityContext security, String name) {
		return name == null ? null : security.getUserStoreContext().getActiveUserStore().getUserContext().getUserInfo(name);
	}

	/** The user of the name in the security service's user store; an unknown one is a UMException. */
	private static IUser user(String name) throws UMException {
		SecurityContext security = security();
		if (userInfo(security, name) == null) {
			throw new UMException("no user " + name + " in the security service's user store");
		}
		return new User(name, security);
	}

	/** A user of the security service's user store; a principal of the subjects that run as it. */
	private static final class User implements IUser, Principal {
		private final String name;
		private final SecurityContext security;

		User(String name, SecurityContext security) {
			this.name = name;
			this.security = security;
		}

		/** Whether the role gives the user, or (if recursive) one of the user's groups, as its member. */
		public boolean isMemberOfRole(String roleUniqueId, boolean recursive) {
			SecurityRole role = security.getAuthorizationContext().getSecurityRoleContext().getSecurityRole(roleUniqueId);
			if (role == null) {
				return false;
			}
			if (Arrays.asList(role.getUsers()).contains(name)) {
				return true;
			}
			UserInfo info = userInfo(security, name);
			for (Iterator groups = !recursive || info == null ? null : info.getParentGroups(); groups != null && groups.hasNext();) {
				if (Arrays.asList(role.getGroups()).contains(groups.next())) {
					return true;
				}
			}
			return false;
		}

		public String getName() {
			return name;
		}

		public String getUniqueID() {
			return name;
		}

		/** No permission is granted: the user store keeps none. */
		public boolean hasPermission(String name, java.security.Permission permission) {
			return false;
		}

		public String toString() {
			return name;
		}
	}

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
