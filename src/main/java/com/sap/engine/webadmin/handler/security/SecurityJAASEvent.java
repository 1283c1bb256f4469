/*
 * Carries a JAAS configuration request to SecurityEventHandler: an integer type from the constants
 * below plus the fields its constructor fills. Each constructor sets a different subset, and
 * fields it does not set stay null, or false for isUser. The constructors cover a bare application
 * name, an option key and value, an application with a module, a module with flag and options, and
 * an identity mapping with a user id and an isUser flag.
 */
package com.sap.engine.webadmin.handler.security;

import com.sap.engine.webadmin.control.Event;

import java.util.Map;

/**
 * Security JAAS event functionality.
 */
public class SecurityJAASEvent implements Event {
  public static final int ADD_APPLICATION = 0;
  public static final int REMOVE_APPLICATION = 1;
  public static final int ADD_MODULE = 2;
  public static final int REMOVE_MODULE = 3;
  public static final int MODIFY_MODULE = 4;
  public static final int ADD_OPTION = 5;
  public static final int REMOVE_OPTION = 6;
  public static final int ADD_MAPPING_MODULE = 7;
  public static final int REMOVE_MAPPING_MODULE = 8;
  public static final int MAP_IDENTITY = 9;
  public static final int UNMAP_IDENTITY = 10;

  public static final int NEW_USER_STORE = 11;

  private int type;
  private String application;
  private String module;
  private String flag;
  private Map options;
  private String optionKey;
  private String optionValue;
  private String identity;
  private String userId;
  private boolean isUser;

  public SecurityJAASEvent(int _type, String application) {
    type = _type;
    this.application = application;
  }

  /**
   * This constructor leaves application and module null, so events built with it carry no
   * application name.
   */
  public SecurityJAASEvent(int _type, String key, String value) {
    type = _type;
    this.optionKey = key;
    this.optionValue = value;
  }

  /**
   * The argument order differs from the other constructors, with the type given last.
   */
  public SecurityJAASEvent(String application, String module, int _type) {
    this.type = _type;
    this.application = application;
    this.module = module;
  }

  public SecurityJAASEvent(int type, String application, String module, String flag, Map options) {
    this(type, application);
    this.module = module;
    this.flag = flag;
    this.options = options;
  }

  public SecurityJAASEvent(int type, String application, String module, String identity,
                           String userId, boolean isUser) {
    this(type, application);
    this.module = module;
    this.identity = identity;
    this.userId = userId;
    this.isUser = isUser;
  }

  /**
   * Names the handler class that receives this event.
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.security.SecurityEventHandler";
  }

  public int getType() {
    return type;
  }
  public String getApplication() {
    return application;
  }

  public String getModule() {
    return module;
  }

  public String getFlag() {
    return flag;
  }

  public Map getOptions() {
    return options;
  }

  public String getOptionKey() {
    return optionKey;
  }

  public String getOptionValue() {
    return optionValue;
  }

  public String getUserId() {
    return userId;
  }

  public String getIdentity() {
    return identity;
  }

  public boolean getIsUser() {
    return isUser;
  }
}
