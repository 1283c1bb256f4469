package com.sap.engine.webadmin.handler.deploy.ear.connector;

import com.sap.engine.webadmin.control.Event;

/**
 * This class represents a Request for change in the Grant permissions section,
 * request from Deploy pages.
 */
public class ConnectorPermissionEvent implements Event {

  private int type;
  private String permissionSpec;
  /**
   * May be null or blank; only permissionSpec is checked before the event is created.
   */
  private String description;
   
  public ConnectorPermissionEvent(int type, String permissionSpec, String description) {
    this.type = type;
    this.permissionSpec = permissionSpec;
    this.description = description;
  }

  /**
   * com.sap.engine.webadmin.control.Event :: getEventHandlerMapping() implementation
   * 
   * Returns the class name of the <code>ConnectorDeployEventHandler</code>.
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.connector.ConnectorDeployEventHandler";
  }

  /**
   * Returns the type of this <code>Event</code>, either 0 (add) or 1 (remove).
   * 
   * return an <code>int</code>
   */
  public int getType() {
    // The request handler only builds this event with 0 or 1, but setType accepts any value.
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Gets the permission specification to be added (or removed)
   * 
   * @return a <code>String</code>
   */
  public String getPermissionSpec() {
    return permissionSpec;
  }

  public void setPermissionSpec(String permissionSpec) {
    this.permissionSpec = permissionSpec;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

}
