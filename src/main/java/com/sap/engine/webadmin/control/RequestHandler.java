package com.sap.engine.webadmin.control;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The handler, that can parse data from the <code>HttpServletRequest</code>
 * and embed them into specific <code>Event</code> object according to
 * Command pattern.
 * 
 *
 */


public interface RequestHandler {	 
	/**
	 * Parse input <code>HttpServletRequest</code> and embed data into 
	 * newborn <code>Event</code> object. Returned <code>Event</code> should be 
	 * processed by some instance of <code>EventHandler</code>.
	 * @param request - client's request.
	 * @return the new event, that corresponds to the request.
	 */
	public Event parseRequest(HttpServletRequest request);

	/**
	 * Configuring of <code>RequestHandler</code>, associated with this
	 * <code>EventHandler</code>.
	 */
	public void setRequestProcessor(RequestProcessor _processor);

	/**
	 * Removes session attributes created by this handler.
	 */
	public void clearSession(HttpSession session) ;
}
