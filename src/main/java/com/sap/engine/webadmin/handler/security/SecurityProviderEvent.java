/*
 * Names one security provider class and an action type from the constants below.
 * SecurityEventHandler uses the type to save, restore, add, delete or reorder the session's
 * provider list. For SET and RESTORE the provider name is not read.
 */
package com.sap.engine.webadmin.handler.security;

import com.sap.engine.webadmin.control.Event;

/**
 * Security provider event functionality.
 */
public class SecurityProviderEvent implements Event {
  public static final int SET = 0;
  public static final int RESTORE = 1;
  public static final int CREATE = 2;
  public static final int DELETE = 3;
  public static final int MOVE_UP = 4;
  public static final int MOVE_DOWN = 5;

  private int type;
  private String provider;

  public SecurityProviderEvent(int _type, String provider) {
    this.type = _type;
    this.provider = provider;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.security.SecurityEventHandler";
  }

  public int getType() {
    return type;
  }

  public String getProvider() {
    return provider;
  }
}
