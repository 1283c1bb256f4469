/*
 * Carries one parsed alias request from AliasesRequestHandler to the handler class named by
 * getEventHandlerMapping. The first constructor fills name and path for plain aliases. The second
 * fills name, status and the application-alias flag and leaves path null.
 */
package com.sap.engine.webadmin.handler.http.aliases;

import com.sap.engine.webadmin.control.EventBase;

public class AliasesEvent extends EventBase {
  
  /**
   * The type codes are not consecutive, so values must be compared by name, never used as indexes;
   * AliasesRequestHandler uses -1 to mean no event.
   */
  public static final int ADD = 0;
  public static final int REMOVE = 1;
  public static final int CLEARCACHE = 4;
  public static final int SET_PROPS = 2;
  
  private String name;
  private String path;
  /**
   * Stays false when the three-argument constructor is used, which routes the event to the
   * plain-alias branch of the handler.
   */
  private boolean appAlias;
  private String status;
  
  public AliasesEvent(int type, String name, String path) {
    super(type);
    this.name = name;
    this.path = path;
  }
  
  public AliasesEvent(int type, String name, String status, boolean appAlias) {
    super(type);
    this.name = name;
    this.status = status;
    this.appAlias = appAlias;
  }

  /**
   * Names the handler class as a fully qualified string, so it must be kept in step with that
   * class's package and name.
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.http.aliases.AliasesEventHandler";
  }

  public String getAliasName() {
    return this.name;
  }
  
  public void setAliasName(String name) {
    this.name = name;
  }

  public String getPath() {
    return this.path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public boolean isApplicationAlias() {
    return appAlias;
  }

  public String getStatus() {
    return this.status;
  }

}
