package com.sap.engine.webadmin.handler;

import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.adminadapter.interfaces.ComponentAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ServiceEventHandler extends EventHandlerBase {

  /**
   * This method should be override  to process events.
   * All events are defined by subclasses of base event type (Event).<Br>
   * Parameter event is a instance of user defined Event class.<Br>
   * Parameter request should be used to substain all suitable data for controller,
   * view handler or jsp page.<Br>
   */
  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
    HttpSession session = request.getSession(true);
    // Cast without a check; any other Event type throws ClassCastException, which is not wrapped.
    ServiceEvent event = (ServiceEvent)_event;
	boolean isCoreService = false;
	String name = null;

    try {
      MBeanTreeNode node = (MBeanTreeNode)session.getAttribute("current.node");
      name = node.getManipulationName();

      int clusterId = ((Integer)session.getAttribute("current.entity.clusterId")).intValue();

      ServiceAdministrator service = (ServiceAdministrator)session.getAttribute("com.sap.engine.webadmin.SERVICE_ADMINISTRATOR");
      ComponentDescriptor descriptor = ((ComponentAdministrator)service).getDescriptor(clusterId, name);

      // Services in the "core" group are never started or stopped from here; the match ignores
      // case.
      if ("core".equalsIgnoreCase(descriptor.getGroupName())) {
        isCoreService = true;
	  }

      // status 5 means the service is active
      if (event.getType() == ServiceEvent.STOP) {
		if (!isCoreService) {
          // Stops only an active service and drops the cached "runtime" first, so the page does
          // not keep a stale management interface.
          if (descriptor.getStatus() == 5 ) {
            session.removeAttribute("runtime");
            service.stopService(clusterId,name);
          }
		}
	  } else if (event.getType() == ServiceEvent.START) {
        if (!isCoreService) {
          // Any status other than active, which includes missing and deployed, triggers a start
          // attempt.
          if (descriptor.getStatus() != 5 ) {
	        service.startService(clusterId,name);
		  }
		}
	  }
	} catch (Exception exc) {
      throw new HandlerException(exc);
	}
  }
}
