/*
 * Forwards every java.security.Policy call to one policy kept in a static field, so all instances
 * share it. setPolicy() must succeed first; until then each query or refresh throws
 * IllegalStateException.
 */
package com.sap.engine.system;

import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Policy;
import java.security.ProtectionDomain;

/**
 * This class represents a system policy used as a bridge
 * for transfering permission information between different
 * class loaders. All calls are delegated to the policy set
 * through setPolicy().
 *
 */

public class SystemPolicy extends Policy {

  private static Policy policy = null;

  public static void setPolicy(Object authentication) {
    // Only the first Policy passed is kept; later calls, and arguments that are not a Policy,
    // never replace it.
    if (policy == null && authentication instanceof Policy) {
      policy = (Policy) authentication;
    }

    // Reaching this branch means nothing usable is set yet, so the rejected argument is reported
    // on standard error; the "old policy" line then always shows null.
    if (policy == null) {
      System.err.println("[SystemPolicy] old policy: " + policy);
      System.err.println("[SystemPolicy] new policy: " + authentication);

      if (authentication != null) {
        System.err.println("[SystemPolicy] new policy class: " + authentication.getClass());
      }
    }
  }

  public void refresh() {
    if (policy != null) {
      policy.refresh();

      return;
    }

    throw new IllegalStateException("Policy is not determined!");
  }

  public PermissionCollection getPermissions(CodeSource codes) {
    if (policy != null) {
      return policy.getPermissions(codes);
    }

    throw new IllegalStateException("Policy is not determined!");
  }

  public boolean implies(ProtectionDomain domain, Permission permission) {
    if (policy != null) {
      return policy.implies(domain, permission);
    }

    throw new IllegalStateException("Policy is not determined!");
  }

  public PermissionCollection getPermissions(ProtectionDomain domain) {
    if (policy != null) {
      return policy.getPermissions(domain);
    }

    throw new IllegalStateException("Policy is not determined!");
  }
}
