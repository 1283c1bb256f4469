/*
 * Requests a new value for a configuration property of the managed factory in the session's
 * connector descriptor.
 */
package com.sap.engine.webadmin.handler.deploy.ear.connector;

import com.sap.engine.webadmin.control.Event;

public class ConnectorConfigEvent implements Event {
    /**
     * Only SET_CONFIG_PROPS_EVENT_TYPE (0) has an effect; any other value leaves the descriptor
     * untouched.
     */
    private int type;
    /**
     * Matched exactly against every config property name. Each match gets propertyValue, and with
     * no match nothing changes.
     */
    private String  propertyName;
    private String propertyType;
    private String  propertyValue;
    private String description;

  public ConnectorConfigEvent(int type, String propertyName, String propertyType, String propertyValue, String description) {
    this.type = type;
    this.propertyName = propertyName;
    this.propertyType = propertyType;
    this.propertyValue = propertyValue;
    this.description = description;
  }
  public String getEventHandlerMapping(){
    return "com.sap.engine.webadmin.handler.deploy.ear.connector.ConnectorDeployEventHandler";
  }
  public int getType() {
    return type;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public String getPropertyType() {
    return propertyType;
  }

  public String getPropertyValue() {
    return propertyValue;
  }

  public String getDescription() {
    return description;
  }
}
