/*
 * Stand-in for the protection domain context of the security service's permission runtime (part
 * of a sign-in service, not rebuilt): grants and clears the code-based permissions of protection
 * domains in the node's one ProtectionDomainsRuntime, which the keystore and the codebase shell
 * commands read.
 */
package com.sap.engine.services.security.server;

import com.sap.engine.interfaces.security.ProtectionDomainContext;
import com.sap.engine.services.security.domains.ProtectionDomainsRuntime;

public class ProtectionDomainContextImpl implements ProtectionDomainContext {

  private static final ProtectionDomainsRuntime runtime = new ProtectionDomainsRuntime();

  public static ProtectionDomainsRuntime getProtectionDomainsRuntime() {
    return runtime;
  }

  public void grantPermission(String domain, String permissionClass, String name, String actions) {
    runtime.grantPermission(domain, permissionClass, name, actions);
  }

  public void clearPermission(String domain, String permissionClass, String name, String actions) {
    runtime.clearPermission(domain, permissionClass, name, actions);
  }
}
