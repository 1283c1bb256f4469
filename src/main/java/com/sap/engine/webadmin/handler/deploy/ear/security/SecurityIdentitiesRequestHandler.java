/*
 * Turns the security identity form of a request into a SecurityIdentitiesEvent for
 * SecurityIdentiesEventHandler. It returns null, meaning no event, when no option is submitted or
 * when the option is neither caller identity nor run-as. Otherwise it collects the description,
 * the selected role and a single identity name.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class SecurityIdentitiesRequestHandler extends RequestHandlerBase implements SecurityIdentityConstants {

	/* (non-Javadoc)
	 * @see com.sap.engine.webadmin.control.RequestHandlerBase#parseRequest(javax.servlet.http.HttpServletRequest)
	 */
	public Event parseRequest(HttpServletRequest request) {
		String selectedSecurityOption = request.getParameter(INVOCATIONS_SECURITY_OPTIONS_SELECTED);
		if (selectedSecurityOption == null) {
			return null;
		}
		int type = resolveEventType(selectedSecurityOption);
		if (type == -1) {
			return null;
		}
		String description = request.getParameter(INVOCATIONS_SECURITY_OPTIONS_SELECTED_DESCR);
		// The role key is inherited from SecurityRolesConstants through the
		// SecurityRolesRefsConstants interface.
		String role = request.getParameter(SecurityRolesRefsConstants.SECURITY_ROLES_SELECTED);
		String identity = null;
		// A non-empty user wins over a group. For example, user u1 with group g1 gives u1; an
		// empty user with group g1 gives g1; both empty leave the identity null.
		String user = request.getParameter(USERS_AVAILABLE_SELECTED);
		if (user != null && user.length() != 0) {
			identity = user;
		} else {
			String group = request.getParameter(GROUPS_AVAILABLE_SELECTED);
			if (group != null && group.length() > 0) {
				identity = group;
			}
		}
		
		return new SecurityIdentitiesEvent(type, role, description, identity);
	}

	
	/*
	 * Maps the selected option to the event type: 0 for caller identity, 1 for run-as, -1 otherwise.
	 */ 
	private int resolveEventType(String securityOption) {
		int type = -1;
		if (USE_CALLER_IDENTITY.equals(securityOption)) {
			type = 0;	
		} else {
			if (RUN_AS.equals(securityOption)) {
				type = 1;
			} 
		}
		return type;
	}

}
