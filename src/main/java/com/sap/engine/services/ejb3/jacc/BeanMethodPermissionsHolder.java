/*
 * Collects the EJBMethodPermissions of one bean, split into an unchecked list and per-role sets.
 * The role sets are created the first time a role name is seen. addToPolicy writes them into a
 * JACC PolicyConfiguration, unchecked permissions first and then each role through its
 * BeanRoleMethodPermissionsHolder. The two isPermissionImplies methods check a requested
 * permission against either group without asking the policy. clear() discards both groups and
 * leaves the holder unusable.
 */
package com.sap.engine.services.ejb3.jacc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.security.jacc.EJBMethodPermission;
import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyContextException;

class BeanMethodPermissionsHolder extends PermissionsHolder {
  private String beanName;
  /**
   * Permissions granted without any role; they are kept in insertion order and duplicates are
   * kept.
   */
  private ArrayList uncheckedMethodPermissions;
  /**
   * Role name mapped to its BeanRoleMethodPermissionsHolder, created lazily by addToRole.
   */
  private HashMap roleMethodPermissions;

  BeanMethodPermissionsHolder(String _beanName) {
    this.beanName = _beanName;
    this.uncheckedMethodPermissions = new ArrayList();
    this.roleMethodPermissions = new HashMap();
  }

  void addToUnchecked(EJBMethodPermission methodPermission) {
    uncheckedMethodPermissions.add(methodPermission);
  }

  /**
   * For example, adding two permissions for role "a" and one for "b" builds two holders, with "a"
   * holding both of its permissions in the order they were added.
   */
  void addToRole(String roleName, EJBMethodPermission methodPermission) {
    BeanRoleMethodPermissionsHolder rolePermissions = (BeanRoleMethodPermissionsHolder) roleMethodPermissions.get(roleName);

    if (rolePermissions == null) {
      rolePermissions = new BeanRoleMethodPermissionsHolder(roleName);
      roleMethodPermissions.put(roleName, rolePermissions);
    }

    rolePermissions.addMethodPermission(methodPermission);
  }

  /**
   * The unchecked permissions go in first; if writing one of them throws, no role permissions are
   * written.
   */
  void addToPolicy(PolicyConfiguration policyConfiguration) throws PolicyContextException {
    addUncheckedMethodPermissions(policyConfiguration);
    addRoleMethodPermissions(policyConfiguration);
  }

  private void addUncheckedMethodPermissions(PolicyConfiguration policyConfiguration) throws PolicyContextException {
    String methodSign = "addUncheckedMethodPermissions(PolicyConfiguration policyConfiguration)";

    int size = uncheckedMethodPermissions.size();
    for (int i = 0; i < size; i++) {
      EJBMethodPermission methodPermission = (EJBMethodPermission) uncheckedMethodPermissions.get(i);
      if (SecurityProviderModule.location.beDebug()) {
        SecurityProviderModule.location.debugT(methodSign, "Adding to unchecked policy the following method permission: " + methodPermission.getActions());
      }
      // Each permission is logged at debug level before it is added, so a failing add can be
      // traced to the last logged entry.
      policyConfiguration.addToUncheckedPolicy(methodPermission);
    }
  }

  /**
   * The roles are visited in HashMap order, which is unspecified, and each one writes its own
   * permissions through the configuration's addToRole.
   */
  private void addRoleMethodPermissions(PolicyConfiguration policyConfiguration) throws PolicyContextException {
    String methodSign = "addRoleMethodPermissions(PolicyConfiguration policyConfiguration)";

    Set keys = roleMethodPermissions.keySet();
    Iterator keysIterator = keys.iterator();

    if (SecurityProviderModule.location.beDebug()) {
      SecurityProviderModule.location.debugT(methodSign, "Adding all role permissions for bean: " + beanName);
    }

    while (keysIterator.hasNext()) {
      String roleName = (String) keysIterator.next();
      BeanRoleMethodPermissionsHolder beanRoleMethodPermissions = (BeanRoleMethodPermissionsHolder) roleMethodPermissions.get(roleName);
      beanRoleMethodPermissions.addToPolicy(policyConfiguration);
    }
  }
  
  /**
   * Delegates to the inherited list check, using only this bean's unchecked permissions.
   */
  boolean isPermissionImpliesInUncheckedPermissionsSet(EJBMethodPermission methodPermission) {
    return isPermissionImpliesInPermissionsList(methodPermission, uncheckedMethodPermissions);

  }
  /**
   * Answers true as soon as any one role's set implies the permission, so which role matched
   * cannot be told; with no roles it answers false. Because the result is an OR, the unspecified
   * visiting order does not change it.
   */
  boolean isPermissionImpliesInRolePermissionsSet(EJBMethodPermission methodPermission) {
    boolean result = false;
    
    Set keys = roleMethodPermissions.keySet();
    Iterator keysIterator = keys.iterator();

    while (keysIterator.hasNext()) {
      Object roleName = keysIterator.next();
      BeanRoleMethodPermissionsHolder beanRoleMethodPermissions = (BeanRoleMethodPermissionsHolder) roleMethodPermissions.get(roleName);
      result = beanRoleMethodPermissions.isPermissionImpliesInRolePermissionsSet(methodPermission);
      if (result) {
        break;
      }
    }
    
    return result;
  }

  /**
   * Both collections are nulled, so any later add, addToPolicy or implies call throws
   * NullPointerException.
   */
  void clear() {
    clearHolders(uncheckedMethodPermissions);
    uncheckedMethodPermissions = null;

    clearHolders(roleMethodPermissions);
    roleMethodPermissions = null;
  }
}
