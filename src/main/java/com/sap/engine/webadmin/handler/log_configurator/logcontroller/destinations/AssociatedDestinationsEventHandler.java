/*
 * Changes the destinations attached to the log controller descriptor stored in the session under
 * "current.log.controller", then writes that descriptor back into the configuration of the
 * session's "runtime" management interface. With no current controller it returns without changes.
 * Edit and remove act on the destination object stored in the session under CURRENT_DESTINATION,
 * not on the name carried by the event. Each of the three actions ends by swapping the controller
 * into the array via updateLogControllers and calling applyAndStoreConfiguration.
 */
package com.sap.engine.webadmin.handler.log_configurator.logcontroller.destinations;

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

public class AssociatedDestinationsEventHandler extends EventHandlerBase {

	@Override
	public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
		if (_event instanceof AssociatedDestinationsEvent) {
			processAssociatedDestinationsEvent((AssociatedDestinationsEvent) _event, request);
		} else {
			throw new HandlerException("Unexpected event");
		}

	}
	
	private void processAssociatedDestinationsEvent(AssociatedDestinationsEvent event, HttpServletRequest request) {
		HttpSession session = request.getSession();
		LogConfiguratorManagementInterface runtime = 
			(LogConfiguratorManagementInterface) session.getAttribute("runtime");
		LogConfiguration lConf = runtime.getCurrentConfiguration();
		LogControllerDescriptor ld[] = runtime.getCurrentConfiguration().getLogControllers();
		LogControllerDescriptor dd = (LogControllerDescriptor) session.getAttribute("current.log.controller");
		if (dd == null) {
			return;
		}
		HashMapObjectByte ldds = dd.getAssociatedDestinations();
		// The associated destinations are taken as the keys of the controller's object-to-byte
		// map.
		Object ldd[] = ldds.getAllKeys();
		LogDestinationDescriptor current = (LogDestinationDescriptor) session.getAttribute(
																	AssociatedDestinationsConstants.CURRENT_DESTINATION);
		switch (event.getType()) {
		case AssociatedDestinationsEvent.DESTINATION_EDIT_EVENT_TYPE:
			for (int i = 0; i < ldd.length; i++) {
				if (ldd[i].equals(current)) {
					((LogDestinationDescriptor) ldd[i]).setType(event.getDestinationType());
					break;
				}
			}
			lConf.setLogControllers(updateLogControllers(ld, dd));
			runtime.applyAndStoreConfiguration(lConf);
			break;
		case AssociatedDestinationsEvent.DESTINATION_ADD_EVENT_TYPE:
			LogDestinationDescriptor descr = new LogDestinationDescriptor(null);
			LogDestinationDescriptor[] ldAll = lConf.getLogDestinations();
			// For a named destination the loop does not break, so the last configured destination
			// with that name supplies the type. If none matches, the name and type are never set.
			// "Anonymous" leaves the name null and takes the type from the request.
			if (!event.getDestinationName().equals("Anonymous")) {
				for (int i = 0; i < ldAll.length; i++) {
					if (ldAll[i].getName().equals(event.getDestinationName())) {
						descr.setName(event.getDestinationName());
						descr.setType(ldAll[i].getType());
					}
				}
			} else {
				descr.setType(event.getDestinationType());
			}
			// getAssociationType turns the form label into the byte stored with the destination.
			dd.addDestination(descr, getAssociationType(event.getAssociationType()));
			lConf.setLogControllers(updateLogControllers(ld, dd));
			runtime.applyAndStoreConfiguration(lConf);
			break;
		case AssociatedDestinationsEvent.DESTINATION_REMOVE_EVENT_TYPE:
			for (int i = 0; i < ldd.length; i++) {
				if (ldd[i].equals(current)) {
					dd.removeDestination((LogDestinationDescriptor) ldd[i]);
					break;
				}
			}
			lConf.setLogControllers(updateLogControllers(ld, dd));
			runtime.applyAndStoreConfiguration(lConf);
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Replaces, in place, the first controller whose name equals that of toUpdate, and returns the
	 * same array.
	 */
	private LogControllerDescriptor[] updateLogControllers(
			LogControllerDescriptor[] ld, LogControllerDescriptor toUpdate) {
		for (int i = 0; i < ld.length; i++) {
			if (ld[i].getName().equals(toUpdate.getName())) {
				ld[i] = toUpdate;
				break;
			}
		}		
		return ld;
	}

	/**
	 * Maps "Log" to 0, "Private Log" to 1 and "Local Log" to 2 by exact, case-sensitive match. Any
	 * other label gives -1.
	 */
	private byte getAssociationType(String type) {
		if (type.equals("Log")) {
			return 0;
		} else if (type.equals("Local Log")) {
			return 2;
		} else if (type.equals("Private Log")) {
			return 1;
		}
		return -1;
	}	
}
