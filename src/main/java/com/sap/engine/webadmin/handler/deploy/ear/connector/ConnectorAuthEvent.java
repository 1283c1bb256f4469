/*
 * Describes an authentication mechanism to add to or remove from the session's connector
 * descriptor, as handled by ConnectorDeployEventHandler.
 */
package com.sap.engine.webadmin.handler.deploy.ear.connector;

import com.sap.engine.webadmin.control.Event;

public class ConnectorAuthEvent implements Event{
  /**
   * 0 adds and 1 removes (the ADD/REMOVE_AUTH_MECHANISM_EVENT_TYPE constants). Both cases copy all
   * three strings into a new AuthMechanism, and any other value changes nothing.
   */
  private int type;
  private String  authenticationType;
  private String authenticationInterface;
  private String description;

  public ConnectorAuthEvent(int type, String authenticationType, String authenticationInterface, String description) {
    this.type = type;
    this.authenticationType = authenticationType;
    this.authenticationInterface = authenticationInterface;
    this.description = description;
  }
  public String getEventHandlerMapping(){
    return "com.sap.engine.webadmin.handler.deploy.ear.connector.ConnectorDeployEventHandler";
  }
  public int getType() {
    return type;
  }

  public String getAuthenticationType() {
    return authenticationType;
  }

  public String getAuthenticationInterface() {
    return authenticationInterface;
  }

  public String getDescription() {
    return description;
  }
}
