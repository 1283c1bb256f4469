/*
 * Groups the JACC permission holders of one application, one JarPermissionsHolder per EJB jar
 * name. It can drop the application's rights from the installed policy by deleting one policy
 * configuration per jar and then refreshing the Policy. Each configuration's context id is built
 * from the application name and the jar name. clear(true) removes the rights from the policy
 * before discarding the holders. clear() only discards them, and after either form the holder can
 * no longer be used.
 */
package com.sap.engine.services.ejb3.jacc;

import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.security.Policy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyConfigurationFactory;
import javax.security.jacc.PolicyContextException;

class ApplicationPermissionsHolder extends PermissionsHolder {
  /**
   * Used only by removeFromPolicy to look up each jar's configuration.
   */
  PolicyConfigurationFactory policyConfigurationFactory;
  private String applicationName;
  /**
   * Keyed by the name each holder reports through getJarName().
   */
  private HashMap jarsPermissions; // Jar-name, JarPermissionsHolder

  ApplicationPermissionsHolder(String _applicationName, PolicyConfigurationFactory _policyConfigurationFactory) {
    this.applicationName = _applicationName;
    this.policyConfigurationFactory = _policyConfigurationFactory;
    this.jarsPermissions = new HashMap();
  }

  String getApplicationName() {
    return applicationName;
  }
  
  /**
   * A second holder with the same jar name replaces the first one, which is neither cleared nor
   * removed from the policy.
   */
  void addJarPermissions(JarPermissionsHolder jarPermissions) {
    jarsPermissions.put(jarPermissions.getJarName(), jarPermissions);
  }
  
  int size() {
    return jarsPermissions.size();
  }
  
  /**
   * Returns the removed holder, or null if no holder was registered under that jar name; the
   * policy is left untouched.
   */
  Object removeJarPermissions(String jarName) {
    return jarsPermissions.remove(jarName);
  }
  
  JarPermissionsHolder getJarPermissionHolder(String jarName) {
    return (JarPermissionsHolder) jarsPermissions.get(jarName);
  }
  
  /**
   * Only jars still registered here are affected, so jars removed earlier with
   * removeJarPermissions keep their configurations. If any lookup or delete throws, the loop
   * stops, the remaining jars are not processed and the policy is not refreshed.
   */
  void removeFromPolicy() throws PolicyContextException {
    String methodSign = "removeFromPolicy()";

    // Remove the policy configurations of all registered EJB jars
    Set keys = jarsPermissions.keySet();
    Iterator keysIterator = keys.iterator();
    while (keysIterator.hasNext()) {
      String jarName = (String) keysIterator.next();
      JarPermissionsHolder jarPermissionsHolder = (JarPermissionsHolder) jarsPermissions.get(jarName);

      // The key must match the one used when the jar's permissions were added, or a different
      // configuration would be deleted.
      String policyConfigurationKey = JACCSecurityManager.getPolicyContextID(applicationName, jarName);
      if (SecurityProviderModule.location.beDebug()) {
        SecurityProviderModule.location.debugT(methodSign, "Removing policy configuration (with key='" + policyConfigurationKey + "')");
      }

      // Passing true makes the factory remove all policy statements from the configuration, so it
      // is opened empty before being deleted.
      PolicyConfiguration policyConfiguration = policyConfigurationFactory.getPolicyConfiguration(policyConfigurationKey, true);
      // Puts the configuration into the deleted state. The application's rights stop being
      // enforced only after the policy refresh that follows the loop.
      policyConfiguration.delete();
    }

    // Refresh the policy so that the removed configurations take effect
    Policy.getPolicy().refresh();
  }
  
  void clear() {
    clear(false);
  }
  
  /**
   * With true, the policy configurations are removed before the holders are cleared, because
   * removeFromPolicy reads the jar map and the application name that are nulled below.
   */
  void clear(boolean removeFromPolicy) {
    String methodSign = "clear(boolean removeFromPolicy)";
    
    if (removeFromPolicy) {
      try {
        removeFromPolicy();
      } catch (PolicyContextException e) {
        // A failure to remove the policy is only traced at DEBUG level, and clearing still goes
        // on.
        SimpleLogger.traceThrowable(Severity.DEBUG, SecurityProviderModule.location, e, "ASJ.ejb.003000", "{0}", new Object[]{methodSign});
      }
    }
    
    clearHolders(jarsPermissions);
    // From here on, size, get, add and remove calls throw NullPointerException.
    jarsPermissions = null;
    
    applicationName = null;
  }
}
