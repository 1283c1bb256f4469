/*
 * Carries a stop or start request for the selected service, identified only by its type, and
 * routes it to ServiceEventHandler.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.EventBase;

public class ServiceEvent extends EventBase {

  // constants
  public static final int STOP = 0;
  public static final int START = 1;


  public ServiceEvent(int type) {
    super(type);
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.ServiceEventHandler";
  }

}
