package com.sap.engine.webadmin.handler.rfcengine;

import com.sap.engine.webadmin.control.Event;

/**
 * Carries a destination action type (start, stop or remove) and the program ID of the destination
 * it applies to.
 */
public class RFCEngineDestinationEvent implements Event {

  private int type;
  private String programId;

  public RFCEngineDestinationEvent(int type, String programId) {
    this.type = type;
    this.programId = programId;
  }

  /**
   * The controller uses this class name to route the event to its handler.
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.rfcengine.RFCEngineEventHandler";
  }

  public int getType() {
    return type;
  }

  public String getProgramId() {
    return programId;
  }

}
