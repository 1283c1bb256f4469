/*
 * Toggles SQL tracing on the server in response to a page event. processEvent accepts only a
 * LogConfiguratorEvent and throws HandlerException for any other event. It then sets tracing on
 * the management interface, stored in the session under RUNTIME_INTERFACE_KEY, to the opposite of
 * the state the page reported. That session attribute must exist before an event arrives.
 */
package com.sap.engine.webadmin.handler.log_configurator;

import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class LogConfiguratorEventHandler extends EventHandlerBase {

	/**
	 * @see com.sap.engine.webadmin.control.EventHandlerBase#processEvent(com.sap.engine.webadmin.control.Event,
	 *      HttpServletRequest)
	 */
	public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
		if (_event instanceof LogConfiguratorEvent) {
			LogConfiguratorEvent event = (LogConfiguratorEvent) _event;
			processLogConfiguratorEvent(event, request);
		} else {
			throw new HandlerException("Unexpected event");
		}
	}

	/**
	 * Toggles the SQL trace: the event carries the current state, which is inverted.
	 */
	public void processLogConfiguratorEvent(LogConfiguratorEvent event, HttpServletRequest request) {
		HttpSession session = request.getSession();

		LogConfiguratorManagementInterface runtime = (LogConfiguratorManagementInterface) session
				.getAttribute(LogConfiguratorConstants.RUNTIME_INTERFACE_KEY);

		// For example, "true" turns tracing off and "false" turns it on, while any other value
		// leaves it unchanged. The state must be non-null, since equals is called on it.
		if (event.getSqlTrace().equals("true")) {
			runtime.setSQLTrace(false);
		} else if (event.getSqlTrace().equals("false")) {
			runtime.setSQLTrace(true);
		}
	}

}
