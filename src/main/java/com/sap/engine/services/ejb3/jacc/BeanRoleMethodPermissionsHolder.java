/*
 * Holds the EJBMethodPermissions granted to a single role within one bean. Permissions are kept in
 * insertion order and are written to a JACC PolicyConfiguration under that role name. The holder
 * can also test whether a requested permission is implied by the stored ones. After clear() the
 * role name and the list are gone, so the holder cannot be used again.
 */
package com.sap.engine.services.ejb3.jacc;

import java.util.ArrayList;

import javax.security.jacc.EJBMethodPermission;
import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyContextException;

class BeanRoleMethodPermissionsHolder extends PermissionsHolder {
  private String roleName;
  /**
   * Duplicates are not filtered, so the same permission may be added to the policy more than once.
   */
  private ArrayList methodPermissionsAttachedToRole;

  BeanRoleMethodPermissionsHolder(String _roleName) {
    this.roleName = _roleName;
    this.methodPermissionsAttachedToRole = new ArrayList();
  }

  void addMethodPermission(EJBMethodPermission methodPermission) {
    methodPermissionsAttachedToRole.add(methodPermission);
  }

  /**
   * Writes the stored permissions in insertion order; if one add throws, the later ones are not
   * written.
   */
  void addToPolicy(PolicyConfiguration policyConfiguration) throws PolicyContextException {
    String methodSign = "addToPolicy(PolicyConfiguration policyConfiguration)";
    
    int size = methodPermissionsAttachedToRole.size();
    for (int i = 0; i < size; i++) {
      EJBMethodPermission methodPermission = (EJBMethodPermission) methodPermissionsAttachedToRole.get(i);
      if (SecurityProviderModule.location.beDebug()) {
        SecurityProviderModule.location.debugT(methodSign, "Adding to role ('" + roleName + "') policy the following method permission: " + methodPermission.getActions());
      }
      // The role name fixed at construction decides which role in the configuration receives every
      // permission.
      policyConfiguration.addToRole(roleName, methodPermission);
    }
  }

  boolean isPermissionImpliesInRolePermissionsSet(EJBMethodPermission methodPermission) {
    return isPermissionImpliesInPermissionsList(methodPermission, methodPermissionsAttachedToRole);
  }

  /**
   * The role name is nulled after the list, so calls made after this throw or log a null role.
   */
  void clear() {
    clearHolders(methodPermissionsAttachedToRole);
    methodPermissionsAttachedToRole = null;
    
    roleName = null;
  }
}
