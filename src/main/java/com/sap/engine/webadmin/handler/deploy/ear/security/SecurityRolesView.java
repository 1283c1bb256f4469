/*
 * Builds the request attributes for the security roles tab. It reads the archive descriptor stored
 * in the session and gets its security roles through SecurityRolesViewHelper. It then publishes
 * the role names, the chosen role and that role's description for the page. The chosen role is the
 * request parameter of the same key when one is sent, otherwise the first role. A descriptor of an
 * unsupported type surfaces as a HandlerException.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SecurityRolesView {

	public static void handleView(final HttpServletRequest request) throws HandlerException {

		try {

			// getSession(true) creates a session when none exists, so a fresh session simply holds
			// no descriptor and yields null roles.
			SecurityRoles[] roles = getSecurityRoles(request.getSession(true));

			// Without a descriptor no attribute is set, so the page finds no role data at all.
			if (roles != null) {

				handleSecurityRoles(request, roles);
			}

		} catch (IllegalArgumentException e) {

			throw new HandlerException(e);
		}
	}

	public static SecurityRoles[] getSecurityRoles(final HttpSession session)
			throws IllegalArgumentException {

		SecurityRoles[] roles = null;

		// Any stored object other than an ArchiveDescriptor or EARDescriptor makes the helper
		// throw IllegalArgumentException, which handleView wraps.
		Object dd = session.getAttribute("deploy.ear.archive-descriptor.current");

		if(dd != null){

			roles = SecurityRolesViewHelper.getSecurityRoles(dd);
		}

		return roles;
	}

	public static void handleSecurityRoles(final HttpServletRequest request,
			final SecurityRoles[] roles) {

		String[] rolesNames = SecurityRolesViewHelper.getSecurityRolesNames(roles);

		request.setAttribute("security.roles.names", rolesNames);

		if (rolesNames != null && rolesNames.length > 0) {

			String currentRoleName = getCurrentRoleName(request, rolesNames);

			request.setAttribute("security.roles.selected", currentRoleName);

			// The description can still be null when the parameter names a role that is not in the
			// list.
			if (currentRoleName != null) {

				String description = SecurityRolesViewHelper.getRoleDescription(currentRoleName,
						roles);

				request.setAttribute("security.roles.selected.description", description);
			}
		}
	}

	public static String getCurrentRoleName(final HttpServletRequest request,
			final String[] rolesNames) {

		return (String)getCurrent(request, "security.roles.selected", rolesNames);
	}

	/**
	 * A request parameter wins even when it is not in sequence; otherwise the first element is the
	 * default, e.g. names {"admin","guest"} with no parameter give "admin", and a null or empty
	 * sequence gives null.
	 */
	public static Object getCurrent(final HttpServletRequest request, final String key,
			final Object[] sequence) {

		String currentObject = request.getParameter(key);

		if (currentObject != null) {

			return currentObject;
		}

		if (sequence != null && sequence.length > 0) {

			return sequence[0];
		}
		return null;
	}
}
