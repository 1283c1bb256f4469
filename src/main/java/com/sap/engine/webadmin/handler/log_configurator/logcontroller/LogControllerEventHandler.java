/*
 * Applies a log controller event to the log configuration held by the management interface stored
 * in the session under "runtime". processEvent checks the event class, then
 * processLogControllerEvent modifies, adds or removes a controller descriptor and applies and
 * stores the configuration. The session attribute "current.log.controller" is set to the
 * controller just modified or added, and removed on deletion; the destinations handler reads it
 * and does nothing when it is absent.
 */
package com.sap.engine.webadmin.handler.log_configurator.logcontroller;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class LogControllerEventHandler extends EventHandlerBase {
	
	public LogControllerEventHandler() {
		
	}
	
	public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
		if (_event instanceof LogControllerEvent) {
			LogControllerEvent event = (LogControllerEvent) _event;
			processLogControllerEvent(event, request);
		} else {
			throw new HandlerException("Unexpected event");
		}
	}
	
	private void processLogControllerEvent(LogControllerEvent event,
			HttpServletRequest request) {
		HttpSession session = request.getSession();
		LogConfiguratorManagementInterface runtime = 
			(LogConfiguratorManagementInterface) session.getAttribute("runtime");
		LogConfiguration lConf = runtime.getCurrentConfiguration();
		// The controller array comes from a second getCurrentConfiguration call, and the modify
		// case writes it back into lConf.
		LogControllerDescriptor ld[] = runtime.getCurrentConfiguration().getLogControllers();
		switch (event.getType()) {
		case LogControllerEvent.LOG_CONTROLLER_MODIFY: {

			for (int i = 0; i < ld.length; i++) {
				// Names must match exactly, and only the first match is changed. If no name
				// matches, the array is written back unchanged and the session attribute is left
				// as it was.
				if (ld[i].getName().equals(event.getName())) {
					// A null bundle keeps the existing bundle, while the min and max severities
					// are overwritten on a match even when they are null.
					if (event.getBundleName() != null) {
						ld[i].setBundleName(event.getBundleName());
					}
					ld[i].setMinSeverity(event.getMinSeverity());
					ld[i].setMaxSeverity(event.getMaxSeverity());
					session.setAttribute("current.log.controller", ld[i]);
					break;
				}
			}
			lConf.setLogControllers(ld);
			runtime.applyAndStoreConfiguration(lConf, new LogConfiguration());
			break;
		}
		case LogControllerEvent.LOG_CONTROLLER_ADD: {
			LogControllerDescriptor descriptor = new LogControllerDescriptor();
			descriptor.setName(event.getName());
			if (event.getBundleName() != null) {
				descriptor.setBundleName(event.getBundleName());
			}
			descriptor.setMinSeverity(event.getMinSeverity());
			descriptor.setMaxSeverity(event.getMaxSeverity());
			lConf.addLogController(descriptor);
			runtime.applyAndStoreConfiguration(lConf, new LogConfiguration());
			session.setAttribute("current.log.controller", descriptor);
			break;
		}
		case LogControllerEvent.LOG_CONTROLLER_REMOVE: {
			LogConfiguration conf = null;
			for (int i = 0; i < ld.length; i++) {
				if (ld[i].getName().equals(event.getName())) {
					conf = createRemoveConfiguration(ld[i]);
					break;
				}
			}
			LogConfiguration lc = new LogConfiguration();
			// Here the empty configuration is the first argument and the configuration holding the
			// matched controller the second, the reverse of the add and modify calls.
			runtime.applyAndStoreConfiguration(lc, conf);
			session.removeAttribute("current.log.controller");
			break;
		}
		}
	}
	
	/**
	 * Wraps a single descriptor in a fresh configuration so it can be passed as the second
	 * argument of applyAndStoreConfiguration.
	 */
	public LogConfiguration createRemoveConfiguration(LogControllerDescriptor ld) {		
		LogConfiguration conf = new LogConfiguration();		
		conf.addLogController(ld);
		return conf;
	}

}
