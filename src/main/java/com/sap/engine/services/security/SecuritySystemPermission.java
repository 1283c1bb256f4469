package com.sap.engine.services.security;

import java.security.Permission;
import java.security.PermissionCollection;

/**
 * Every instance equals every other and shares hash code 0, so the permission carries no name or
 * actions and only its type matters.
 */
public class SecuritySystemPermission extends Permission {

  public SecuritySystemPermission() {
    super("");
  }

  /**
   * Returns the actions as a String.
   *
   * @return the actions of this permission
   */
  public String getActions() {
    return "";
  }

  /**
   * Checks two Permission objects for equality.
   *
   * @param obj
   *          the object to test for equality with this object.
   * @return <code>true</code> if <i>obj</i> is a SecuritySystemPermission.
   */
  public boolean equals(Object obj) {
    return obj instanceof SecuritySystemPermission;
  }

  /**
   * Returns the hash code value for this object.
   *
   * @return hash code
   */
  public int hashCode() {
    return 0;
  }

  /**
   * Not supported for this permission.
   *
   * @param p
   *          permission
   * 
   * @throws IllegalStateException always
   */
  public boolean implies(Permission p) {
    // Any caller that asks whether this permission implies another gets an exception, so it must
    // not be placed where implies is evaluated.
    throw new IllegalStateException();
  }

  /**
   * No PermissionCollection is provided for SecuritySystemPermission.
   * 
   * @return always <code>null</code>.
   */
  public PermissionCollection newPermissionCollection() {
    // Callers that ask for a collection receive null and must handle that themselves.
    return null;
  }

  public String toString() {
    return "Security core permission";
  }
}
