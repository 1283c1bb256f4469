package com.sap.engine.webadmin.control;

/**
 * The request in the context of the WEB application.
 * 
 */


public interface Event {
	/**
	 * Identifier of EventHandler that will processed this request.
	 * @return the event handler mapping.
	 */
	public String getEventHandlerMapping();



}
