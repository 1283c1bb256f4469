/*
 * Builds the request attributes for the users mapping tab. It first publishes the role names and
 * the selected role, which is the request parameter when sent, otherwise the first role. It then
 * reads that role's mapped users and groups and lists every user and group in the active user
 * store of the current cluster entity. The full lists go through Utils.filter with the role's
 * current members before being stored as the available lists. handleSecurityRoles must run before
 * handleMapping, because handleMapping reads the selected role back from the request attribute.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.adminadapter.interfaces.ManagementInterfaceProxyFactory;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.security.remote.RemoteIterator;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.RemoteUserStore;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.util.Utils;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class UsersMappingView {

	public static void handleView(final HttpServletRequest request) throws HandlerException {

		try {

			SecurityRoles[] roles = SecurityRolesView.getSecurityRoles(request.getSession(true));

			if (roles != null) {

				handleSecurityRoles(request, roles);

				handleMapping(request, roles);
			}

		} catch (IllegalArgumentException e) {

			throw new HandlerException(e);
		}
	}

	/**
	 * Unlike SecurityRolesView.handleSecurityRoles, no role description is published here.
	 */
	public static void handleSecurityRoles(final HttpServletRequest request, final SecurityRoles[] roles) {

		String[] rolesNames = SecurityRolesViewHelper.getSecurityRolesNames(roles);

		request.setAttribute("security.roles.names", rolesNames);

		if (rolesNames != null && rolesNames.length > 0) {

			String currentRoleName = SecurityRolesView.getCurrentRoleName(request, rolesNames);

			request.setAttribute("security.roles.selected", currentRoleName);
		}
	}


	public static void handleMapping(final HttpServletRequest request, final SecurityRoles[] roles)
			throws HandlerException {

		try {

			RemoteUserStore userstore = getRemoteUserStore(request);

			// When the store factory reports no active store, none of the mapping attributes are
			// set.
			if (userstore != null) {

				String[] currentRoleUsers = null;

				String[] currentRoleGroups = null;

				// handleView never passes null roles, but direct callers that do get empty current
				// lists and no current-role attributes.
				if (roles != null) {

					String currentRole = (String)request.getAttribute("security.roles.selected");

					// Null when no role is selected or the name matches none, and that null is
					// passed on to Utils.filter.
					currentRoleUsers = UsersMappingViewHelper.getUsers(roles, currentRole);

					request.setAttribute(UsersMappingConstants.CURRENT_ROLE_USERS, currentRoleUsers);

					currentRoleGroups = UsersMappingViewHelper.getGroups(roles, currentRole);

					request.setAttribute(UsersMappingConstants.CURRENT_ROLE_GROUPS, currentRoleGroups);

				} else {

					currentRoleUsers = new String[0];

					currentRoleGroups = new String[0];
				}

				RemoteIterator userIter = userstore.getUserContext().listUsers();

				ArrayList users = new ArrayList();

				while(userIter.hasNext()) {

					// Entries are cast to String; a failure here, like any other in this block, is
					// wrapped into HandlerException by the catch below.
					String userName = (String)userIter.next();

					users.add(userName);
				}

				RemoteIterator groupIter = userstore.getGroupContext().listGroups();

				ArrayList groups = new ArrayList();

				while(groupIter.hasNext()) {

					String groupName = (String)groupIter.next();

					groups.add(groupName);
				}

				handleAvailableUsers((String[])users.toArray(new String[0]), currentRoleUsers, UsersMappingConstants.USERS_AVAILABLE, request);

				handleAvailableUsers((String[])groups.toArray(new String[0]), currentRoleGroups, UsersMappingConstants.GROUPS_AVAILABLE, request);
			}
		} catch (Exception e) {

			throw new HandlerException(e);
		}
	}

	public static RemoteUserStore getRemoteUserStore(final HttpServletRequest request)
      throws RemoteException {
    HttpSession session = request.getSession(true);

    try {
      // Needs the session to hold an Integer under "current.entity.clusterId" and the proxy
      // factory; a missing attribute throws NullPointerException, which like every failure here is
      // rethrown as RemoteException carrying the cause.
      int clusterId = ((Integer)session.getAttribute("current.entity.clusterId")).intValue();
      ManagementInterfaceProxyFactory managementInterfaceProxyFactory =
          (ManagementInterfaceProxyFactory)session.getAttribute("ManagementInterfaceProxyFactory");
      RemoteSecurity runtime = (RemoteSecurity)managementInterfaceProxyFactory.
          generateManagementInterfaceProxy(clusterId, "security");
      return runtime.getRemoteUserStoreFactory().getActiveUserStore();
    } catch (Exception e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

	/**
	 * The filtered array replaces only the local parameter; the caller's array is not reassigned.
	 */
	private static void handleAvailableUsers(String[] availableUsers, final String[] selectedUsers,
			final String key, final HttpServletRequest request) {

		availableUsers = Utils.filter(availableUsers, selectedUsers);

		request.setAttribute(key, availableUsers);
	}
}
