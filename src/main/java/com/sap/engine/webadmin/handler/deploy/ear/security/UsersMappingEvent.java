/*
 * Carries one add or remove change for a single security role. It holds the type (ADD or REMOVE),
 * the role object to change, the names to apply, and whether those names are users or groups.
 * getEventHandlerMapping names UsersMappingEventHandler as the class that processes it.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.webadmin.control.EventBase;

public class UsersMappingEvent extends EventBase {

  private static final String EVENT_HANDLER_CLASS =
      "com.sap.engine.webadmin.handler.deploy.ear.security.UsersMappingEventHandler";
  public static final int ADD = 0;
  public static final int REMOVE = 1;

  private String[] users;
  /**
   * true means users holds user names; false means it holds group names.
   */
  private boolean areUsers;
  private SecurityRoles role;

  public UsersMappingEvent(int type, SecurityRoles role, String[] users, boolean areUsers) {
    super(type);

    this.role = role;
    this.users = users;
    this.areUsers = areUsers;
  }

  public String getEventHandlerMapping() {
    return EVENT_HANDLER_CLASS;
  }

  public String[] getUsers() {
    return users;
  }

  /**
   * Replaces the stored names array.
   */
  public void getUsers(String[] users) {
    this.users = users;
  }

  public boolean areUsers() {
    return areUsers;
  }

  public void setAreUsers(boolean areUsers) {
    this.areUsers = areUsers;
  }

  public SecurityRoles getRole() {
    return role;
  }

  public void setRole(SecurityRoles role) {
    this.role = role;
  }
}
