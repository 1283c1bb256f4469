/*
 * Turns an HTTP request into a DestinationEvent, or returns null when the request does not
 * describe a valid destination action. The "actions" parameter chooses add, edit or remove. Name,
 * type, effective severity, limit and count must all be non-empty. Pattern and encoding are passed
 * through as they are, possibly null.
 */
package com.sap.engine.webadmin.handler.log_configurator.destination;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class DestinationRequestHandler extends RequestHandlerBase {

	/**
	 * Returns null when there is no "actions" parameter at all.
	 */
	public Event parseRequest(HttpServletRequest request) {
		String action = request.getParameter("actions");

		if (action != null) {
			return getDestinationEvent(request, action);
		}
		return null;
	}

    /**
     * Each required parameter is checked in turn, and the first missing or empty one ends parsing
     * with null. Remove also needs all five, even though the handler uses only the name for it.
     */
    private Event getDestinationEvent(HttpServletRequest request, String action) {
        int type = getEventType(action);
        if (type != -1) {
            String destinationName = request.getParameter(DestinationConstants.DESTINATION_NAME);
            if (!isValid(destinationName)) {
                return null;
            }

            String destinationType = request.getParameter(DestinationConstants.DESTINATION_TYPE);
            if (!isValid(destinationType)) {
                return null;
            }

            String effectiveSeverity = request.getParameter(DestinationConstants.EFF_SEVERITY);
            if (!isValid(effectiveSeverity)) {
                return null;
            }

            String limit = request.getParameter(DestinationConstants.LIMIT);
            if (!isValid(limit)) {
                return null;
            }

            String count = request.getParameter(DestinationConstants.COUNT);
            if (!isValid(count)) {
                return null;
            }

            return new DestinationEvent(type, destinationName, destinationType,
                    request.getParameter(DestinationConstants.PATTERN),
                    request.getParameter(DestinationConstants.ENCODING), effectiveSeverity, limit, count);
        }
        return null;
    }

	/**
	 * Unknown action strings give -1, and getDestinationEvent turns that into a null result. For
	 * example, "log.destination.edit" gives 1.
	 */
	private int getEventType(String action) {
		if (action.equals(DestinationConstants.ADD_DESTINATION_ACTION_KEY)) {
			return DestinationEvent.ADD_DESTINATION_EVENT_TYPE;
		}
		if (action.equals(DestinationConstants.EDIT_DESTINATION_ACTION_KEY)) {
			return DestinationEvent.EDIT_DESTINATION_EVENT_TYPE;
		}
		if (action.equals(DestinationConstants.REMOVE_DESTINATION_ACTION_KEY)) {
			return DestinationEvent.REMOVE_DESTINATION_EVENT_TYPE;
		}
		return -1;
	}
	
	/**
	 * Null and the empty string are rejected; a blank string of spaces passes.
	 */
	private boolean isValid(String toCheck) {
		if (toCheck == null || toCheck.equals("")) {
			return false;
		}
		return true;
	}
}
