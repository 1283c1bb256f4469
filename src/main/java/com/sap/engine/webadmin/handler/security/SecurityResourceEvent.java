/*
 * Immutable carrier for a grant, deny or clear request on a user or group, built by the request
 * handler and routed to a handler by class name.
 */
package com.sap.engine.webadmin.handler.security;

import com.sap.engine.webadmin.control.Event;

public class SecurityResourceEvent implements Event {

  public static final int GRANT_USER = 0;
  public static final int DENY_USER = 1;

  /**
   * Clear covers both granted and denied entries; the event does not record which list the request
   * handler read the name from.
   */
  public static final int CLEAR_USER = 2;

  private int type;
  /**
   * The request handler passes null for both ids, so they stay null for events built there.
   */
  private String resourceId = null;
  private String instanceId = null;

  private String username = null;
  private String action = null;

  private boolean isUser = false;

  public SecurityResourceEvent(int _type, String resourceId, String instanceId, String username, boolean isUser, String action) {
    this.type = _type;
    this.resourceId = resourceId;
    this.instanceId = instanceId;
    this.username = username;
    this.isUser = isUser;
    this.action = action;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.security.SecurityEventHandler";
  }

  public int getType() {
    return this.type;
  }

  public boolean isUser() {
    return this.isUser;
  }

  public String getInstanceId() {
    return this.instanceId;
  }

  public String getResourceId() {
    return this.resourceId;
  }

  public String getUsername() {
    return this.username;
  }

  public String getAction() {
    return this.action;
  }

}
