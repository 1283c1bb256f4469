/*
 * Carries one resource reference edit to the handler class named by getEventHandlerMapping, the
 * same name ResourceEnvReferenceEvent returns. ReferencesRequestHandler creates it only when the
 * name, type, link, authentication and scope parameters are all non-blank, so description is the
 * only field that can start as null. The setters let any field change afterwards.
 */
package com.sap.engine.webadmin.handler.deploy.ear.common;

import com.sap.engine.webadmin.control.Event;

public class ResourceReferenceEvent implements Event {
  /**
   * Chosen from the action: resrefs.set gives 0, resrefs.add gives 1, resrefs.remove gives 2.
   * These numbers equal the resource environment event's, so the event class, not type alone,
   * tells the two apart.
   */
  public static final int SET_RESOURCE_REFERENCE = 0;
  public static final int ADD_RESOURCE_REFERENCE = 1;
  public static final int REMOVE_RESOURCE_REFERENCE = 2;
  
  
  private int type;
  private String name;
  private String resourceType;
  private String resLink;
  private String authorization;
  private String scope;
  private String description;
 
  public ResourceReferenceEvent (int type, String name, String resourceType,
      String resLink, String authorization, String scope, String description) {
    this.type = type;
    this.name = name;
    this.resourceType = resourceType;
    this.resLink = resLink;
    this.authorization = authorization;
    this.scope = scope;
    this.description = description;
  }
  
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
  
  public void setResLink(String resLink) {
    this.resLink = resLink;
  }
  
  public String getResLink() {
    return resLink;
  }
  
  public void setAuthorization(String authorization) {
    this.authorization = authorization;
  }
  
  public String getAuthorization() {
    return authorization;
  }
  
  public void setScope(String scope) {
    this.scope = scope;
  }
  
  public String getScope() {
    return scope;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  public String getDescription() {
    return description;
  }
}
