package com.sap.engine.webadmin.handler.security;

import com.sap.engine.webadmin.control.EventBase;

import java.util.Properties;

/**
 * A login module change in a user store: 1 creates, 7 edits, 2 deletes, 3 and 4 add and remove
 * an option, 5 and 6 set the suitable and nonsuitable authentication mechanisms. The type is kept
 * by EventBase; the module settings are set after construction and may be null.
 */
public class LoginModuleEvent extends EventBase {

  private String moduleName = null;
  private String userStore = null;
  private String className = null;
  private String description = null;
  private Properties properties = null;
  private String[] suitable = null;
  private String[] nonsuitable = null;

  public LoginModuleEvent(int type, String moduleName, String userStore) {
    super(type);
    this.moduleName = moduleName;
    this.userStore = userStore;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.security.SecurityEventHandler";
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setProperties(Properties properties) {
    this.properties = properties;
  }

  public void setSuitable(String[] suitable) {
    this.suitable = suitable;
  }

  public void setNonsuitable(String[] nonsuitable) {
    this.nonsuitable = nonsuitable;
  }

}
