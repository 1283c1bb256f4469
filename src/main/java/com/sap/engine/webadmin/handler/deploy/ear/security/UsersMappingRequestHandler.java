/*
 * Turns a users mapping form submission into a UsersMappingEvent, or returns null when anything it
 * needs is missing. The "actions" parameter decides both the event type (add or remove) and
 * whether users or groups are meant. Together those two choose which selection parameter supplies
 * the names. The role is found by name among the roles of the descriptor in the session, and the
 * event carries that SecurityRoles object.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class UsersMappingRequestHandler extends RequestHandlerBase {

	private static final String ACTIONS = "actions";

	private static final int USERS_ITEMS = 0;

	private static final int GROUPS_ITEMS = 1;

	public Event parseRequest(HttpServletRequest request) {

		SecurityRoles[] roles = null;

		try {

			roles = SecurityRolesView.getSecurityRoles(request.getSession(true));

		} catch (IllegalArgumentException e) {

			// An unsupported descriptor type yields no event rather than an error.
			return null;
		}

		if (roles == null) {

			return null;
		}

		String action = request.getParameter(ACTIONS);

		if (action == null) {
			return null;
		}

		// Example: action "ejb.security.groups.remove" gives REMOVE and GROUPS_ITEMS, so areUsers
		// becomes false and names are read from "mapping.roles.current.groups.selected".
		int type = resolveEventType(action);

		if (type == -1) {
			return null;
		}

		int itemsGeneralType = resolveItemsGeneralType(action);

		if (itemsGeneralType == -1) {
			return null;
		}

		boolean areUsers = true;

		if (itemsGeneralType == UsersMappingRequestHandler.GROUPS_ITEMS) {

			areUsers = false;
		}

		// Add reads the selection from the available list, and remove reads it from the role's
		// current list.
		String itemsType = resolveItemsType(type, areUsers);

		if (itemsType == null) {
			return null;
		}

		String selectedItems[] = request.getParameterValues(itemsType);

		if (selectedItems == null || selectedItems.length == 0) {

			return null;
		}

		// The role must be named explicitly; unlike the view, no first-role default is used here.
		String currentRole = request.getParameter("security.roles.selected");

		if (currentRole == null) {

			return null;
		}

		SecurityRoles role = SecurityRolesViewHelper.getRole(currentRole, roles);

		if (role == null) {

			return null;
		}

		return new UsersMappingEvent(type, role, selectedItems, areUsers);
	}

	/**
	 * -1 marks an action that is none of the four constants; resolveItemsGeneralType uses the same
	 * convention.
	 */
	private int resolveEventType(final String action) {

		int type = -1;

		if (action.equals(UsersMappingConstants.ADD_USERS) || action.equals(UsersMappingConstants.ADD_GROUPS)) {

			type = UsersMappingEvent.ADD;

		} else if (action.equals(UsersMappingConstants.REMOVE_USERS) || action.equals(UsersMappingConstants.REMOVE_GROUPS)) {

			type = UsersMappingEvent.REMOVE;
		}

		return type;
	}

	private int resolveItemsGeneralType(final String action) {

		int type = -1;

		if (action.equals(UsersMappingConstants.ADD_USERS) || action.equals(UsersMappingConstants.REMOVE_USERS)) {

			type = UsersMappingRequestHandler.USERS_ITEMS;

		} else if (action.equals(UsersMappingConstants.ADD_GROUPS) || action.equals(UsersMappingConstants.REMOVE_GROUPS)) {

			type = UsersMappingRequestHandler.GROUPS_ITEMS;
		}

		return type;
	}

	private String resolveItemsType(final int eventType, final boolean areUsers) {

		String type = null;

		if (eventType == UsersMappingEvent.ADD && areUsers) {

			type = UsersMappingConstants.USERS_AVAILABLE_SELECTED;

		} else if (eventType == UsersMappingEvent.REMOVE && areUsers) {

			type = UsersMappingConstants.CURRENT_ROLE_USERS_SELECTED;

		} else if (eventType == UsersMappingEvent.ADD && !areUsers) {

			type = UsersMappingConstants.GROUPS_AVAILABLE_SELECTED;

		} else if (eventType == UsersMappingEvent.REMOVE && !areUsers) {

			type = UsersMappingConstants.CURRENT_ROLE_GROUPS_SELECTED;
		}

		return type;
	}
}
