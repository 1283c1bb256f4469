package com.sap.engine.lib.security;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Handles ComponentPermissions 
 */
final class ComponentPermissionCollection extends PermissionCollection {

  /**
   * Fixed at construction and used only to name bean-less ComponentPermissions in implies.
   */
  private String componentName;

  /**
   * Initializes the <code>ComponentPermissionCollection</code>
   * for the component with the given name.
   */
  public ComponentPermissionCollection(String componentName) {
    this.componentName = componentName;
  }

  /**
   * Checks that the permission is a <code>ComponentPermission</code>.
   * The permission itself is not stored.
   *
   * @param p the <code>Permission</code> of type <code>ComponentPermission</code>.
   * @throws IllegalArgumentException if the permission is not of type <code>ComponentPermission</code>
   */
  public void add(Permission p) {
    // Only the type is checked; nothing is stored, so elements() stays empty whatever was added.
    if (!(p instanceof ComponentPermission)) {
      throw new IllegalArgumentException("invalid permission: "+p);
    }
  }

  /**
   * Checks if the specified permission is "implied" by this permission
   * collection. Every <code>ComponentPermission</code> is implied; if it has
   * no bean name, its name is set to this collection's component name.
   *
   * @param p the <code>Permission</code> to check implication with.
   * @return <code>true</code> if the permission is a <code>ComponentPermission</code>;
   * otherwise, <code>false</code>.
   */
  public boolean implies(Permission p) {
    if (!(p instanceof ComponentPermission)) {
      return false;
    }
    ComponentPermission up = (ComponentPermission) p;
    // implies mutates the checked permission: one with no bean name leaves here carrying this
    // collection's component name.
    if (up.getBeanName() == null) {
      up.setName(componentName);
    }
    // Any ComponentPermission is implied, whatever its name or bean name.
    return true;
  }
  
  /**
   * Gets an enumeration of all the <code>Permission</code> objects in the
   * container. The enumeration is always empty.
   *
   * @return an enumeration of all the <code>Permission</code> objects.
   */
  public Enumeration elements() {
    // A fresh empty enumeration each call; nextElement always throws NoSuchElementException.
    return new Enumeration() {
      public boolean hasMoreElements() {return false;}
      public Object nextElement() {throw new NoSuchElementException("");}
    };
  }
}
