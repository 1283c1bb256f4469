/*
 * Grants permissions for a property key of a view to the current user and to the calling
 * application component. run returns null on success or the caught exception, and skips the second
 * grant if the first fails.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.PrivilegedAction;

final class CreatePropertyPermissions implements PrivilegedAction {
  private String viewAlias = null;
  private String key = null;
  private String currentUser = null;
  private String callerComponent = null;
  private Exception result = null;

  CreatePropertyPermissions(String viewAlias, String key) {
    this.viewAlias = viewAlias;
    this.key = key;
    // get the user who tries to create the new property
    currentUser = UMESecurityConnector.getCurrentUser();
    // Both identities are captured here on the creating thread, before run executes.
    callerComponent = CodeBasedSecurityConnector.getCallerApplicationComponent();
  }

  public Object run() {
    try {
      UMESecurityConnector.getConnector().createPropertyPermission(currentUser, viewAlias, key);
      CodeBasedSecurityConnector.getConnector().createPropertyPermission(callerComponent, viewAlias, key);
    } catch (Exception e) {
      result = e;
    }
    return result;
  }
}
