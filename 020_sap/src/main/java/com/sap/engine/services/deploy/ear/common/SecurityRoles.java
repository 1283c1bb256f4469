package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;

/**
 * This class describes the security role used from an application.
 */

public class SecurityRoles implements Serializable {

    final static long serialVersionUID = 5346787443016912540L;

    /**
     * An empty role name by default. The SID and name arrays stay null until they are set.
     */
    protected String roleName = "";
    protected String roleDescription = null;
    protected int[] userSIDs = null;
    protected int[] groupSIDs = null;
    protected String[] userNames = null;
    protected String[] userGroups = null;
    protected String serverRoleName = null;
    /**
     * The default <code>SecurityRoles</code> class constructor.
     */
    public SecurityRoles() {
    }

    /**
     * This constructor sets only the assigned role name
     */
    public SecurityRoles(String name) {
        roleName = name;
    }

    /**
     * This constructor sets the assigned role name and the
     * assigned role description.
     */
    public SecurityRoles(String name, String descr) {
        roleName = name;
        roleDescription = descr;
    }

    /**
     * This constructor sets the assigned role name and their
     * users identities.
     */
    public SecurityRoles(String name, int[] uSIDs) {
        roleName = name;
        userSIDs = uSIDs;
    }

    /**
     * This constructor sets the assigned role name and their
     * users identities and assigned role description.
     */
    public SecurityRoles(String name, String description, int[] userSIDs) {
        roleName = name;
        roleDescription = description;
        this.userSIDs = userSIDs;
    }

    /**
     * This method returns assigned role name.
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * This method sets assigned role name.
     */
    public void setRoleName(String name) {
        roleName = name;
    }

    /**
     * This method return assigned role users'identities.
     *
     * @return assigned role users' identities
     */
    public int[] getUserSIDs() {
        return userSIDs;
    }

    /**
     * This method registers an assigned role user's identities for
     * this <code>SecurityRoles</code> object.
     */
    public void setUserSIDs(int[] identity) {
        userSIDs = identity;
    }

    /**
     * This method returns an element from user's identities array.
     *
     * @param index an index of user's identities array element
     * @return user's identity
     */
    public int getUserElement(int index) throws ArrayIndexOutOfBoundsException {
        // Both negative indexes and a null array raise ArrayIndexOutOfBoundsException, not a
        // NullPointerException.
        if ((userSIDs != null) && (index < userSIDs.length) && (index > -1)) {
            return userSIDs[index];
        } else {
            throw new ArrayIndexOutOfBoundsException("Index " + index + " not found.");
        }
    }

    /**
     * This method registers an assigned role user's identity for
     * this <code>SecurityRoles</code> object.
     */
    public void setUserSIDsElement(int index, int idElement) {
        // A negative index is ignored silently.
        if (index < 0) {
            return;
        }
        // The array grows to exactly index + 1. Any gap is filled with 0. For example, setting
        // index 4 on a length-2 array gives length 5, with slots 2 and 3 set to 0.
        if ((userSIDs == null) || (index >= userSIDs.length)) {
            int[] newIdentity = new int[index + 1];
            if (userSIDs != null) {
                System.arraycopy(userSIDs, 0, newIdentity, 0, userSIDs.length);
            }
            userSIDs = newIdentity;
        }
        userSIDs[index] = idElement;
    }

    /**
     * This method registers an assigned role user's identity for
     * this <code>SecurityRoles</code> object.
     */
    public void setUserSIDsElement(int idElement) {
        // Appends the value only if it is absent, so the array holds no duplicates added this way.
        if ((userSIDs == null) || (userSIDs.length == 0)) {
            userSIDs = new int[1];
            userSIDs[0] = idElement;
            return;
        }

        for (int j = 0; j < userSIDs.length; j++) {
            if (idElement == userSIDs[j]) {
                return;
            }
        }

        int[] newIdentity = new int[userSIDs.length + 1];
        System.arraycopy(userSIDs, 0, newIdentity, 0, userSIDs.length);
        newIdentity[userSIDs.length] = idElement;
        userSIDs = newIdentity;
    }

    /**
     * This method remove a  user's identity from this
     * <code>SecurityRoles</code> object.
     */
    public void removeUserSIDs(int idElement) {
        // Removes only the first match. Missing values or an empty array leave the array
        // unchanged.
        if ((userSIDs == null) || (userSIDs.length == 0)) {
            return;
        }
        int index = -1;

        for (int j = 0; j < userSIDs.length; j++) {
            if (idElement == userSIDs[j]) {
                index = j;
                break;
            }
        }
        if (index == -1) {
            // user does not exist
            return;
        }

        int[] newIdentity = new int[userSIDs.length - 1];
        System.arraycopy(userSIDs, 0, newIdentity, 0, index);
        // Shifts the tail left by one. For example, removing index 1 from length 4 copies 2
        // elements starting at source index 2.
        System.arraycopy(userSIDs, index + 1, newIdentity, index, userSIDs.length - 1 - index);
        userSIDs = newIdentity;
    }

    /**
     * Removes only the first matching group SID and shrinks the array by one. A missing value is
     * ignored.
     */
    public void removeGroupSIDs(int idElement) {
        if ((groupSIDs == null) || (groupSIDs.length == 0)) {
            return;
        }

        int index = -1;

        for (int j = 0; j < groupSIDs.length; j++) {
            if (idElement == groupSIDs[j]) {
                index = j;
                break;
            }

        }
        if (index == -1) {
            // group does not exist
            return;
        }

        int[] newIdentity = new int[groupSIDs.length - 1];
        System.arraycopy(groupSIDs, 0, newIdentity, 0, index);
        System.arraycopy(groupSIDs, index + 1, newIdentity, index, groupSIDs.length - 1 - index);
        groupSIDs = newIdentity;
    }

    /**
     * This method returns assigned role user's groups'identities.
     *
     * @return assigned role user's group identities
     */
    public int[] getGroupSIDs() {
        return groupSIDs;
    }

    /**
     * This method registers an assigned role user's group identities for
     * this <code>SecurityRoles</code> object.
     */
    public void setGroupSIDs(int[] identity) {
        groupSIDs = identity;
    }

    /**
     * This method returns an element from user's group identities array.
     *
     * @param index an index of user's group identities array element
     * @return user's group identity
     */
    public int getGroupIdentElement(int index) throws ArrayIndexOutOfBoundsException {
        if ((groupSIDs != null) && (index < groupSIDs.length) && (index > -1)) {
            return groupSIDs[index];
        } else {
            throw new ArrayIndexOutOfBoundsException("Index " + index + " not found.");
        }
    }

    /**
     * This method registers an assigned role user's group identity for
     * this <code>SecurityRoles</code> object.
     */
    public void setGroupIdentElement(int index, int idElement) {
        // Same growth rule as setUserSIDsElement(int, int): negative indexes are ignored, and the
        // array is padded with zeros to index + 1.
        if (index < 0) {
            return;
        }
        int[] newIdentity;
        if ((groupSIDs == null) || (index >= groupSIDs.length)) {
            newIdentity = new int[index + 1];
            if (groupSIDs != null) {
                System.arraycopy(groupSIDs, 0, newIdentity, 0, groupSIDs.length);
            }
            groupSIDs = newIdentity;
        }

        groupSIDs[index] = idElement;
    }

    /**
     * This method registers an assigned role user's group identity for
     * this <code>SecurityRoles</code> object.
     */
    public void setGroupSIDsElement(int idElement) {

        // Appends a group SID only if it is not already present.
        if ((groupSIDs == null) || (groupSIDs.length == 0)) {
            groupSIDs = new int[1];
            groupSIDs[0] = idElement;
            return;
        }

        for (int j = 0; j < groupSIDs.length; j++) {
            if (idElement == groupSIDs[j]) {
                return;
            }
        }

        int[] newIdentity = new int[groupSIDs.length + 1];
        System.arraycopy(groupSIDs, 0, newIdentity, 0, groupSIDs.length);
        newIdentity[groupSIDs.length] = idElement;
        groupSIDs = newIdentity;
    }

    /**
     * This method returns assigned role description.
     *
     * @return assigned role description
     */
    public String getRoleDescription() {
        return roleDescription;
    }

    /**
     * This method sets assigned role description.
     */
    public void setRoleDescription(String description) {
        roleDescription = description;
    }

    /**
     * Removes the first name equal to the argument. Every element must be non-null, because equals
     * is called on each element.
     */
    public void removeUserNames(String name) {
        if ((userNames == null) || (userNames.length <= 0)) {
            return;
        }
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
            System.arraycopy(userNames, index + 1, newIdentity, index, userNames.length - 1 - index);
            userNames = newIdentity;
        }
    }

    public void removeGroupNames(String name) {
        if ((userGroups == null) || (userGroups.length <= 0)) {
            return;
        }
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
            System.arraycopy(userGroups, index + 1, newIdentity, index, userGroups.length - 1 - index);
            userGroups = newIdentity;
        }
    }

    /**
     * This method returns assigned role user names.
     *
     * @return assigned role user names
     */
    public String[] getUserNames() {
        return userNames;
    }

    /**
     * This method returns groups to which the role is assigned.
     *
     * @return assigned role user groups
     */
    public String[] getUserGroup() {
        return userGroups;
    }

    /**
     * This method sets assigned role user name.
     */
    public void setUserName(String name) {
        // Null and empty names are ignored, and duplicates are not added again.
        if ((name == null) || (name.equals(""))) {
            return;
        }
        if ((userNames == null) || (userNames.length == 0)) {
            userNames = new String[1];
            userNames[0] = name;
        } else {
            for (int j = 0; j < userNames.length; j++) {
                if (name.equals(userNames[j])) {
                    return;
                }
            }

            String[] names = new String[userNames.length + 1];
            System.arraycopy(userNames, 0, names, 0, userNames.length);
            names[userNames.length] = name;
            userNames = names;
        }
        // Adding a user clears the server role name. Explicit users and groups and a server role
        // name are kept mutually exclusive.
        if (userNames != null && userNames.length > 0) {
            serverRoleName = null;
        }
    }

    /**
     * This method sets assigned role user group.
     */
    public void setUserGroup(String group) {
        if ((group == null) || (group.equals(""))) {
            return;
        }

        if ((userGroups == null) || (userGroups.length == 0)) {
            userGroups = new String[1];
            userGroups[0] = group;
        } else {
            for (int j = 0; j < userGroups.length; j++) {
                if (group.equals(userGroups[j])) {
                    return;
                }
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
     * This method sets assigned role user groups.
     */
    public void setUserGroups(String[] groups) {
        // A non-empty array clears serverRoleName. A null or empty array leaves serverRoleName as
        // it is.
        userGroups = groups;
        if (userGroups != null && userGroups.length > 0) {
            serverRoleName = null;
        }
    }

    /**
     * This method sets assigned role user names.
     */
    public void setUserNames(String[] names) {
        userNames = names;
        if (userNames != null && userNames.length > 0) {
            serverRoleName = null;
        }
    }

    public String getName() {
        return this.getRoleName();
    }

    public String getDescription() {
        return this.getRoleDescription();
    }

    public void addUser(String name) {
        this.setUserName(name);
    }

    public void removeUser(String name) {
        this.removeUserNames(name);
    }

    public String[] getUsers() {
        return this.getUserNames();
    }

    /**
     * A non-empty server role name drops all user names and groups. Null or "" keeps them.
     */
    public void setServerRoleName(String name) {
        serverRoleName = name;
        if (serverRoleName != null && !serverRoleName.equals("")) {
            this.userNames = null;
            this.userGroups = null;
        }
    }

    public String getServerRoleName() {
        return serverRoleName;
    }

    /**
     * Compares only the name and description. equals builds on this before checking the role
     * mappings.
     */
    public boolean simpleEquals(Object secRoles) {
        if (secRoles == null) {
            return false;
        }
        if (secRoles instanceof SecurityRoles) {
            if (!EqualUtils.equalObjects(this.getName(), ((SecurityRoles) secRoles).getName())) {
                return false;
            }
            if (!EqualUtils.equalObjects(this.getDescription(), ((SecurityRoles) secRoles).getDescription())) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

  /**
   * Compares two <code>SecurityRoles</code> objects
   *
   * @param secRoles the Object to be compared.
   *
   * @return - <code>true</code> if objects are equals,
   *           <code>false</code> otherwise
   */
  public boolean equals(Object secRoles) {
    if (secRoles == null) {
      return false;
    }
    if (!simpleEquals(secRoles)) {
      return false;
    }
    if (!EqualUtils.equalObjects(this.serverRoleName, ((SecurityRoles)secRoles).serverRoleName)) {
      return false;
    }
    if (!EqualUtils.equalOrderedArrays(this.getUserNames(), ((SecurityRoles)secRoles).getUserNames())) {
      return false;
    }
    if (!EqualUtils.equalOrderedArrays(this.getUserSIDs(), ((SecurityRoles)secRoles).getUserSIDs())) {
      return false;
    }
    if (!EqualUtils.equalOrderedArrays(this.getUserGroup(), ((SecurityRoles)secRoles).getUserGroup())) {
      return false;
    }
    if (!EqualUtils.equalOrderedArrays(this.getGroupSIDs(), ((SecurityRoles)secRoles).getGroupSIDs())) {
      return false;
    }
    return true;
  }

  /**
   * Return the hash code of the Object
   *
   * @return the hash code of the Object
   */
  public int hashCode() {
    return (roleName == null) ? 0 : roleName.hashCode();
  }

  /**
   * Returns a new <code>SecurityRoles</code> object which is
   * identical to the current <code>SecurityRoles</code> object.
   *
   * @return new <code>SecurityRoles</code> object which is
   *         identical to the current <code>SecurityRoles</code> object
   */
  public Object clone() {
    // Copies every array, so later changes to the clone's members do not reach this object.
    SecurityRoles secRoles = new SecurityRoles(roleName);
    if (userSIDs != null) {
      secRoles.userSIDs = new int[userSIDs.length];
      System.arraycopy(userSIDs, 0, secRoles.userSIDs, 0, userSIDs.length);
    }
    if (groupSIDs != null) {
      secRoles.groupSIDs = new int[groupSIDs.length];
      System.arraycopy(groupSIDs, 0, secRoles.groupSIDs, 0, groupSIDs.length);
    }
    if (userGroups != null) {
      secRoles.userGroups = new String[userGroups.length];
      System.arraycopy(userGroups, 0, secRoles.userGroups, 0, userGroups.length);
    }
    if (userNames != null) {
      secRoles.userNames = new String[userNames.length];
      System.arraycopy(userNames, 0, secRoles.userNames, 0, userNames.length);
    }
    secRoles.roleDescription = roleDescription;
    secRoles.serverRoleName = serverRoleName;
    return secRoles;
  }

}
