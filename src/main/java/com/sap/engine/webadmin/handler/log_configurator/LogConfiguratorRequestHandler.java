package com.sap.engine.webadmin.handler.log_configurator;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

/**
 * Turns the "actions" request parameter into a LogConfiguratorEvent.
 */
public class LogConfiguratorRequestHandler extends RequestHandlerBase {
	/**
	 * Any requests are parsed here.
	 * 
	 * @param request
	 *            the HTTP request.
	 * @see com.sap.engine.webadmin.control.RequestHandler#parseRequest(HttpServletRequest)
	 */
	public Event parseRequest(HttpServletRequest request) {
		String action = null;
		Event event = null;

		// Same parameter name as LogConfiguratorConstants.ACTION_KEY.
		action = request.getParameter("actions");

		// A request without an action yields no event.
		if (action != null) {
			event = getLogConfiguratorEvent(request, action);
		}
		return event;
	}// parseRequest()

	/**
	 * Creates the event for the given action, or returns null for an unknown action.
	 */
	public Event getLogConfiguratorEvent(HttpServletRequest request, String action) {
		// -1 marks an unrecognised action.
		int type = -1;

		if (action.equals("change.sql.trace")) {
			type = LogConfiguratorEvent.SQL_TRACE;
		}

		if (type != -1) {
			// The "sqlTrace" parameter may be absent and is passed on as null.
			return new LogConfiguratorEvent(type, request.getParameter("sqlTrace"));
		} else {
			return null;
		}
	}

}
