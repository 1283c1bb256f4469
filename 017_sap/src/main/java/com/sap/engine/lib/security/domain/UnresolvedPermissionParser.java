/*
 * Opens UnresolvedPermission's name and actions fields to reflection as a privileged action,
 * returning them in that order.
 */
package com.sap.engine.lib.security.domain;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.security.UnresolvedPermission;

class UnresolvedPermissionParser implements PrivilegedAction {
  public Object run() {
    try {
      Field[] fields = new Field[]{UnresolvedPermission.class.getDeclaredField("name"),
                                   UnresolvedPermission.class.getDeclaredField("actions")};
      fields[0].setAccessible(true);
      fields[1].setAccessible(true);
      return fields;
    } catch (Exception e) {
      // Failures are returned rather than thrown, so callers must test the result's type.
      return e;
    }
  }
}
