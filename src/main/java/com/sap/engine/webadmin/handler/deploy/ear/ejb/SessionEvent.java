/*
 * Carries one session bean edit of timeouts and LRU limit, plus whether the bean is stateful. The
 * three-argument constructor leaves the passive timeout and LRU limit null, which is what
 * EJBRequestHandler uses for stateless beans and incomplete stateful input. getEventHandlerMapping
 * routes the event to the EJB event handler.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.webadmin.control.EventBase;

public class SessionEvent extends EventBase {
  
  public static final int SET_SESSION_PROPS_EVENT_TYPE  = 0;
  
  private int type;
  private boolean isStateful;
  private String sessionTimeout;
  private String passiveTimeout;
  private String lruLimit;
  
  
  public SessionEvent(int type, String sessionTimeout, boolean isStateful){
    this.type = type;  
    this.sessionTimeout = sessionTimeout;
    this.isStateful = isStateful;
  }
  /**
   * Used only when both the passive timeout and the LRU limit are present.
   */
  public SessionEvent(int type, String sessionTimeout, String passiveTimeout,String LRULimit, boolean isStateful){
    this.type = type;  
    this.sessionTimeout = sessionTimeout;
    this.passiveTimeout = passiveTimeout;  
    this.lruLimit = LRULimit;
    this.isStateful = isStateful;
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
  
  public String getSessionTimeout() {
    return sessionTimeout;
  }
  
  public String getPassiveTimeout() {
    return passiveTimeout;
  }
  
  public String getLruLimit() {
    return lruLimit;
  }
 
  public boolean isStateful(){
    return isStateful;
  }
 
}
