/*
 * The collection that DomainsEnumerationPermission hands out: it keeps nothing, grants any
 * DomainsEnumerationPermission and lists no elements.
 */
package com.sap.engine.lib.security;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.Vector;

final class DomainsEnumerationCollection extends PermissionCollection {

  public DomainsEnumerationCollection() {}

  public void add(Permission permission) {}

  public boolean implies(Permission permission) {
    if (permission instanceof DomainsEnumerationPermission) {
      return true;
    }
    return false;
  }

  public Enumeration elements(){
    // A fresh empty Vector, so the enumeration has no elements.
    return (new Vector()).elements();
  }
}
