/*
 * Abstract EventHandler that keeps the RequestProcessor given to setRequestProcessor in a
 * protected field, so that subclasses' processEvent can use it.
 */
package com.sap.engine.webadmin.control;

import javax.servlet.http.HttpServletRequest;

public abstract class EventHandlerBase implements EventHandler {

	protected RequestProcessor processor;

	public abstract void processEvent(Event newEvent, HttpServletRequest request) throws HandlerException;

	public void setRequestProcessor(RequestProcessor _processor) {
		this.processor = _processor;
	}

}
