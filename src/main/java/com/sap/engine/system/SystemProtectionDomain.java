package com.sap.engine.system;

import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.ProtectionDomain;

/**
 * Protection domain that can produce a copy of itself
 * with a different set of permissions.
 */

public abstract class SystemProtectionDomain extends java.security.ProtectionDomain {

  public SystemProtectionDomain(CodeSource codesource, PermissionCollection permissioncollection)
  {
    super(codesource, permissioncollection);
  }

  /**
   * Used by the combiner to keep the subclass type when it adds permissions.
   */
  public abstract ProtectionDomain clone(PermissionCollection permissioncollection);
}
