package com.sap.engine.lib.security.domain;

import java.security.CodeSource;
import java.security.PermissionCollection;

/**
 * Extension of the <code>ProtectedProtectionDomain</code> used for dynamic domains.
 */
public class ProtectedProtectionDomain extends com.sap.engine.lib.security.ProtectedProtectionDomain {
  /**
   * Factory which created this protection domain
   */
  private ProtectionDomainFactory factory = null;

  /**
   * Creates protection domain with the most newest permission collection
   */
  ProtectedProtectionDomain(ProtectionDomainFactory manager, String appName, CodeSource cs, PermissionCollection pc) {
    super(appName, cs, pc);
    factory = manager;
  }

  /**
   * Creates protection domain with the most newest permission collection
   */
  ProtectedProtectionDomain(ProtectionDomainFactory manager, String appName, CodeSource cs, PermissionCollection pc,
      boolean isAppDomain) {
    // The flag is set after the super call, which always leaves it false.
    super(appName, cs, pc);
    factory = manager;
    this.isApplicationDomain = isAppDomain;
  }

  /**
   * Free all permissions from protection domain and removes it from factory.
   */
  public void free() {
    // Permissions are freed before the domain is removed from the factory by application name;
    // factory must be non-null here.
    super.free();
    factory.removeProtectionDomain(name);
  }
}
