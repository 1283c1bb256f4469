/*
 * Sets or clears the formatter of the destination that DestinationEventHandler last stored in the
 * session attribute "current.destination". The target is found by equals() among the current
 * configuration's destinations. The changed descriptor is written back to the session, and the
 * whole destination array is applied and stored through the "runtime" management object.
 */
package com.sap.engine.webadmin.handler.log_configurator.destination.formatters;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class DestinationFormatterEventHandler extends EventHandlerBase {
 
	public DestinationFormatterEventHandler() {
		super();
	}
	
	/**
	 * Events of any other class are ignored silently, with no exception.
	 */
	public void processEvent(Event _event, HttpServletRequest request) {
		if (_event instanceof DestinationFormatterEvent) {
			processFormatterEvent((DestinationFormatterEvent) _event, request);
		}
	}
	
	public void processFormatterEvent(DestinationFormatterEvent event, HttpServletRequest request) {
		HttpSession session = request.getSession();
		LogConfiguratorManagementInterface runtime = 
			(LogConfiguratorManagementInterface) session.getAttribute("runtime");
		LogConfiguration logConf = runtime.getCurrentConfiguration();
		LogDestinationDescriptor[] descr = logConf.getLogDestinations();
		// May be null if no destination was added or edited in this session. Then no descriptor
		// matches, and the configuration is applied unchanged.
		LogDestinationDescriptor current = (LogDestinationDescriptor) session.getAttribute("current.destination");
				
		switch (event.getType()) {
			case DestinationFormatterEvent.EDIT_FORMATTER_EVENT_TYPE: {
				for(int i=0;i<descr.length;i++) {
					if (descr[i].equals(current)) {	
						// named formatters come from the configuration, anonymous ones only carry a type
						LogFormatterDescriptor fd = new LogFormatterDescriptor(null);
						if (!event.getFormatterName().equals("Anonymous")) {
							// If no configured formatter has this name, fd becomes null and the
							// destination ends up with no formatter.
							fd = getFormatterDescriptor(logConf, event.getFormatterName());
						} else {
							fd.setType(event.getFormatterType());
						}
						descr[i].setFormatter(fd);
						session.setAttribute("current.destination", descr[i]);
						break;
					}
				}
				logConf.setLogDestinations(descr);
				// Uses the single-argument applyAndStoreConfiguration, so only the given
				// configuration is passed and no removal configuration.
				runtime.applyAndStoreConfiguration(logConf);
				break;
			}
			case DestinationFormatterEvent.REMOVE_FORMATTER_EVENT_TYPE: {
				for(int i=0;i<descr.length;i++) {
					if (descr[i].equals(current)) {	
						descr[i].setFormatter(null);
						session.setAttribute("current.destination", descr[i]);
						break;
					}
				}
				logConf.setLogDestinations(descr);
				runtime.applyAndStoreConfiguration(logConf);
				break;
			}
		}
	}
	
	/**
	 * Linear search by exact name; returns the first match, or null if none.
	 */
	private LogFormatterDescriptor getFormatterDescriptor(LogConfiguration lc, String name) {
		LogFormatterDescriptor[] lfd = lc.getLogFormatters();
		for(int i=0;i<lfd.length;i++) {
			if (lfd[i].getName().equals(name)) {
				return lfd[i];
			}
		}
		return null;
	}
}
