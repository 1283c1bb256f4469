/*
 * Runs the application locking admin actions against the runtime interface stored in the HTTP
 * session under "runtime". DETAILS copies one lifetime description into a
 * LifetimeDescriptionObject and publishes it, together with its id, as request attributes; RESET
 * clears the runtime's time statistics. Other type codes do nothing here, so the refresh actions
 * only lead to the view handler reading fresh data. A HandlerException is turned into an error
 * message on the request instead of being rethrown.
 */
package com.sap.engine.webadmin.handler.applocking;

import com.sap.engine.services.applocking.AppLockingRuntimeInterface;
import com.sap.engine.services.applocking.LifetimeDescription;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Event handler for application locking admin operations
 * 
 */
public class AppLockingEventHandler extends EventHandlerBase implements AppLockingConstants {

	public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
		HttpSession session = request.getSession(true);
		try {
			switch (((AppLockingEvent) _event).getEventType()) {
			case AppLockingEvent.DETAILS:
				getDetails(((AppLockingEvent) _event).getSessionId(), request, session);
				break;
			case AppLockingEvent.RESET:
				resetStatistics(session);
			default:
				break;
			}
		} catch (HandlerException he) {
			processor.setErrorMessage(he.getMessage(), he, request); 
		}

	}

	// Get runtime details information from runtime interface
	private void getDetails(String sessionId, HttpServletRequest request, HttpSession session) throws HandlerException {
		
		// Get runtime interface
		AppLockingRuntimeInterface runtime = (AppLockingRuntimeInterface) session.getAttribute("runtime");
		
		// Get runtime description
		LifetimeDescription[] descriptions = runtime.getLifetimeDescriptions();
		// The session id is read as a position in the runtime's description array, e.g. "2"
		// selects descriptions[2], the same array the view handler copies index by index into
		// SESSION_DATA.
		LifetimeDescription description = descriptions[Integer.parseInt(sessionId)];
		
		LifetimeDescriptionObject currentSession = new LifetimeDescriptionObject(
				description.getOwner(),
				description.getUser(),
				description.getLifetime(),
				description.getCreationTime(),
				description.getLastChangeTime());
		
		request.setAttribute(CURRENT_SESSION, currentSession);
		request.setAttribute(CURRENT_SESSION_ID, sessionId);
	}

	// Reset statistics of application locking using applocking runtime interface
	private void resetStatistics(HttpSession session) throws HandlerException {
		AppLockingRuntimeInterface runtime = (AppLockingRuntimeInterface) session.getAttribute("runtime");		
		runtime.resetTimeStatistics();
	}
}
