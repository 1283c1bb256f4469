/*
 * A permission that implies any other HomeHandlePermission, whatever its name. Both it and its
 * nested collection print IMPLIES or NOT IMPLIES to standard output on each implies call. The
 * collection keeps no permissions and lists none.
 */
package com.sap.engine.lib.security;

import java.io.Serializable;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Any two instances are equal, and all hash alike.
 */
public final class HomeHandlePermission extends Permission implements Serializable {

  /**
   * Uses the empty string as the permission name.
   */
  public HomeHandlePermission() {
    super("");
  }

  /**
   * Constructs a permission with the given name.
   *
   * @param	name the permission name
   */
  HomeHandlePermission(String name) {
    super(name);
  }

  /**
   * Constructs a permission with the given name and actions.
   *
   * @param	name the permission name
   * @param	actions is the actions class string (unused)
   */
  HomeHandlePermission(String name, String actions) {
    // The actions string is dropped and only the name is kept.
    super(name);
  }

  public boolean implies(Permission p){
    if (p instanceof HomeHandlePermission){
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
    } else {
      return true;
    }
  }

  /**
   * The class hash matches equals, which compares only the runtime class.
   */
  public int hashCode() {
    return getClass().hashCode();
  }

  public String getActions(){
    return "";
  }

  /**
   * Returns a new collection bound to this permission; none of the collection's methods read the
   * stored permission.
   */
  public PermissionCollection getPermissionCollection(){
    return new HomeHandlePermissionCollection(this);
  }

  private static class HomeHandlePermissionCollection extends PermissionCollection {
    private final HomeHandlePermission permission;

    private HomeHandlePermissionCollection(HomeHandlePermission permission) {
      super();
      this.permission = permission;
    }

    /**
     * Only checks the type; accepted permissions are not stored, so elements stays empty.
     */
    public void add(Permission p) {
      if (!(p instanceof HomeHandlePermission)) {
        throw new IllegalArgumentException("Argument is not of type HomeHandlePermission");
      }
    }


    /**
     * Grants any HomeHandlePermission, whether it was added or not.
     */
    public boolean implies(Permission p) {
      if (p instanceof HomeHandlePermission){
        System.out.println("IMPLIES");
        return true;
      }
      System.out.println("NOT IMPLIES");
      return false;
    }

    public Enumeration elements() {
      return new Enumeration() {
        public boolean hasMoreElements() {
          return false;
        }

        public Object nextElement() {
          throw new NoSuchElementException("Enumeration is empty");
        }
      };
    }

  }

}
