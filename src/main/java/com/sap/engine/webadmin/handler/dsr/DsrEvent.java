/*
 * Carries one trace-module configuration change (module name, switch value and user) from request
 * parsing to DsrEventHandler, which getEventHandlerMapping names by its class.
 */
package com.sap.engine.webadmin.handler.dsr;

import com.sap.engine.webadmin.control.EventBase;

public class DsrEvent extends EventBase {

  public static final int CHANGE_CONGIF_EVENT_TYPE = 0;
  
  private String name;
  private String state;
  private String user;

  
  public DsrEvent(int type, String name, String state, String user) {
    super(type);
    this.name = name;
    this.state = state;
    this.user = user;
  }
  
  
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.dsr.DsrEventHandler";
  }
  
  
  public String getModuleName() {
    return this.name;
  }
  
  
  /**
   * Null means the switch parameter was absent, which the handler treats as off.
   */
  public String getModuleState() {
    return this.state;
  }
  
  
  public String getUser() {
    return this.user;
  }
  
}
