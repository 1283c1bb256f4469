package com.sap.engine.deploy.manager;

/**
 * A user or a group mapped to a security role.
 */
public class UserInfo {
  private String name;
  /**
   * true for a user, false for a group.
   */
  private boolean type;

  public UserInfo(String name, boolean type) {
    this.name = name;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public boolean getType() {
    return type;
  }

  public void setType(boolean type) {
    this.type = type;
  }
}
