package com.sap.engine.services.servlets_jsp.descriptor;

import java.io.Serializable;

/**
 * This class holds the role names and description of an <auth-constraint>.
 */
public class AuthConstraints implements Serializable{
  /**
   * Keep this value fixed so serialized instances stay compatible.
   */
  static final long serialVersionUID = 244967506576267285L;
  protected String description = null;
  protected String[] role_name = null;

  /**
   * Constructor.
   */
  public AuthConstraints() {
  }

  /**
   * Constructor.
   */
  public AuthConstraints(String[] roleName) {
    role_name = roleName;
  }

  /**
   * This method set role names for AuthConstraints.
   * @param String[] roleName
   */
  public void setRoleName(String[] roleName) {
    role_name = roleName;
  }

  /**
   * This method returns role names for AuthConstraints.
   */
  public String[] getRoleNames() {
    return role_name;
  }

  /**
   * This method add role name to role names for AuthConstraints.
   * @param String role
   */
  public void addRole(String role) {
    if (role == null) {
      return;
    }
    // A null array and an empty array are both replaced by a new one-element array.
    if ((role_name == null) || (role_name.length == 0)) {
      role_name = new String[1];
      role_name[0] = role;
    } else {
      // The array grows by one on each add, so repeated adds copy the whole list each time;
      // duplicates are kept.
      String[] roles = new String[role_name.length + 1];
      System.arraycopy(role_name, 0, roles, 0, role_name.length);
      roles[role_name.length] = role;
      role_name = roles;
    }
  }

  /**
   * Remove role name from role names for AuthConstraints.
   */
  public void removeRole(String role) {
    // Only the first matching role is removed; a null entry in the array throws on equals.
    int index = -1;
    if (role_name != null) {
      for (int i = 0; i < role_name.length; i++) {
        if (role_name[i].equals(role)) {
          index = i;
          break;
        }
      }
    }
    if (index > -1) {
      // Example: removing index 1 from [a,b,c] copies "a" and then the 1 trailing entry "c" into a
      // new array of 2.
      String[] newRoleNames = new String[role_name.length - 1];
      System.arraycopy(role_name, 0, newRoleNames, 0, index);
      System.arraycopy(role_name, index + 1, newRoleNames, index, role_name.length - 1 - index);
      role_name = newRoleNames;
    }
  }

  /**
   * This method set Description for AuthConstraint.
   * @param String description
   */
  public void setDescription(String descr) {
    description = descr;
  }

  /**
   * This method return Description for AuthConstraint.
   */
  public String getDescription() {
    return description;
  }

  /**
   * This method compare two objects. If two obects contain the same ralues
   * of the fields return true.
   * @param   Object with which this case is compared
   */
  public boolean equals(Object obj) {
    String[] roles = null;
    if (obj instanceof AuthConstraints) {
      roles = ((AuthConstraints) obj).getRoleNames();
      if (role_name != null) {
        if (roles == null) {
          return false;
        }
        if (role_name.length != roles.length) {
          return false;
        }
        // Comparison ignores order: each own role must match some role in the other array, and
        // lengths must be equal. Duplicates are counted: each role in the other array is matched
        // at most once, so [a,b] and [a,a] compare unequal both ways.
        boolean[] used = new boolean[roles.length];
        int index = -1;
        for (int i = 0; i < role_name.length; i++) {
          index = -1;
          for (int j = 0; j < roles.length && index == -1; j++) {
            if (used[j]) {
              continue;
            }
            if (role_name[i] != null) {
              if (role_name[i].equals(roles[j])) {
                index = j;
              }
            } else {
              if (role_name[i] == roles[j]) {
                index = j;
              }
            }
          }
          if (index == -1) {
            return false;
          }
          used[index] = true;
        }
      } else {
        if (roles != null) {
          return false;
        }
      }
      if (description != null) {
        if (((AuthConstraints) obj).getDescription() == null) {
          return false;
        }
        if (!description.equals(((AuthConstraints) obj).getDescription())) {
          return false;
        }
      } else {
        if (((AuthConstraints) obj).description != null) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * This method return HashCode for AuthConstraints.
   */
  public int hashCode() {
    // Order-independent hash of roles and description, consistent with equals.
    int hash = (description == null) ? 0 : description.hashCode();
    if (role_name != null) {
      for (int i = 0; i < role_name.length; i++) {
        hash += (role_name[i] == null) ? 0 : role_name[i].hashCode();
      }
    }
    return hash;
  }
}
