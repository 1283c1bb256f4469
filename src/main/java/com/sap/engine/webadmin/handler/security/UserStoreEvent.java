/*
 * Names a user store to add, remove or activate; the type code is held by EventBase through the
 * super constructor.
 */
package com.sap.engine.webadmin.handler.security;

import com.sap.engine.webadmin.control.EventBase;

public class UserStoreEvent extends EventBase {

  public static final int ADD_USERSTORE = 0;
  public static final int REMOVE_USERSTORE = 1;
  public static final int ACTIVATE_USERSTORE = 2;
  public static final int UPDATE_USESTORE = 3;

  /**
   * May be null when the form omits display_name, since the request handler does not check it.
   */
  private String userstoreName = null;

  public UserStoreEvent(int type, String userstoreName) {
    super(type);
    this.userstoreName = userstoreName;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.security.SecurityEventHandler";
  }

  public String getUserstoreName() {
    return this.userstoreName;
  }

}
