/*
 * Event for a cluster shutdown or reboot, whose type selects the action and whose handler mapping
 * names ClusterEventHandler as its handler class.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.EventBase;

/**
 * Моделиране на събитието пренасочено към клъстерно ниво
 */
public class ClusterEvent extends EventBase {
  
  public static final int SHUTDOWN = 0;
  public static final int REBOOT = 1;
  
  public ClusterEvent(int type, int timeout) {
    super(type);
  }

  /**
   * @see com.sap.engine.webadmin.control.EventBase#getEventHandlerMapping()
   **/
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.ClusterEventHandler";
  }

}
