/*
 * Pairs a SecurityPermission with a display name that serves as its list label. The name is either
 * given directly or generated as "permission_N" from a 1-based index, which changeIndex can
 * regenerate. Two wrappers are equal when both the name and the permission match.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.services.connector.jca.deploy.descriptor.SecurityPermission;

public class SecurityPermissionWrapper {

  private String name = null;
  private SecurityPermission secPerm = null;

  /**
   * Throws IllegalArgumentException for a null or empty name or a null permission, so the wrapper
   * starts with both fields set.
   */
  public SecurityPermissionWrapper(String displayName, SecurityPermission permission)
  throws IllegalArgumentException{
    if (displayName == null || displayName.equals("") || permission == null) {
      throw new IllegalArgumentException("Incorrect field values. SecurityPermissionWrapper object can not be created.");
    }
    name = displayName;
    secPerm = permission;
  }

  /**
   * The index must be 1 or more; for example index 3 gives the name "permission_3".
   */
  public SecurityPermissionWrapper(int index, SecurityPermission permission)
  throws IllegalArgumentException{
    if (index < 1 || permission == null) {
      throw new IllegalArgumentException("Incorrect field values. SecurityPermissionWrapper object can not be created.");
    }
    name = "permission_" + index;
    secPerm = permission;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }

  public SecurityPermission getSecurityPermission(){
    return secPerm;
  }

  public void setSecurityPermission(SecurityPermission perm){
    secPerm = perm;
  }

  /**
   * Replaces the name, including a custom display name, with "permission_N"; an index below 1
   * leaves the name unchanged.
   */
  public void changeIndex(int index) {
    if (index < 1 || name == null) {
      return;
    }
    name = "permission_" + index;
  }

  public int hashCode(){
    return super.hashCode();
  }

  /**
   * Names are compared with String.equals and permissions with SecurityPermission.equals; a null
   * field matches only a null field.
   */
  public boolean equals(Object obj){
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SecurityPermissionWrapper)) {
      return false;
    }
    SecurityPermissionWrapper perm = (SecurityPermissionWrapper)obj;
    if (this.name != null) {
      if (!this.name.equals(perm.getName())) {
        return false;
      }
    } else if (perm.getName() != null) {
      return false;
    }

    if (this.secPerm != null) {
      if (!this.secPerm.equals(perm.getSecurityPermission())) {
        return false;
      }
    } else if(perm.getSecurityPermission() !=null) {
      return false;
    }

    return true;
  }
}
