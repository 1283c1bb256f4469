/*
 * Synchronized registry of each deployed application's ApplicationPermissionsHolder, keyed by
 * application name. Every access locks this object, so registrations, lookups and removals from
 * different threads do not interleave. clear(String) unregisters one application and also removes
 * its rights from the JACC policy, while remove only unregisters it. clear() empties every
 * application without touching the policy and then makes the registry unusable.
 */
package com.sap.engine.services.ejb3.jacc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

class ApplicationsMethodPermissionsHolder extends PermissionsHolder {
  /**
   * Application name mapped to ApplicationPermissionsHolder.
   */
  private HashMap applicationsMethodPermissions;

  ApplicationsMethodPermissionsHolder() {
    this.applicationsMethodPermissions = new HashMap();
  }

  synchronized ApplicationPermissionsHolder remove(String appName) {
    return (ApplicationPermissionsHolder) applicationsMethodPermissions.remove(appName);
  }
  
  /**
   * Replaces any holder already registered under the same application name, without clearing the
   * old one.
   */
  synchronized void addApplicationPermissionsHolder(ApplicationPermissionsHolder applicationPermissions) {
    applicationsMethodPermissions.put(applicationPermissions.getApplicationName(), applicationPermissions);
  }

  synchronized ApplicationPermissionsHolder getApplicationPermissionHolder(String applicationName) {
    return (ApplicationPermissionsHolder) applicationsMethodPermissions.get(applicationName);
  }

  /**
   * Calls each application's clear(), which skips policy removal, so the installed policy
   * configurations stay in place.
   */
  synchronized void clear() {
    Set keys = applicationsMethodPermissions.keySet();
    Iterator keysIterator = keys.iterator();
    while (keysIterator.hasNext()) {
      String applicationName = (String) keysIterator.next();
      ApplicationPermissionsHolder applicationPermissionsHolder = (ApplicationPermissionsHolder) applicationsMethodPermissions.get(applicationName);
      applicationPermissionsHolder.clear();
    }
    applicationsMethodPermissions.clear();
    // Once cleared, any later call on this registry throws NullPointerException.
    applicationsMethodPermissions = null;
  }
  
  synchronized void clear(String applicationName) {
    // Unregisters the application before clearing it; an unknown name is ignored.
    ApplicationPermissionsHolder applicationPermissionsHolder = (ApplicationPermissionsHolder) applicationsMethodPermissions.remove(applicationName);
    if (applicationPermissionsHolder != null) {
      applicationPermissionsHolder.clear(true);
    }
  }
}
