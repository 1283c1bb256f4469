/*
 * Holds a session id to be removed. REMOVE_SESSION is the only type defined, and the request
 * handler creates this event only for a non-empty id.
 */
package com.sap.engine.webadmin.handler.security;

import com.sap.engine.webadmin.control.Event;

public class SecuritySessionEvent implements Event {

  public static final int REMOVE_SESSION = 0;
  private int type;
  private String sessionId = null;

  public SecuritySessionEvent(int type, String sessionId) {
    this.type = type;
    this.sessionId = sessionId;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.security.SecurityEventHandler";
  }

  public int getType() {
    return this.type;
  }

  public String getSessionId() {
    return this.sessionId;
  }

}
