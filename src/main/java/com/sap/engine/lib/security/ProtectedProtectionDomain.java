/*
 * Defines a named protection domain whose permissions come from a ProtectedPermissionCollection
 * built for its code source. A check for DomainsEnumerationPermission registers this domain with
 * that permission object and is granted. All other permissions go to the superclass.
 */
package com.sap.engine.lib.security;

import com.sap.engine.system.SystemProtectionDomain;

import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.ProtectionDomain;

public class ProtectedProtectionDomain extends SystemProtectionDomain {

  protected String name = null;
  public boolean isApplicationDomain = false;

  public ProtectedProtectionDomain(String name, CodeSource codesource) {
    super(codesource, new ProtectedPermissionCollection(codesource));
    this.name = name;
  }

  public ProtectedProtectionDomain(String name, CodeSource cs, PermissionCollection pemisionCollection) {
    this(name, cs);
  }

  /**
   * Only clone uses this constructor, so a copy keeps the application flag, which the public
   * constructors leave false.
   */
  private ProtectedProtectionDomain(String name, CodeSource cs, ProtectedPermissionCollection permisions, boolean isApplication) {
    super(cs, permisions);
    this.name = name;
    this.isApplicationDomain = isApplication;
  }

  public String getName() {
    return name;
  }

  public boolean implies(Permission permission) {
    if (permission instanceof DomainsEnumerationPermission) {
    	((DomainsEnumerationPermission) permission).addProtectionDomain(this);
      return true;
    }
    return super.implies(permission);
  }
  
  public void free() {
  }

  /**
   * Each clone gets a fresh collection built from the same code source, with the same name and
   * application flag.
   */
  public ProtectionDomain clone(PermissionCollection pp) {
  	//allway clone it!
    ProtectedPermissionCollection perm = new ProtectedPermissionCollection(getCodeSource());
    return new ProtectedProtectionDomain(getName(), getCodeSource(), perm, isApplicationDomain);
  }

}
