package com.sap.engine.lib.security;

import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * The permissions of a protected protection domain: those the current policy grants the domain's
 * code source, read each time they are asked for, so that the domain always has the newest
 * permissions of the policy; permissions added to the collection are kept beside them.
 */
public class ProtectedPermissionCollection extends PermissionCollection {

  private CodeSource codeSource;
  private Permissions added = new Permissions();

  public ProtectedPermissionCollection(CodeSource codeSource) {
    this.codeSource = codeSource;
  }

  public void add(Permission permission) {
    if (isReadOnly()) {
      throw new SecurityException("attempt to add a Permission to a readonly PermissionCollection");
    }
    added.add(permission);
  }

  public boolean implies(Permission permission) {
    return added.implies(permission) || policyPermissions().implies(permission);
  }

  public Enumeration elements() {
    ArrayList all = Collections.list(added.elements());
    all.addAll(Collections.list(policyPermissions().elements()));
    return Collections.enumeration(all);
  }

  private PermissionCollection policyPermissions() {
    return Policy.getPolicy().getPermissions(codeSource);
  }
}
