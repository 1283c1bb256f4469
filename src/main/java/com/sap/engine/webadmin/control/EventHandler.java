package com.sap.engine.webadmin.control;

import javax.servlet.http.HttpServletRequest;

/**
 * The handler, that processes specific client requests
 * (depending on the concrete user scenario).
 * 
 *
 */
 

public interface EventHandler 
{
	/**
	 * Get <code>Event</code> as parameter and provide all needed
	 * functionality to respond to the specific request from the client side.
	 */
	public void processEvent(Event newEvent, HttpServletRequest request) throws HandlerException;
	
	/**
	 * Configuring of <code>RequestHandler</code>, associated with this
	 * <code>EventHandler</code>.
	 */
	public void setRequestProcessor(RequestProcessor _processor);


}
