package com.sap.engine.lib.security;

import com.sap.engine.system.SystemProtectionDomain;

import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.ProtectionDomain;

/**
 * ProtectedProtectionDomain
 */
public class ProtectedProtectionDomain extends SystemProtectionDomain {
  /**
   * The application name
   */
  protected String name = null;
  /**
   * Flag if this protection domain is application protection domain
   */
  public boolean isApplicationDomain = false;

  /**
   * Creates protection domain with the most newest permission collection
   */
  public ProtectedProtectionDomain(String appName, CodeSource cs, PermissionCollection pc) {
    // The given collection is wrapped, so getPermissions returns a ProtectedPermissionCollection,
    // which free relies on.
    super(cs, new ProtectedPermissionCollection(appName, pc));
    name = appName;
  }

  private ProtectedProtectionDomain(String appName, CodeSource cs, ProtectedPermissionCollection pc,
      boolean isAppDomain) {
    super(cs, pc);
    name = appName;
    isApplicationDomain = isAppDomain;
  }

  /**
   * Get the application name of this protection domain
   */
  public String getName() {
    return name;
  }

  /**
   * Checks whether the <code>ProtectedProtectionDomain</code> implies the specified permission.
   *
   * @param permission   The permission to check against the domain.
   *
   * @return boolean     Returns true if the permission is granted to the domain, false otherwise.
   */

  public boolean implies(Permission permission) {
    // Checking a DomainsEnumerationPermission records this domain in it and always succeeds, so a
    // stack walk collects every domain on the stack.
    if (permission instanceof DomainsEnumerationPermission) {
      ((DomainsEnumerationPermission) permission).addProtectionDomain(this);
      return true;
    } else {
      return super.implies(permission);
    }
  }

  /**
   * Free all permissions from protection domain
   */
  public void free() {
    ((ProtectedPermissionCollection) getPermissions()).free();
  }

  /**
   * An uninitialized protected collection is initialized before wrapping, so the clone's
   * collection can be marked initialized straight away.
   */
  public ProtectionDomain clone(PermissionCollection pc) {
    if ((pc instanceof ProtectedPermissionCollection) && !(((ProtectedPermissionCollection) pc).isInitialized())) {
      ((ProtectedPermissionCollection) pc).attemptToInitialize();
    }
    // The wrapper carries this domain's name, and the clone keeps the application-domain flag,
    // which the public constructor leaves false.
    ProtectedPermissionCollection appPermissionCollection = new ProtectedPermissionCollection(name, pc);
    appPermissionCollection.setInitialized(true);
    return new ProtectedProtectionDomain(getName(), getCodeSource(), appPermissionCollection, this.isApplicationDomain);
  }
}
