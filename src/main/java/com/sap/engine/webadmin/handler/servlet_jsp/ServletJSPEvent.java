package com.sap.engine.webadmin.handler.servlet_jsp;

import com.sap.engine.webadmin.control.EventBase;

/**
 * Carries only a type code; SAVE is the one type produced by the request handler.
 */
public class ServletJSPEvent extends EventBase {

  public static final int SAVE = 0;

  public ServletJSPEvent(int _type) {
    super(_type);
  }

  /**
  * getEventHandlerMapping
  *
  * @return class name of the handler for this event
  */
  public String getEventHandlerMapping() {
    // The controller resolves the handler by this class name, so it must follow any rename or
    // package move.
    return "com.sap.engine.webadmin.handler.servlet_jsp.ServletJSPEventHandler";
  }

}
