/*
 * Turns an HTTP request into a LogControllerEvent for the log controller page. The "actions"
 * parameter selects add, modify or remove. A request without it, with an unknown action, or with
 * an empty controller name or effective severity yields null instead of an event.
 */
package com.sap.engine.webadmin.handler.log_configurator.logcontroller;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class LogcontrollerRequestHandler extends RequestHandlerBase {
	
	public Event parseRequest(HttpServletRequest request) {
		Event event = null;
		String action = request.getParameter("actions");
		if (action != null) {
			event = getLogcontrollerEvent(request, action);
		}
		return event;
	}
	
	private Event getLogcontrollerEvent(HttpServletRequest request, String action) {
		int type = getEventType(action);
		String name = request.getParameter(LogControllerConstants.CONTROLLER_NAME);
		if (!isValid(name)) {
			return null;
		}
		String severity = request.getParameter(LogControllerConstants.EFFECTIVE_SEVERITY);
		if (!isValid(severity)) {
			return null;
		}
		// An unknown action maps to -1 and yields null, but only after both required parameters
		// have passed. The bundle, min, max and readable values pass through unchecked and may be
		// null.
		if (type != -1) {
			return new LogControllerEvent(type, 
					name,
					request.getParameter(LogControllerConstants.BUNDLE_NAME),
					severity,
					request.getParameter(LogControllerConstants.MIN_SEVERITY),
					request.getParameter(LogControllerConstants.MAX_SEVERITY),
					request.getParameter("log.controller.readable"));
		}
		return null;
	}
	
	private int getEventType(String action) {
		if (action.equals(LogControllerConstants.ADD_LOGCONTROLLER_ACTION_KEY)) {
			return LogControllerEvent.LOG_CONTROLLER_ADD;
		}
		if (action.equals(LogControllerConstants.EDIT_LOGCONTROLLER_ACTION_KEY)) {
			return LogControllerEvent.LOG_CONTROLLER_MODIFY;
		}
		if (action.equals(LogControllerConstants.REMOVE_LOGCONTROLLER_ACTION_KEY)) {
			return LogControllerEvent.LOG_CONTROLLER_REMOVE;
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
