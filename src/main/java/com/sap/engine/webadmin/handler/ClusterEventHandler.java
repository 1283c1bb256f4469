/*
 * Carries out a ClusterEvent with the ClusterAdministrator that the tree generator stored in the
 * session. The session's cluster id decides the scope: a nonzero id reboots or shuts down that
 * node, while a missing or zero id acts on the whole cluster.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Обработва съобщенията пренасочени за клъстер ниво
 */
public class ClusterEventHandler extends EventHandlerBase {

  /**
   * A <code>com.sap.engine.webadmin.control.Controller</code> entry point.
   * @see com.sap.engine.webadmin.control.EventHandlerBase#processEvent(com.sap.engine.webadmin.control.Event, javax.servlet.http.HttpServletRequest)
   */
  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
    HttpSession session = request.getSession(true);
    ClusterEvent event = (ClusterEvent)_event;
    int clusterId = 0;
    try {
    	// The stored value must be an Integer; when it is absent the id stays 0.
    	if (session.getAttribute(ClusterConstants.CLUSTER_ID_KEY) != null) { 
        clusterId = ((Integer)(session.getAttribute(ClusterConstants.CLUSTER_ID_KEY))).intValue();
    	}
      // Present only after the tree generator's init has stored it; if it is missing, the
      // resulting exception ends in the catch below.
      ClusterAdministrator cluster = (ClusterAdministrator)session.getAttribute("com.sap.engine.webadmin.CLUSTER_ADMINISTRATOR");
      if (event.getType() == ClusterEvent.REBOOT) {
        if (clusterId != 0) {
          cluster.rebootNode(clusterId);
        } else {
          cluster.rebootCluster();
        }
      } else if (event.getType() == ClusterEvent.SHUTDOWN) {
        if (clusterId != 0) {
          cluster.shutdownNode(clusterId);
        } else {
          cluster.shutdownCluster();
        }
      }
    } catch (Exception e) {
      // Remote and runtime errors alike are wrapped in HandlerException; event types other than
      // REBOOT and SHUTDOWN do nothing.
      throw new HandlerException(e);
    }
  }

}
