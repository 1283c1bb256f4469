/*
 * Fills the request attributes of the security identity JSP from the component descriptor in the
 * session. handleView works in order: it picks the current invocation option, then reads the
 * matching description. Only for run-as does it go on to list role names, the users and groups of
 * the chosen role or of the whole user store, and the selected user and group. Submitted request
 * parameters take priority over values stored in the descriptor, so a redisplayed form keeps what
 * was entered. Any exception, including RemoteException from the user store, is wrapped in a
 * HandlerException.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.security.remote.RemoteIterator;
import com.sap.engine.services.security.remote.RemoteUserStore;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.util.Utils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SecurityIdentitiesView implements SecurityIdentityConstants {
	
	/**
	 * Prepares the request attributes of the security identity view
	 */
	public static void handleView(HttpServletRequest request) throws HandlerException {
		try {
      HttpSession session = request.getSession(true);
      Descriptor dd  = (Descriptor) session.getAttribute("deploy.ear.component-descriptor.current");

      if (dd != null) {
        handleInvocationsSettings(request, dd);

        // Reads back the option that handleInvocationsSettings has just stored as an attribute, so
        // that call has to come first.
        String selectedInvSetting = (String) request.getAttribute(INVOCATIONS_SECURITY_OPTIONS_SELECTED);

        handleDescription(request, selectedInvSetting, dd);

        if (selectedInvSetting != null) {
          handleSecurityRoles(request, session, selectedInvSetting, dd);
        }
      }
    } catch (Exception e) {
			throw new HandlerException(e);
		}
	}
	
	private static void handleInvocationsSettings(HttpServletRequest request, Descriptor dd) {
		String[] invocationSecurityOptions = SecurityIdentitiesViewHelper.getSecurityOptions(dd);
		String currentOption = request.getParameter(INVOCATIONS_SECURITY_OPTIONS_SELECTED);
		
		// A submitted option is kept as is. Otherwise the descriptor's stored option is used and a
		// blank entry is put first in the choice list. Example: a session bean with no identity
		// gives options {"", use-caller-identity, run-as} with selection "".
		if ((currentOption != null)  && (currentOption.length() > 0)){
			request.setAttribute(INVOCATIONS_SECURITY_OPTIONS_SELECTED, currentOption);
		} else {
			currentOption = SecurityIdentitiesViewHelper.getSecurityOption(dd);		
			invocationSecurityOptions = Utils.merge(new String[]{""}, invocationSecurityOptions);
			if (currentOption == null) {
				currentOption = "";
			}
		}
		request.setAttribute(INVOCATIONS_SECURITY_OPTIONS_SELECTED, currentOption);
		request.setAttribute(INVOCATIONS_SECURITY_OPTIONS, invocationSecurityOptions);
	}

	private static void handleDescription(HttpServletRequest request, String invocationOption, Descriptor dd) {
		// The description follows the selected option: for run-as on an EJB it is the run-as
		// identity's, otherwise the security identity's; null is shown as empty.
		String description = SecurityIdentitiesViewHelper.getDescription(dd, invocationOption);
		if (description == null) {
			description = "";
		}
		request.setAttribute(SecurityIdentityConstants.INVOCATIONS_SECURITY_OPTIONS_SELECTED_DESCR, description);
	}

  private static void handleSecurityRoles(HttpServletRequest request, HttpSession session, String currentInvocationsSetting, Descriptor dd) throws HandlerException {
		// Role and identity lists are prepared only for run-as; when there are no roles or no role
		// names, nothing more is set.
		if (RUN_AS.equals(currentInvocationsSetting)) {
			SecurityRoles[] roles = SecurityRolesView.getSecurityRoles(request.getSession(true));
			if (roles != null) {
				String[] rolesNames = SecurityRolesViewHelper.getSecurityRolesNames(roles);
				if (rolesNames != null && rolesNames.length > 0) {
				  // A blank first entry lets the page show that no role is chosen.
				  rolesNames = Utils.merge(new String[] { "" }, rolesNames);

					request.setAttribute(SecurityRolesConstants.SECURITY_ROLES_NAMES, rolesNames);
					String currentRoleName = request.getParameter(SecurityRolesConstants.SECURITY_ROLES_SELECTED);
                                        // Without a submitted role, the descriptor's run-as role
                                        // name is used, or an empty string when it has no run-as
                                        // identity.
                                        if (currentRoleName == null) {
					  currentRoleName = SecurityIdentitiesViewHelper.getRunAsRoleName(dd);
                                        }
					request.setAttribute(SecurityRolesConstants.SECURITY_ROLES_SELECTED, currentRoleName);
          // When role is null, handleAvailableIds lists every user and group of the user store
          // instead of the role's own.
          SecurityRoles role = SecurityRolesViewHelper.getRole(currentRoleName, roles);
					handleSecurityIdentity(request, dd, role);
				}
			}
		}
	}

  private static void handleSecurityIdentity(HttpServletRequest request, Descriptor dd, SecurityRoles role)
    throws HandlerException {
		handleAvailableIds(request, role);

    String key = USERS_AVAILABLE_SELECTED;
    // Both the user and the group fall back to the descriptor's run-as user name when they are not
    // submitted.
    String selectedUser = getSelectedIdentity(request, key, dd);
    request.setAttribute(key, selectedUser);

    key = SecurityIdentityConstants.GROUPS_AVAILABLE_SELECTED;
    String selectedGroup = getSelectedIdentity(request, key, dd);
    request.setAttribute(key, selectedGroup);
    
	}

	// Without a role, all users and groups of the user store are offered.
	private static void handleAvailableIds(HttpServletRequest request, SecurityRoles role)
		throws HandlerException {
		String[] users = null;
		String[] groups = null;
					
		if (role != null) {
			users = role.getUserNames();
			groups = role.getUserGroup();
		} else {
			try {
				ArrayList user = new ArrayList();
				RemoteUserStore userStore = UsersMappingView.getRemoteUserStore(request);
				if (userStore != null) {
					// Users are copied first; then the same list is cleared and reused for groups.
					// A null store leaves both arrays null.
					RemoteIterator userIter = userStore.getUserContext().listUsers();
					while (((Iterator) userIter).hasNext()) {
						String userName = (String) ((Iterator) userIter).next();
						user.add(userName);
					}
					users = (String[]) user.toArray(new String[0]);
					user.clear();
					RemoteIterator groupIter = userStore.getGroupContext().listGroups();
					while (((Iterator) groupIter).hasNext()) {
						String groupName = (String) ((Iterator) groupIter).next();
						user.add(groupName);
					}
					groups = (String[]) user.toArray(new String[0]);
				}
			} catch (RemoteException e) {
				throw new HandlerException(e);
			}
		}
		// Both lists always start with a blank entry, and a missing list becomes just that blank
		// entry.
		if (users != null) {
			users = Utils.merge(new String[]{""}, users);
		} else {
			users = new String[] {""};
		}

		request.setAttribute(USERS_AVAILABLE, users);

		if (groups != null) {
			groups = Utils.merge(new String[]{""}, groups);
		} else {
			groups = new String[] {""};
		}
		request.setAttribute(GROUPS_AVAILABLE, groups);
	}

  private static String getSelectedIdentity(HttpServletRequest request, String key, Descriptor dd) {
    String selectedIdentity = request.getParameter(key);
		if (selectedIdentity == null) {
			selectedIdentity = SecurityIdentitiesViewHelper.getRunAsUser(dd);
		}
    return selectedIdentity;
  }
}
