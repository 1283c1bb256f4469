/*
 * Defines a permission whose instances are all interchangeable: any HomeHandlePermission implies
 * any other whatever its name, all instances are equal, and the hash depends only on the class.
 * Its collection stores nothing and answers by type alone, and each implies check prints its
 * outcome to standard output.
 */
package com.sap.engine.lib.security;

import java.io.Serializable;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Permission for using an EJB home handle. It implies every other
 * <code>HomeHandlePermission</code> and nothing else.
 */
public final class HomeHandlePermission extends Permission implements Serializable {

  public HomeHandlePermission() {
    super("");
  }

  HomeHandlePermission(String name) {
    super(name);
  }

  HomeHandlePermission(String name, String actions) {
    super(name);
  }

  /**
   * The name is never consulted, so a permission named a implies one named b; any other Permission
   * type gives false.
   */
  public boolean implies(Permission permission) {
    if (permission instanceof HomeHandlePermission) {
      System.out.println("IMPLIES");
      return true;
    } else {
      System.out.println("NOT IMPLIES");
      return false;
    }
  }
  
  public boolean equals(Object obj) {    
    if (obj == this)
	    return true;
    // Comparing classes rather than names makes every two instances equal, which hashCode matches
    // by hashing the class.
    if ((obj == null) || (obj.getClass() != this.getClass()))
	    return false;
    return true;
  }
  
  /**
   * Hash depends on the class only, so equal instances hash alike.
   */
  public int hashCode() {
    return getClass().hashCode();
  }
  
  /**
   * Always empty, since no actions are kept by any constructor.
   */
  public String getActions() {
    return "";
  }

  /**
   * Each call returns a fresh empty collection; as a non-static inner class it keeps a reference
   * to this permission.
   */
  public PermissionCollection getPermissionCollection() {
    return new HomeHandlePermissionCollection();
  }
  
  // ///////////////////////////////////////////////////////////
  //
  //               	 INNER CLASS
  //
  // ///////////////////////////////////////////////////////////
  
  
  private class HomeHandlePermissionCollection extends PermissionCollection {

    /**
     * Only the type is checked and nothing is stored, so elements stays empty while implies still
     * answers true for any HomeHandlePermission.
     */
    public void add(Permission permission) {
      if (!(permission instanceof HomeHandlePermission)) {
        throw new IllegalArgumentException(
        "Argument is not of type HomeHandlePermission");
      } 
    }

    public boolean implies(Permission permission) {
      if (permission instanceof HomeHandlePermission) {
        System.out.println("IMPLIES");
        return true;
      } else {
        System.out.println("NOT IMPLIES");
        return false;
      }
    }

    /**
     * The enumeration is empty from the start, so nextElement always throws.
     */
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
