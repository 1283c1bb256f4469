package com.sap.engine.deploy.manager;

import java.util.Hashtable;

/**
 * The users and groups mapped to each security role: role name to UserInfo[].
 */
public class UserRoleMappings {
  private Hashtable mappings = new Hashtable();

  /**
   * Sets the role's users, replacing those it had.
   */
  public void addRole(String roleName, UserInfo[] users) {
    mappings.put(roleName, users);
  }

  /**
   * Appends one user to the role's users.
   */
  public void addUserToRole(String roleName, UserInfo user) {
    UserInfo[] users = (UserInfo[]) mappings.get(roleName);
    if (users == null) {
      users = new UserInfo[0];
    }
    UserInfo[] temp = new UserInfo[users.length + 1];
    System.arraycopy(users, 0, temp, 0, users.length);
    temp[users.length] = user;
    mappings.put(roleName, temp);
  }

  public Hashtable getMappings() {
    return mappings;
  }
}
