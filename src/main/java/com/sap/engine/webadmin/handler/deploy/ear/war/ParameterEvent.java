/*
 * An event for adding or removing a single name/value/description parameter. A location string
 * chooses which event handler processes it: the WAR, a servlet or a filter.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

import com.sap.engine.webadmin.control.Event;

public class ParameterEvent implements Event {
  
  public static final int ADD = 0;
  public static final int REMOVE = 1;
  
  private int type;
  private String paramName;
  private String paramValue;
  private String description;
  private String location;
  
  public ParameterEvent(int type, String location, String name, String value, String description) {
    this.type = type;
    this.paramName = name;
    this.paramValue = value;
    this.description = description;
    // The other fields are assigned first, but a null location still aborts construction. As a
    // result, a request without parameters_location fails here and not later in routing.
    if (location == null) {
      throw new IllegalArgumentException("Location is not specified.");
    }    
    this.location = location;
  }

  public String getEventHandlerMapping() {
    // Any location other than these three words yields null.
    if (location.equals("war")) {
      return "com.sap.engine.webadmin.handler.deploy.ear.war.WAREventHandler";
    } else if (location.equals("servlet")) {
      return "com.sap.engine.webadmin.handler.deploy.ear.war.ServletEventHandler";
    } else if (location.equals("filter")) {
      return "com.sap.engine.webadmin.handler.deploy.ear.war.FilterEventHandler";
    }
    return null;
  }

  public int getType() {
    return type;
  }
  
  public String getDescription() {
    return description;
  }

  public String getParamName() {
    return paramName;
  }

  public String getParamValue() {
    return paramValue;
  }


}
