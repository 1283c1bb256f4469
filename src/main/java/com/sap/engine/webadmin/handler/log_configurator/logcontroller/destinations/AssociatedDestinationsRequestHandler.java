/*
 * Builds an AssociatedDestinationsEvent from the "actions" request parameter and the parameters
 * each action needs. It returns null when the action is missing or unknown or when a required
 * value is empty. Edit requires the current destination and a destination type, remove only the
 * current destination, and add only the association type.
 */
package com.sap.engine.webadmin.handler.log_configurator.logcontroller.destinations;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class AssociatedDestinationsRequestHandler extends RequestHandlerBase {

	@Override
	public Event parseRequest(HttpServletRequest request) {
		Event event = null;
		String action = request.getParameter("actions");
		if (action != null) {
			event = getAssociatedDestinationEvent(request, action);
		}
		return event;
	}
	
	private Event getAssociatedDestinationEvent(HttpServletRequest request, String action) {
		int type = getEventType(action);
		switch (type) {
		case AssociatedDestinationsEvent.DESTINATION_EDIT_EVENT_TYPE:
			String destination = request.getParameter(AssociatedDestinationsConstants.CURRENT_DESTINATION);
			if (!isValid(destination)) {
				return null;
			}
			String destinationType = request.getParameter(AssociatedDestinationsConstants.DESTINATION_TYPE);
			if (!isValid(destinationType)) {
				return null;
			}
			return new AssociatedDestinationsEvent(type, destination, destinationType);
		case AssociatedDestinationsEvent.DESTINATION_ADD_EVENT_TYPE:
			String assType = request.getParameter(AssociatedDestinationsConstants.ASSOCIATION_TYPE);
			if (!isValid(assType)) {
				return null;
			}
			// For add, the selected destination and destination type pass unchecked and may be
			// null. The event handler treats the name "Anonymous" specially and otherwise looks
			// the name up among the configured destinations.
			return new AssociatedDestinationsEvent(type, 
					request.getParameter(AssociatedDestinationsConstants.SELECTED_DESTINATION),
					assType,
					request.getParameter(AssociatedDestinationsConstants.DESTINATION_TYPE));
		case AssociatedDestinationsEvent.DESTINATION_REMOVE_EVENT_TYPE:
			String des = request.getParameter(AssociatedDestinationsConstants.CURRENT_DESTINATION);
			if (!isValid(des)) {
				return null;
			}
			return new AssociatedDestinationsEvent(type, des);
		}
		// Reached for -1, the value getEventType returns for an unrecognized action.
		return null;
	}
	
	private int getEventType(String action) {
		if (action.equals(AssociatedDestinationsConstants.EDIT_CURRENT_DESTINATION)) {
			return AssociatedDestinationsEvent.DESTINATION_EDIT_EVENT_TYPE;
		}
		if (action.equals(AssociatedDestinationsConstants.REMOVE_CURRENT_DESTINATION)) {
			return AssociatedDestinationsEvent.DESTINATION_REMOVE_EVENT_TYPE;
		}
		if (action.equals(AssociatedDestinationsConstants.ADD_CURRENT_DESTINATION)) {
			return AssociatedDestinationsEvent.DESTINATION_ADD_EVENT_TYPE;
		}
		return -1;
	}
	
	/**
	 * Null and the empty string count as missing, while a whitespace-only string counts as
	 * present.
	 */
	private boolean isValid(String toCheck) {
		if (toCheck == null || toCheck.length() <= 0) {
			return false;
		}
		return true;
	}

}
