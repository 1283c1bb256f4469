/*
 * Defines a permission in which every instance implies every other, whatever its name. Equality
 * and hashing depend only on the class. Its collection checks the type of each added permission,
 * keeps nothing, and implies every instance. Enumerating the collection yields only the permission
 * that created it.
 */
package com.sap.engine.lib.security;

import java.io.Serializable;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;

public final class HomeHandlePermission extends Permission implements Serializable {

  public HomeHandlePermission() {
    super("");
  }

  HomeHandlePermission(String beanJndiName) {
    super(beanJndiName);
  }

  /**
   * The actions argument is dropped, and getActions always returns an empty string.
   */
  HomeHandlePermission(String name, String actions) {
    super(name);
  }

  /**
   * Names are never compared, so a permission named "a" implies one named "b". Each call prints a
   * line to standard output.
   */
  public boolean implies(Permission p) {
    if (p instanceof HomeHandlePermission) {
      System.out.println("IMPLIES");
      return true;
    }
    System.out.println("NOT IMPLIES");
    return false;
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    if ((obj == null) || (obj.getClass() != this.getClass())) {
      return false;
    }

    return true;
  }

  /**
   * Class-based hash, since equals treats all instances as equal.
   */
  public int hashCode() {
    return getClass().hashCode();
  }

  public String getActions() {
    return "";
  }

  public PermissionCollection getPermissionCollection() {
    return new HomeHandlePermissionCollection(this);
  }

  static class HomeHandlePermissionCollection extends PermissionCollection {

    private final HomeHandlePermission owner;

    private HomeHandlePermissionCollection(HomeHandlePermission
        specified_owner) {
      owner = specified_owner;
    }

    /**
     * Any other permission type throws. A matching one is not stored, because implies needs no
     * state.
     */
    public void add(Permission p) {
      if (!(p instanceof HomeHandlePermission)) {
        throw new IllegalArgumentException(
            "Argument is not of type HomeHandlePermission");
      }
    }

    public boolean implies(Permission p) {
      if (p instanceof HomeHandlePermission) {
        System.out.println("IMPLIES");
        return true;
      }
      System.out.println("NOT IMPLIES");
      return false;
    }

    /**
     * The owner is returned exactly once. The first nextElement clears status, so hasMoreElements
     * then reports false.
     */
    public Enumeration elements() {
      return new Enumeration() {
        boolean status = true;

        public boolean hasMoreElements() {
          return status;
        }

        public Object nextElement() {
          status = false;
          return owner;
        }
      };
    }
  }
}
