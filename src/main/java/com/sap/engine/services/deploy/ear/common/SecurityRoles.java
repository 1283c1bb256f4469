/*
 * Holds one security role as a serializable bean: a name and description, numeric user and group
 * IDs, user and group name lists, and an optional server role name. Adding or removing by value
 * builds a new array and swaps it in, so an array taken earlier from a getter keeps its old
 * contents. Through the setters, the server role name and the two name lists exclude each other: a
 * non-empty server role name clears both lists, and adding names clears the server role name.
 * equals compares every field in stored order, while simpleEquals checks only name and
 * description.
 */
package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;

public class SecurityRoles implements Serializable {
  /**
   * Pins the stream version ID instead of letting the JVM derive one from the class shape.
   */
  static final long serialVersionUID = 5346787443016912540L;
  /**
   * Defaults to empty rather than null, but the constructors and setRoleName can still store null,
   * which hashCode handles.
   */
  protected String roleName = "";
  protected String roleDescription = null;
  protected int[] userSIDs = null;
  protected int[] groupSIDs = null;
  protected String[] userNames = null;
  protected String[] userGroups = null;
  /**
   * Kept apart from userNames and userGroups by the setters below; the SID arrays are not affected
   * by it.
   */
  protected String serverRoleName = null;

  public SecurityRoles() {
  }

  public SecurityRoles(String name) {
    roleName = name;
  }

  public SecurityRoles(String name, String descr) {
    roleName = name;
    roleDescription = descr;
  }

  /**
   * Keeps the caller's array itself, so later changes made through that array show up here.
   */
  public SecurityRoles(String name, int[] uSIDs) {
    roleName = name;
    userSIDs = uSIDs;
  }

  public SecurityRoles(String name, String description, int[] userSIDs) {
    this.roleName = name;
    this.roleDescription = description;
    this.userSIDs = userSIDs;
  }

  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String name) {
    roleName = name;
  }

  public int[] getUserSIDs() {
    return userSIDs;
  }

  public void setUserSIDs(int[] identity) {
    userSIDs = identity;
  }

  /**
   * Valid indexes are 0 to length-1; with three IDs, index 3 or -1 throws with the message code,
   * as does any index while the array is null.
   */
  public int getUserElement(int index) throws ArrayIndexOutOfBoundsException {
    if (userSIDs != null && index < userSIDs.length && index > -1) {
      return userSIDs[index];
    }
    throw new ArrayIndexOutOfBoundsException("ASJ.dpl_ds.007002 Index " + index + " not found.");
  }

  /**
   * Grows the array to index+1 and leaves any gap as zeros: {5,7} with index 4 and value 9 becomes
   * {5,7,0,0,9}. A negative index is ignored, and unlike the one-argument overload this does not
   * skip duplicates.
   */
  public void setUserSIDsElement(int index, int idElement) {
    if (index < 0) return;
    if (userSIDs == null || index >= userSIDs.length) {
      int[] newIdentity = new int[index + 1];
      if (userSIDs != null)
        System.arraycopy(userSIDs, 0, newIdentity, 0, userSIDs.length);
      userSIDs = newIdentity;
    }
    userSIDs[index] = idElement;
  }

  /**
   * Appends only if the value is absent, so the array acts as a set: adding 7 to {5,7} changes
   * nothing, adding 8 gives {5,7,8}.
   */
  public void setUserSIDsElement(int idElement) {
    if (userSIDs == null || userSIDs.length == 0) {
      userSIDs = new int[1];
      userSIDs[0] = idElement;
      return;
    }
    for (int j = 0; j < userSIDs.length; j++) {
      if (idElement == userSIDs[j])
        return;
    }
    int[] newIdentity = new int[userSIDs.length + 1];
    System.arraycopy(userSIDs, 0, newIdentity, 0, userSIDs.length);
    newIdentity[userSIDs.length] = idElement;
    userSIDs = newIdentity;
  }

  /**
   * Removes only the first match by copying the head before it and the tail after it. For {5,7,9}
   * removing 7, index is 1, one element is copied from the front and 3-1-1=1 from position 2,
   * giving {5,9}. Removing the last ID leaves an empty array, not null.
   */
  public void removeUserSIDs(int idElement) {
    if (userSIDs == null || userSIDs.length == 0) {
      return;
    }
    int index = -1;
    for (int j = 0; j < userSIDs.length; j++) {
      if (idElement == userSIDs[j]) {
        index = j;
        break;
      }
    }
    if (index == -1)
      return;
    int[] newIdentity = new int[userSIDs.length - 1];
    System.arraycopy(userSIDs, 0, newIdentity, 0, index);
    System.arraycopy(userSIDs, index + 1, newIdentity, index, (userSIDs.length - 1) - index);
    userSIDs = newIdentity;
  }

  /**
   * Same first-match removal as removeUserSIDs, applied to the group IDs.
   */
  public void removeGroupSIDs(int idElement) {
    if (groupSIDs == null || groupSIDs.length == 0) {
      return;
    }
    int index = -1;
    for (int j = 0; j < groupSIDs.length; j++) {
      if (idElement == groupSIDs[j]) {
        index = j;
        break;
      }
    }
    if (index == -1)
      return;
    int[] newIdentity = new int[groupSIDs.length - 1];
    System.arraycopy(groupSIDs, 0, newIdentity, 0, index);
    System.arraycopy(groupSIDs, index + 1, newIdentity, index, (groupSIDs.length - 1) - index);
    groupSIDs = newIdentity;
  }

  public int[] getGroupSIDs() {
    return groupSIDs;
  }

  public void setGroupSIDs(int[] identity) {
    groupSIDs = identity;
  }

  public int getGroupIdentElement(int index) throws ArrayIndexOutOfBoundsException {
    if (groupSIDs != null && index < groupSIDs.length && index > -1) {
      return groupSIDs[index];
    }
    throw new ArrayIndexOutOfBoundsException("ASJ.dpl_ds.007003 Index " + index + " not found.");
  }

  /**
   * Same grow-and-zero-fill behaviour as setUserSIDsElement(int, int), for group IDs.
   */
  public void setGroupIdentElement(int index, int idElement) {
    if (index < 0) return;
    if (groupSIDs == null || index >= groupSIDs.length) {
      int[] newIdentity = new int[index + 1];
      if (groupSIDs != null)
        System.arraycopy(groupSIDs, 0, newIdentity, 0, groupSIDs.length);
      groupSIDs = newIdentity;
    }
    groupSIDs[index] = idElement;
  }

  /**
   * Set-style append for group IDs, matching setUserSIDsElement(int).
   */
  public void setGroupSIDsElement(int idElement) {
    if (groupSIDs == null || groupSIDs.length == 0) {
      groupSIDs = new int[1];
      groupSIDs[0] = idElement;
      return;
    }
    for (int j = 0; j < groupSIDs.length; j++) {
      if (idElement == groupSIDs[j])
        return;
    }
    int[] newIdentity = new int[groupSIDs.length + 1];
    System.arraycopy(groupSIDs, 0, newIdentity, 0, groupSIDs.length);
    newIdentity[groupSIDs.length] = idElement;
    groupSIDs = newIdentity;
  }

  public String getRoleDescription() {
    return roleDescription;
  }

  public void setRoleDescription(String description) {
    roleDescription = description;
  }

  /**
   * Matches by equals, removes only the first hit, and leaves the array untouched when the name is
   * absent.
   */
  public void removeUserNames(String name) {
    if (userNames == null || userNames.length <= 0) return;
    int index = -1;
    for (int j = 0; j < userNames.length; j++) {
      if (userNames[j].equals(name)) {
        index = j;
        break;
      }
    }
    if (index > -1) {
      String[] newIdentity = new String[userNames.length - 1];
      System.arraycopy(userNames, 0, newIdentity, 0, index);
      System.arraycopy(userNames, index + 1, newIdentity, index, (userNames.length - 1) - index);
      userNames = newIdentity;
    }
  }

  /**
   * Same first-match removal as removeUserNames, for group names.
   */
  public void removeGroupNames(String name) {
    if (userGroups == null || userGroups.length <= 0) return;
    int index = -1;
    for (int j = 0; j < userGroups.length; j++) {
      if (userGroups[j].equals(name)) {
        index = j;
        break;
      }
    }
    if (index > -1) {
      String[] newIdentity = new String[userGroups.length - 1];
      System.arraycopy(userGroups, 0, newIdentity, 0, index);
      System.arraycopy(userGroups, index + 1, newIdentity, index, (userGroups.length - 1) - index);
      userGroups = newIdentity;
    }
  }

  public String[] getUserNames() {
    return userNames;
  }

  public String[] getUserGroup() {
    return userGroups;
  }

  /**
   * Null or empty names are ignored, and a duplicate returns early, so in those cases
   * serverRoleName is left as it was.
   */
  public void setUserName(String name) {
    if (name == null || name.equals(""))
      return;
    if (userNames == null || userNames.length == 0) {
      userNames = new String[1];
      userNames[0] = name;
    } else {
      for (int j = 0; j < userNames.length; j++) {
        if (name.equals(userNames[j]))
          return;
      }
      String[] names = new String[userNames.length + 1];
      System.arraycopy(userNames, 0, names, 0, userNames.length);
      names[userNames.length] = name;
      userNames = names;
    }
    // Reached only with a non-empty list, so any newly added name clears the server role mapping.
    if (userNames != null && userNames.length > 0) {
      serverRoleName = null;
    }
  }

  /**
   * Same rules as setUserName: ignores null, empty and duplicate groups, and clears serverRoleName
   * after a real add.
   */
  public void setUserGroup(String group) {
    if (group == null || group.equals(""))
      return;
    if (userGroups == null || userGroups.length == 0) {
      userGroups = new String[1];
      userGroups[0] = group;
    } else {
      for (int j = 0; j < userGroups.length; j++) {
        if (group.equals(userGroups[j]))
          return;
      }
      String[] groups = new String[userGroups.length + 1];
      System.arraycopy(userGroups, 0, groups, 0, userGroups.length);
      groups[userGroups.length] = group;
      userGroups = groups;
    }
    if (userGroups != null && userGroups.length > 0) {
      serverRoleName = null;
    }
  }

  /**
   * Stores the array by reference; a null or empty array leaves serverRoleName unchanged.
   */
  public void setUserGroups(String[] groups) {
    userGroups = groups;
    if (userGroups != null && userGroups.length > 0) {
      serverRoleName = null;
    }
  }

  public void setUserNames(String[] names) {
    userNames = names;
    if (userNames != null && userNames.length > 0) {
      serverRoleName = null;
    }
  }

  /**
   * This method and the three after it only delegate to the longer-named accessors.
   */
  public String getName() {
    return getRoleName();
  }

  public String getDescription() {
    return getRoleDescription();
  }

  public void addUser(String name) {
    setUserName(name);
  }

  public void removeUser(String name) {
    removeUserNames(name);
  }

  public String[] getUsers() {
    return getUserNames();
  }

  /**
   * Null or empty is stored but keeps the name lists; any other value wipes both name lists, while
   * the SID arrays stay.
   */
  public void setServerRoleName(String name) {
    serverRoleName = name;
    if (serverRoleName != null && (!serverRoleName.equals(""))) {
      userNames = null;
      userGroups = null;
    }
  }

  public String getServerRoleName() {
    return serverRoleName;
  }

  /**
   * Compares only name and description through EqualUtils.equalObjects; any non-SecurityRoles
   * argument gives false.
   */
  public boolean simpleEquals(Object secRoles) {
    if (secRoles == null)
      return false;

    if (secRoles instanceof SecurityRoles) {
      if (!EqualUtils.equalObjects(this.getName(), ((SecurityRoles) secRoles).getName()))
        return false;
      if (!EqualUtils.equalObjects(this.getDescription(),
          ((SecurityRoles) secRoles).getDescription()))
        return false;
    } else {
      return false;
    }

    return true;
  }

  /**
   * Hash is taken from the role name only, which equals also compares, so equal roles hash alike.
   */
  public int hashCode() {
    return roleName == null ? 0 : roleName.hashCode();
  }

  /**
   * The cast below cannot fail, because simpleEquals has already checked the type. Arrays are
   * compared position by position, so {a,b} and {b,a} differ even though the add methods treat
   * them as sets.
   */
  public boolean equals(Object secRoles) {
    if (secRoles == null)
      return false;

    if (!this.simpleEquals(secRoles))
      return false;

    if (!EqualUtils.equalObjects(this.serverRoleName,
        ((SecurityRoles) secRoles).serverRoleName))
      return false;

    if (!EqualUtils.equalOrderedArrays(this.getUserNames(),
        ((SecurityRoles) secRoles).getUserNames()))
      return false;
    if (!EqualUtils.equalOrderedArrays(this.getUserSIDs(),
        ((SecurityRoles) secRoles).getUserSIDs()))
      return false;

    if (!EqualUtils.equalOrderedArrays(this.getUserGroup(),
        ((SecurityRoles) secRoles).getUserGroup()))
      return false;
    if (!EqualUtils.equalOrderedArrays(this.getGroupSIDs(),
        ((SecurityRoles) secRoles).getGroupSIDs()))
      return false;

    return true;
  }

  /**
   * Copies each non-null array into a new one, so changing the clone's arrays cannot reach the
   * original; the String elements are shared, since they are immutable.
   */
  public Object clone() {
    SecurityRoles secRoles = new SecurityRoles(this.roleName);

    if (userSIDs != null) {
      secRoles.userSIDs = new int[this.userSIDs.length];
      System.arraycopy(this.userSIDs, 0, secRoles.userSIDs, 0, this.userSIDs.length);
    }

    if (groupSIDs != null) {
      secRoles.groupSIDs = new int[this.groupSIDs.length];
      System.arraycopy(this.groupSIDs, 0, secRoles.groupSIDs, 0, this.groupSIDs.length);
    }

    if (userGroups != null) {
      secRoles.userGroups = new String[this.userGroups.length];
      System.arraycopy(this.userGroups, 0, secRoles.userGroups, 0, this
          .userGroups.length);
    }

    if (userNames != null) {
      secRoles.userNames = new String[this.userNames.length];
      System.arraycopy(this.userNames, 0, secRoles.userNames, 0, this.userNames.length);
    }

    secRoles.roleDescription = this.roleDescription;

    secRoles.serverRoleName = this.serverRoleName;

    return secRoles;
  }
}
