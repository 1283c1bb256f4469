/*
 * Carries a save (2) or refresh (3) command, and its handler mapping routes it to
 * PropertiesEventHandler.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.EventBase;

public class PropertiesGeneralEvent extends EventBase {

  public PropertiesGeneralEvent(int type) {
    super(type);
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.PropertiesEventHandler";
  }

}
