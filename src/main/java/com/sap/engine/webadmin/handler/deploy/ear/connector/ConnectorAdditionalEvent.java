/*
 * Holds the connector-wide settings that ConnectorDeployEventHandler writes into the session's
 * connector descriptor.
 */
package com.sap.engine.webadmin.handler.deploy.ear.connector;

import com.sap.engine.webadmin.control.Event;

public class ConnectorAdditionalEvent implements Event{
  private int type;
  /**
   * Kept as text that the handler converts with new Integer, so a null or non-numeric value throws
   * NumberFormatException, which processEvent wraps in a HandlerException.
   */
  private String maxConns;
  /**
   * This and the next two fields are applied only when non-blank.
   */
  private String jndiName;
  private String userStore;
  private String authType;

  public ConnectorAdditionalEvent(int type, String maxConns, String jndiName, String userStore, String authType) {
    this.type = type;
    this.maxConns = maxConns;
    this.jndiName = jndiName;
    this.userStore = userStore;
    this.authType = authType;
  }
  public String getEventHandlerMapping(){
    return "com.sap.engine.webadmin.handler.deploy.ear.connector.ConnectorDeployEventHandler";
  }
  public int getType() {
    return type;
  }

  public String getMaxConns() {
    return maxConns;
  }

  public String getJndiName() {
    return jndiName;
  }

  public String getUserStore() {
    return userStore;
  }

  public String getAuthType() {
    return authType;
  }
}
