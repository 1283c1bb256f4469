/*
 * Builds an AccessControlRolesEvent from a "roles.add" or "roles.remove" submission made while
 * "Selected Roles" is the chosen access control. Parameters are checked in order, and any missing
 * one returns null. The action type then decides which multi-select list supplies the role names:
 * adding reads from the available list and removing from the mapped list.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class AccessControlRolesRequestHandler extends RequestHandlerBase {
	
	private static final String ACTION = "actions";

	public Event parseRequest(HttpServletRequest request) {
	
		// get the action parameter
		String action = request.getParameter(ACTION);
		if (action == null) return null;

		int type = getEventType(action);
		if (type == -1) return null;

		String mainTarget = request.getParameter("access.targets.current.name");
		if (mainTarget == null) return null;
		
		String method = request.getParameter("access.targets.current.methods.current.shortdeclaration");
		if (method == null) return null;
		
		String accessControl = request.getParameter("access.controls.current");
		// Any other access control choice returns null here; AccessControlRequestHandler produces
		// events for those.
		if (accessControl == null || !"Selected Roles".equals(accessControl)) return null;
		
		String rolesGroup = resolveRolesGroup(type);
		if (rolesGroup == null) return null;
		String[] roles = request.getParameterValues(rolesGroup);
		// getParameterValues gives null when nothing was selected in the list, so an empty
		// selection produces no event.
		if (roles == null) return null;
		
		AccessControlRolesEvent event = new AccessControlRolesEvent(type, mainTarget, method, roles);
		
		return event;
	}
	

	private int getEventType(String action) {
		int type = -1;

		// add
		if ("roles.add".equals(action)) type = AccessControlRolesEvent.ADD;
		else if ("roles.remove".equals(action)) type = AccessControlRolesEvent.REMOVE;

		return type;
	}
	
	private String resolveRolesGroup(int type) {
		String rolesGroup = null;

		if (type == AccessControlRolesEvent.ADD) rolesGroup = "access.targets.roles.current.available.selected";
		else if (type == AccessControlRolesEvent.REMOVE) rolesGroup = "access.targets.roles.current.mapped.selected";

		return rolesGroup;
	}
}
