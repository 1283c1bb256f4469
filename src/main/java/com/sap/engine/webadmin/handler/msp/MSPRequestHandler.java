/*
 * Turns the "actions" request parameter into an MSPEvent by comparing it case-sensitively with the
 * command strings in MSPConstants; MSPEvent names MSPEventHandler as the class that executes the
 * result.
 */
package com.sap.engine.webadmin.handler.msp;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class MSPRequestHandler extends RequestHandlerBase
{
	/* (non-Javadoc)
	 * @see com.sap.engine.webadmin.control.RequestHandler#parseRequest(javax.servlet.http.HttpServletRequest)
	 */
	public Event parseRequest(HttpServletRequest req)
	{
		String cmd = req.getParameter("actions");
		
		// A missing parameter, like an unmatched one at the end, is logged and yields null instead
		// of an event.
		if (cmd == null)
		{
		  processor.log("MSPRequestHandler.parseRequest() : cmd=null");
		  return null;
		}
		
		// Each command string maps to exactly one event constant, and the strings are all
		// distinct, so the order of these checks does not change the result.
		if (cmd.equals(MSPConstants.ACTIVATE_STATISTICS_CMD))
			return new MSPEvent(MSPEvent.ACTIVATE_STATISTICS);

		if (cmd.equals(MSPConstants.DEACTIVATE_STATISTICS_CMD))
			return new MSPEvent(MSPEvent.DEACTIVATE_STATISTICS);

		if (cmd.equals(MSPConstants.RESET_STATISTICS_CMD))
			return new MSPEvent(MSPEvent.RESET_STATISTICS);

		if (cmd.equals(MSPConstants.INCREMENT_TRACE_LEVEL_CMD))
			return new MSPEvent(MSPEvent.INCREMENT_TRACE_LEVEL);

		if (cmd.equals(MSPConstants.DECREMENT_TRACE_LEVEL_CMD))
			return new MSPEvent(MSPEvent.DECREMENT_TRACE_LEVEL);

		if (cmd.equals(MSPConstants.RESET_TRACE_LEVEL_CMD))
			return new MSPEvent(MSPEvent.RESET_TRACE_LEVEL);
		
		if (cmd.equals(MSPConstants.UPDATE_LCR_CMD))
			return new MSPEvent(MSPEvent.UPDATE_LCR);

		if (cmd.equals(MSPConstants.ACTIVATE_CLIENT_STATISTICS_CMD))
			return new MSPEvent(MSPEvent.ACTIVATE_CLIENT_STATISTICS);

		if (cmd.equals(MSPConstants.DEACTIVATE_CLIENT_STATISTICS_CMD))
			return new MSPEvent(MSPEvent.DEACTIVATE_CLIENT_STATISTICS);

		if (cmd.equals(MSPConstants.RESET_CLIENT_STATISTICS_CMD))
			return new MSPEvent(MSPEvent.RESET_CLIENT_STATISTICS);
			
		processor.log("MSPRequestHandler.parseRequest() : cmd=null");
		return null;
	}

}
