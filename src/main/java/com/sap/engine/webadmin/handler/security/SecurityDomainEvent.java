package com.sap.engine.webadmin.handler.security;

import com.sap.engine.webadmin.control.Event;

/**
 * Grants (type 0) or clears (type 1) a permission of a protection domain. The action and the item
 * may be null; the request handler requires only the domain and the permission.
 */
public class SecurityDomainEvent implements Event {

  private int type;
  private String domainName = null;
  private String permissionName = null;
  private String actionName = null;
  private String itemName = null;

  public SecurityDomainEvent(int type, String domainName, String permissionName, String actionName, String itemName) {
    this.type = type;
    this.domainName = domainName;
    this.permissionName = permissionName;
    this.actionName = actionName;
    this.itemName = itemName;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.security.SecurityEventHandler";
  }

  public int getType() {
    return this.type;
  }

  public String getDomainName() {
    return this.domainName;
  }

  public String getPermissionName() {
    return this.permissionName;
  }

  public String getActionName() {
    return this.actionName;
  }

  public String getItemName() {
    return this.itemName;
  }

}
