/*
 * Carries a role change: adding or removing a role with its description, or mapping and unmapping
 * a user or group to a role.
 */
package com.sap.engine.webadmin.handler.security;

import com.sap.engine.webadmin.control.Event;

public class SecurityRoleEvent implements Event {

  public static final int ADD_ROLE = 2;
  public static final int REMOVE_ROLE = 3;

  public static final int MAP_USER = 4;
  public static final int UNMAP_USER = 5;

  private int type;
  private String role = null;
  private String description = null;

  private String username = null;
  private boolean isUser = false;

  /**
   * The request handler uses this for MAP_USER and UNMAP_USER; the description stays null.
   */
  public SecurityRoleEvent(int type, String role, String username, boolean isUser) {
    this.type = type;
    this.role = role;
    this.username = username;
    this.isUser = isUser;
  }

  /**
   * The request handler uses this for ADD_ROLE and REMOVE_ROLE; username stays null and isUser
   * stays false.
   */
  public SecurityRoleEvent(int type, String role, String description) {
    this.type = type;
    this.role = role;
    this.description = description;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.security.SecurityEventHandler";
  }

  public int getType() {
    return this.type;
  }

  public String getRole() {
    return this.role;
  }

  public String getUsername() {
    return this.username;
  }

  public boolean isUser() {
    return this.isUser;
  }

  public String getDescription() {
    return this.description;
  }

}
