package com.sap.engine.webadmin.handler.applocking;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

/**
 * Request handler for application locking
 * 
 */
public class AppLockingRequestHandler extends RequestHandlerBase implements
		AppLockingConstants {

	public Event parseRequest (HttpServletRequest _request) {
		// A request without an "actions" parameter yields no event, like
		// an unknown action.
		String action = _request.getParameter("actions");
		if (action == null) return null;
		
		// Create different events depending on request type
		if (action.equalsIgnoreCase("session_refresh")) {
			return new AppLockingEvent(AppLockingEvent.SESSION_REFRESH); 
		} else if (action.equalsIgnoreCase("statistics_refresh"))  { 
			return new AppLockingEvent(AppLockingEvent.STATISTICS_REFRESH);
		} else if (action.equalsIgnoreCase("reset"))  { 
			return new AppLockingEvent(AppLockingEvent.RESET);
		} else if (action.equalsIgnoreCase("details")) {
			// Only details carries a sessionId; it is passed unchecked to the event handler.
			return new AppLockingEvent(AppLockingEvent.DETAILS, _request.getParameter("sessionId")); 
		}
		// Unknown actions yield no event.
		return null;
	}
}
