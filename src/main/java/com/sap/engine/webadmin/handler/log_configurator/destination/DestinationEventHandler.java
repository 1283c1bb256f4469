/*
 * Applies destination events to the log configuration held by the management object in the session
 * attribute "runtime". Each event reads the current configuration, changes a destination
 * descriptor, and then stores the result through applyAndStoreConfiguration. Add and edit leave
 * the changed descriptor in the session attribute "current.destination", which the formatter
 * handler later uses to find its target. Remove clears that attribute.
 */
package com.sap.engine.webadmin.handler.log_configurator.destination;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.util.HashMapObjectByte;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class DestinationEventHandler extends EventHandlerBase {

	public DestinationEventHandler(){
		
	} 
	
	/**
	 * Any event other than a DestinationEvent is rejected with a HandlerException.
	 */
	public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
		if (_event instanceof DestinationEvent) {
			processDestinationEvent( (DestinationEvent) _event, request);
		} else {
			throw new HandlerException("Inappropriate event");
		}		
	}
	
	/**
	 * Requires a session attribute "runtime" holding the management interface. If it is absent,
	 * the call on runtime throws a NullPointerException.
	 */
	private void processDestinationEvent(DestinationEvent event, HttpServletRequest request) {
		
		HttpSession session = request.getSession();
		LogConfiguratorManagementInterface runtime = 
			(LogConfiguratorManagementInterface) session.getAttribute("runtime");
		LogConfiguration lConf = runtime.getCurrentConfiguration();
		LogDestinationDescriptor[] descr = lConf.getLogDestinations();
		
		switch (event.getType()) {
			case DestinationEvent.ADD_DESTINATION_EVENT_TYPE: {
				LogDestinationDescriptor ldd = new LogDestinationDescriptor();
				ldd.setName(event.getDestinationName());				
				ldd.setType(event.getDestinationType());
				if (event.getEncoding() != null) {
					ldd.setEncoding(event.getEncoding());
				}
				if (event.getPattern() != null) {
					ldd.setPattern(event.getPattern());				
				}
				// Integer.parseInt throws NumberFormatException for non-numeric limit or count.
				// The request parser only checks that these values are non-empty.
				ldd.setLimit(Integer.parseInt(event.getLimit()));
				ldd.setCount(Integer.parseInt(event.getCount()));
				
				lConf.addLogDestination(ldd);
				// The first argument carries the full configuration with the new destination. The
				// second is an empty configuration, so nothing is removed.
				runtime.applyAndStoreConfiguration(lConf, new LogConfiguration());
				session.setAttribute("current.destination", ldd);
				break;
			}
			case DestinationEvent.EDIT_DESTINATION_EVENT_TYPE: {
				// Destinations match on prefix plus name; for example, prefix "p." and name "file"
				// match an event name "p.file". Only the first match is edited. If none matches,
				// the unchanged array is still applied and stored.
				for(int i=0;i<descr.length;i++) {
					String name = null;
					if (descr[i].getPrefix()!=null) {
						name = new StringBuffer().append(descr[i].getPrefix()).append(descr[i].getName()).toString();
					} else {
						name = descr[i].getName();
					}
					if (name.equals(event.getDestinationName())) {
						descr[i].setType(event.getDestinationType());
						if (event.getEncoding() != null) {
							descr[i].setEncoding(event.getEncoding());
						}
						descr[i].setEffectiveSeverity(event.getSeverity());
						if (event.getPattern() != null) {
							descr[i].setPattern(event.getPattern());
						}
						descr[i].setLimit(Integer.parseInt(event.getLimit()));
						descr[i].setCount(Integer.parseInt(event.getCount()));
						session.setAttribute("current.destination", descr[i]);
						break;
					}
				}
				lConf.setLogDestinations(descr);
				runtime.applyAndStoreConfiguration(lConf, new LogConfiguration());
				break;
			}
			// lc holds only the controllers, with the destination detached from them, and lf holds
			// just the destination to remove. If no name matches, lf stays null and lc has no
			// controllers set.
			case DestinationEvent.REMOVE_DESTINATION_EVENT_TYPE: {
				// controllers stripped of the destination are applied, the destination itself is removed
				LogConfiguration lc = new LogConfiguration();
				LogConfiguration lf = null;
					for(int j=0;j<descr.length;j++) {
						String name = null;
						if (descr[j].getPrefix()!=null) {
							name = new StringBuffer().append(descr[j].getPrefix()).append(descr[j].getName()).toString();
						} else {
							name = descr[j].getName();
						}
						if (name.equals(event.getDestinationName())) {
							lc.setLogControllers(getDescriptors(lConf, descr[j]));
							lf = createRemoveConfiguration(descr[j]);
							break;
						}
					}				
				runtime.applyAndStoreConfiguration(lc, lf);
				session.removeAttribute("current.destination");
				break;
			}
		}
	}
	
	/**
	 * Wraps a single destination in a new configuration, used as the removal argument of
	 * applyAndStoreConfiguration.
	 */
	public LogConfiguration createRemoveConfiguration(LogDestinationDescriptor ld) {
		LogConfiguration lConf = new LogConfiguration();
		lConf.addLogDestination(ld);
		return lConf;
	}
	
	/**
	 * Changes the controller descriptors of lc in place and returns that same array. For each
	 * controller, every associated destination key equal to ld is removed.
	 */
	public LogControllerDescriptor[] getDescriptors(LogConfiguration lc, LogDestinationDescriptor ld) {
		LogControllerDescriptor[] ldd = lc.getLogControllers();
		for(int i=0;i<ldd.length;i++) {
			HashMapObjectByte lss = ldd[i].getAssociatedDestinations();
			// The keys are copied into an array before the loop, so removeDestination during
			// iteration does not change the array being walked.
			Object[] ls = lss.getAllKeys();
			for(int j=0;j<ls.length;j++) {
				if (((LogDestinationDescriptor)ls[j]).equals(ld)) {
					ldd[i].removeDestination(ld);
				}
			}
		}
		return ldd;
	}
}
