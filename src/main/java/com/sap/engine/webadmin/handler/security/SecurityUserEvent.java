/*
 * Carries one user or group management request. Each constructor fills a different subset of
 * fields for particular type codes. The other fields keep their null or false defaults, so
 * consumers must read only the fields that match getType.
 */
package com.sap.engine.webadmin.handler.security;

import com.sap.engine.webadmin.control.Event;

public class SecurityUserEvent implements Event {

  public static final int ADD_USER = 0;
  public static final int ADD_GROUP = 1;
  public static final int REMOVE_USER = 2;
  public static final int REMOVE_GROUP = 3;
  public static final int GROUP_UNGROUP = 4;
  public static final int CHANGE_PASSWORD = 5;

  public static final int USER_PROPS = 7;

  public static final int ENABLE_USER = 8;
  public static final int DISABLE_USER = 9;

  private int type;
  private String userName = null;
  private String password = null;
  private boolean isRandom = false;
  private String groupName = null;
  private String parentGroups[] = null;
  private String childGroups[] = null;
  private String childUsers[] = null;
  /**
   * Only the grouping constructor sets this; the other constructors leave it false.
   */
  private boolean isUser = false;

  /**
   * For ADD_USER; when isRandom is true the request handler passes a null password.
   */
  public SecurityUserEvent(int type, String userName, boolean isRandom, String password, String[] parentGroups) {
    this.type = type;
    this.userName = userName;
    this.isRandom = isRandom;
    this.password = password;
    this.parentGroups = parentGroups;
  }

  /**
   * For ADD_GROUP; the name goes to groupName, not userName.
   */
  public SecurityUserEvent(int type, String groupName, String parentGroups[], String childGroups[], String childUsers[]) {
    this.type = type;
    this.groupName = groupName;
    this.parentGroups = parentGroups;
    this.childGroups = childGroups;
    this.childUsers = childUsers;
  }

  /**
   * REMOVE_USER, ENABLE_USER and DISABLE_USER set userName, and REMOVE_GROUP sets groupName. For
   * any other type both names stay null.
   */
  public SecurityUserEvent(int type, String name) {
    this.type = type;
    if (type == REMOVE_USER) userName = name;
    else if (type == REMOVE_GROUP) groupName = name;
    else if (type == ENABLE_USER || type == DISABLE_USER) {
      userName = name;
    }
  }

  /**
   * For GROUP_UNGROUP: isUser decides whether name is stored as userName or groupName, and it is
   * kept for the getter.
   */
  public SecurityUserEvent(int type, String name, boolean isUser, String parentGroups[]) {
    this.type = type;
    this.parentGroups = parentGroups;
    this.isUser = isUser;
    if (isUser) userName = name;
    else groupName = name;
  }

  /**
   * For CHANGE_PASSWORD; isRandom stays false.
   */
  public SecurityUserEvent(int type, String userName, String password) {
    this.type = type;
    this.userName = userName;
    this.password = password;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.security.SecurityEventHandler";
  }

  public int getType() {
    return this.type;
  }


  public String[] getChildGroups() {
    return this.childGroups;
  }

  public String[] getChildUsers() {
    return this.childUsers;
  }

  public String getGroupName() {
    return this.groupName;
  }

  public boolean isRandom() {
    return this.isRandom;
  }

  public String[] getParentGroups() {
    return this.parentGroups;
  }

  public String getPassword() {
    return this.password;
  }

  public String getUserName() {
    return this.userName;
  }

  public boolean isUser() {
    return this.isUser;
  }

}
