/*
 * Carries one resource environment reference edit (set, add or remove) to the handler class named
 * by getEventHandlerMapping. When ReferencesRequestHandler builds it, the name, type and JNDI name
 * parameters have already been checked as non-blank, so only description can start as null.
 */
package com.sap.engine.webadmin.handler.deploy.ear.common;

import com.sap.engine.webadmin.control.Event;

public class ResourceEnvReferenceEvent implements Event {
  /**
   * Values for type, picked from the action: envform.set gives 0, envform.add gives 1,
   * envform.remove gives 2.
   */
  public static final int SET_RESOURCE_ENV_REFERENCE = 0;
  public static final int ADD_RESOURCE_ENV_REFERENCE = 1;
  public static final int REMOVE_RESOURCE_ENV_REFERENCE = 2;
    
  private int type;
  private String name;
  private String resourceType;
  private String jndiName;
  private String description;

  public ResourceEnvReferenceEvent(int type, String name, String resourceType, String jndiName, String description) {
    this.type = type;
    this.name = name;
    this.resourceType = resourceType;
    this.jndiName = jndiName;
    this.description = description;
  }
  
  /**
   * Names the same handler class as ResourceReferenceEvent.
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.common.ReferencesEventHandler"; 
  }
  
  public void setType(int type) {
    this.type = type;
  }
  
  public int getType() {
    return type;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public String getName() {
    return name;
  }
  
  public void setResourceType(String resourceType) {
    this.resourceType = resourceType;
  }
  
  public String getResourceType() {
    return resourceType;
  }
  
  public void setJndiName(String jndiName) {
    this.jndiName = jndiName;
  }
  
  public String getJndiName() {
    return jndiName;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  public String getDescription() {
    return description;
  }
}
