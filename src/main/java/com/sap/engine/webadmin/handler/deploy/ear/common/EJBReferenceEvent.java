/*
 * Carries one EJB reference edit: name, bean type, home and interface names, links, description,
 * and an operation code from the six constants. Through getEventHandlerMapping it names
 * ReferencesEventHandler as the class that processes it. That handler reads the type to choose
 * set, add or remove on the adapter's remote or local EJB reference methods.
 */
package com.sap.engine.webadmin.handler.deploy.ear.common;

import com.sap.engine.webadmin.control.Event;

public class EJBReferenceEvent implements Event{

  /**
   * These codes run from 1 to 6 and are what ReferencesEventHandler switches on. They do not share
   * values with the EJB codes in EARCommonConstants, which start at 0.
   */
  public static final int SET_EJB_REMOTE_REFERENCE = 1;
  public static final int ADD_EJB_REMOTE_REFERENCE = 2;
  public static final int REMOVE_EJB_REMOTE_REFERENCE = 3;
  public static final int SET_EJB_LOCAL_REFERENCE = 4;
  public static final int ADD_EJB_LOCAL_REFERENCE = 5;
  public static final int REMOVE_EJB_LOCAL_REFERENCE = 6;

  private String name;
  private String home;
  private String beanType;
  private String link;
  private String jndilink;
  private String description;
  private String intf;
  /**
   * Operation code; a value outside 1 to 6 makes ReferencesEventHandler change nothing.
   */
  private int type;

  /**
   * The parameter order differs from the field order: beanType comes before home, and intf before
   * link. Callers must pass the values in exactly this order.
   */
  public EJBReferenceEvent(int type, String name, String beanType, String home, String intf, String link, String jndilink, String description) {
    this.type = type;
    this.name = name;
    this.beanType = beanType;
    this.home = home;
    this.intf = intf;
    this.link = link;
    this.jndilink = jndilink;
    this.description = description;
  }



  /**
   * The returned string names the handler class, so it must be updated if that class is moved or
   * renamed.
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.common.ReferencesEventHandler";
  }

  public void setType(int type){
    this.type = type;
  }

  public int getType(){
    return type;
  }

  public void setName(String name){
    this.name = name;
  }

  public String getName(){
    return name;
  }

  public void setBeanType(String beanType){
    this.beanType = beanType;
  }

  public String getBeanType(){
    return beanType;
  }

  public void setIntf(String intf){
    this.intf = intf;
  }

  public String getIntf(){
    return intf;
  }


  public void setHome(String home){
    this.home = home;
  }

  public String getHome(){
    return home;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public String getLink(){
    return link;
  }

  public void setJndiLink(String jndilink) {
    this.jndilink = jndilink;
  }

  public String getJndiLink() {
    return jndilink;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }
}
