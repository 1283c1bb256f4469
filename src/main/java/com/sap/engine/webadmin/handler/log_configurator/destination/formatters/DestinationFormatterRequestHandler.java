/*
 * Turns an HTTP request into a DestinationFormatterEvent, or returns null. The "actions" parameter
 * chooses edit or remove, and the formatter name must be non-empty. The formatter type is
 * optional; the handler reads it only for the name "Anonymous".
 */
package com.sap.engine.webadmin.handler.log_configurator.destination.formatters;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class DestinationFormatterRequestHandler extends RequestHandlerBase {

	public Event parseRequest(HttpServletRequest request) {
		String action = request.getParameter("actions");

		if (action != null) {
			return getDestinationFormatterEvent(request, action);
		}
		return null;
	}

    private Event getDestinationFormatterEvent(HttpServletRequest request, String action) {
        int type = getEventType(action);
        if (type != -1) {
            String formatterName = request.getParameter(DestinationFormatterConstants.FORMATTER_NAME);
            if (!isValid(formatterName)) {
                return null;
            }

            // Not validated, so it may be null or empty.
            String formatterType = request.getParameter(DestinationFormatterConstants.FORMATTER_TYPE);

            return new DestinationFormatterEvent(type, formatterName, formatterType);
        }
        return null;
    }

	/**
	 * Unknown actions give -1, and that produces a null event. For example,
	 * "remove.destinations.formatter" gives 1.
	 */
	private int getEventType(String action) {
		if (action.equals(DestinationFormatterConstants.EDIT_FORMATTER_ACTION_KEY)) {
			return DestinationFormatterEvent.EDIT_FORMATTER_EVENT_TYPE;
		}
		if (action.equals(DestinationFormatterConstants.REMOVE_FORMATTER_ACTION_KEY)) {
			return DestinationFormatterEvent.REMOVE_FORMATTER_EVENT_TYPE;
		}
		return -1;
	}
	
	/**
	 * Rejects null and zero-length strings.
	 */
	private boolean isValid(String toCheck) {
		if (toCheck == null || toCheck.length()<=0) {
			return false;
		}
		return true;
	}
}
