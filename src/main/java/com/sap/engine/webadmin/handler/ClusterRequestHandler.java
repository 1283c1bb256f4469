/*
 * Turns the actions request parameter into a ClusterEvent for shutdown or reboot, or returns null
 * when the parameter is missing or holds any other value.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

/**
 * Обработва съобщенията за активиране от клъстерните бутони (стартиране, стопиране, рестартиране)
 */
public class ClusterRequestHandler extends RequestHandlerBase {

  /**
   * @see com.sap.engine.webadmin.control.RequestHandlerBase#parseRequest(javax.servlet.http.HttpServletRequest)
   */
  public Event parseRequest(HttpServletRequest request) {
    String action = request.getParameter(ClusterConstants.ACTION);
    int type = -1;
    int timeout = 0;
    if (ClusterConstants.SHUTDOWN.equals(action)) {
      type = ClusterEvent.SHUTDOWN;
    }
    if (ClusterConstants.REBOOT.equals(action)) {
      type = ClusterEvent.REBOOT;
    }
    // -1 means no recognized action; every event created here gets a timeout of 0.
    if (type != -1) {
      return new ClusterEvent(type, timeout);
    } 
    return null;
  }

}
