package com.sap.engine.webadmin.handler.deploy.ear.connector;

import com.sap.engine.webadmin.control.Event;

/**
 * Represents request for Identity move actions in the Connector tab
 * from Deploy pages.
 */
public class ConnectorIdentityEvent implements Event {

  /**
   * type follows the numbering in ConnectorDeployRequestHandler: 0/1 resource principal
   * add/remove, 2/3 caller users, 4/5 caller groups.
   */
  private int type;
  private String resPrincipal;
  private String callPrincipal;
  private String resPrincipalPass;
  private boolean isGroup;

  /**
   * Creates an event to add a JAAS subject of the type: Resource Principal (remove Resource Principal).
   * 
   * @param type the type of this event
   * @param resPrincipal the name of the resource principal
   * @param resPrincipalPass the password of the resource principal
   */
  public ConnectorIdentityEvent(int type, String resPrincipal, String resPrincipalPass) {
    // Built for types 0 and 1; callPrincipal stays null and isGroup stays false.
    this.resPrincipal  = resPrincipal;
    this.type = type;
    this.resPrincipalPass = resPrincipalPass;
  }

  /**
   * Creates an event to add a caller principal to a subject of the type: Resource Principal 
   * 
   * @param type the type of this event
   * @param callPrincipal the name of the caller principal
   * @param resPrincipal the name of the resource principal
   * @param isGroup a <code>boolean</code> specifying whether it is a user or a group 
   */
  public ConnectorIdentityEvent(int type, String callPrincipal, String resPrincipal, boolean isGroup) { 
    // Built for types 2 to 5; resPrincipalPass stays null, and resPrincipal may be null when the
    // session holds no selected principal.
    this.type = type;
    this.callPrincipal = callPrincipal;
    this.resPrincipal = resPrincipal;
    this.isGroup = isGroup;
  }

  /**
   * com.sap.engine.webadmin.control.Event :: getEventHandlerMapping() implementation
   * 
   * Returns <code>com.sap.engine
   *   .webadmin.handler.deploy.ear.connector.ConnectorDeployEventHandler</code>
   */
  public String getEventHandlerMapping() {
    // All connector events map to the same handler, which tells them apart by class and getType.
    return "com.sap.engine.webadmin.handler.deploy.ear.connector.ConnectorDeployEventHandler";
  }

  /**
   * Returns the event type.
   * 
   * @return the event type
   */
  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  
  /**
   * Gets the name of the resource principal 
   * 
   * @return the name of the resource principal
   */
  public String getResPrincipal() {
    return resPrincipal;
  }

  public void setResPrincipal(String resPrincipal) {
    this.resPrincipal = resPrincipal;
  }

  public String getResPrincipalPass() {
    return this.resPrincipalPass;
  }

  public void setResPrincipalPass(String resPrincipalPass) {
    this.resPrincipalPass = resPrincipalPass;
  }

  /**
   * Gets the name of the caller principal to be added
   * 
   * @return the name of the caller principal
   */
  public String getCallPrincipal() {
    return callPrincipal;
  }

  public void setCallPrincipal(String callPrincipal) {
    this.callPrincipal = callPrincipal;
  }

  /**
   * Returns <code>true</code> if the caller principal to add is a group, otherwise returns
   * <code>false</code>.
   * 
   * @return <code>true</code> if the caller principal to add is a group, otherwise this operation returns
   * <code>false</code>
   */
  public boolean isGroup() {
    return isGroup;
  }
  
}
