/*
 * Carries one message-driven bean edit: destination type, durability, destination name and
 * connection factory name, as read from the form. getEventHandlerMapping routes it to the EJB
 * event handler, and apart from the type the fields are fixed at construction. Any field except
 * the destination type may be null.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.webadmin.control.EventBase;

public class MessageEvent extends EventBase {
  
  public static final int SET_DESTINATION_EVENT_TYPE  = 0;
  
  private int type;
  private String destination;
  private String durability;
  private String destinationName;
  private String cfactoryName;
 
  public MessageEvent(int type, String destination, String durability, String destinationName, String cfactoryName){
    this.type = type;
    this.destination = destination;
    this.durability = durability;
    this.destinationName = destinationName;
    this.cfactoryName = cfactoryName;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.ejb.EJBEventHandler";
  }

  public int getType() {
    return type;
  }
  
  public void setType(int type) {
    this.type = type;
  }
  
  public String getDestination() {
    return destination;
  }
  
  public String getDurability() {
    return durability;
  }
  
  public String getDestinationName() {
    return destinationName;
  }
  
  public String getCFactoryName() {
    return cfactoryName;
  }

 
}
