/*
 * Turns an "access.set" form submission into an AccessControlEvent for the two fixed
 * access-control choices. It returns null when any required parameter is missing or the choice is
 * "Selected Roles", which AccessControlRolesRequestHandler covers instead.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class AccessControlRequestHandler extends RequestHandlerBase {
	
	private static final String ACTION = "actions";
	
	public Event parseRequest(HttpServletRequest request) {
	
		// get the action parameter
		String action = request.getParameter(ACTION);

		// check if action is "access.set"
		if (action == null || !"access.set".equals(action)) return null;
		
		// if action is "access.set", parse the parameters  
		String mainTarget = request.getParameter("access.targets.current.name");
		if (mainTarget == null) return null;
		
		String method = request.getParameter("access.targets.current.methods.current.shortdeclaration");
		if (method == null) return null;
		
		String accessControl = request.getParameter("access.controls.current");
		// Any choice other than "Selected Roles" goes on, so only the all-users and no-users
		// choices can produce an event here.
		if (accessControl == null || "Selected Roles".equals(accessControl)) return null;

		int type = getEventType(accessControl);
		if (type == -1) return null;
		
		AccessControlEvent event = new AccessControlEvent(type, mainTarget, method);
		
		return event;
	}
	
	
	/**
	 * Maps "All users" to 0 and "No users" to 1; any other text yields -1, which parseRequest
	 * turns into null.
	 */
	private static int getEventType(String accessControl) {
		int type = -1;

		// unchecked
		if ("All users".equals(accessControl)) type = 0;
		// uncallable
		else if ("No users".equals(accessControl)) type = 1;

		return type;
	}

}
