/*
 * Publishes and withdraws a module's security role mappings in the JACC policy configuration
 * identified by application name and jar name. Deploying first builds a map from each declared
 * role name to its mapped server role names. It then reports each entry to the update context as a
 * role with its array of server roles. Removal undeploys the policy configuration for the same ID
 * through its undeploy context.
 */
package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.interfaces.security.JACCUpdateContext;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.SecurityRole;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/*
 * Manages roles mappings.
 * 
 *
 */
class J2EEToServerRolesMappingManager {
  
  public static void deployRoleMappingOfJar(String applicationName,
    String jarName, Module newModule) {

    String policyContextID = JACCSecurityManager.getPolicyContextID(applicationName, jarName);

    deployRoles(policyContextID, newModule);
    
  }
  
  public static void removeRoleMappingOfJar(String applicationName, String jarName) {
  
    String policyContextID = JACCSecurityManager.getPolicyContextID(applicationName, jarName);
    
    // Undeploys the configuration for the same ID that deployRoleMappingOfJar builds, so both must
    // be given identical application and jar names.
    JACCSecurityManager.getJACCSecurityContext(policyContextID).getUndeployContext().
      undeployPolicyConfiguration();
    
  }

  private static void deployRoles(String policyConfigurationID, Module newModule) {
    
    String methodSign = "deployRoles(String policyConfigurationID, Module newModule)";
    
    JACCUpdateContext jaccUpdateContext = JACCSecurityManager.getJACCSecurityContext(policyConfigurationID).getUpdateContext();
    
    // Roles are keyed by name; if two declared roles share a name, the later put replaces the
    // earlier mapping.
    HashMap roleMappings = generateRoleMappingsStructure(newModule);
    
    Iterator roleNamesIterator = roleMappings.keySet().iterator();
    
    while (roleNamesIterator.hasNext()) {
      
      String roleName = (String) roleNamesIterator.next();

      Set serverRoles = (Set) roleMappings.get(roleName);

      if (SecurityProviderModule.location.beDebug()) {
        SecurityProviderModule.location.debugT(methodSign, 
          "Adding j2ee role '" + roleName + "' and map it to server roles " + serverRoles + "' (policy context ID is " + policyConfigurationID + ") ...");
      }
      
      // The set is converted to an array of its own size, so a role with no mapped server roles is
      // added with an empty array.
      jaccUpdateContext.jaccRoleAdded(roleName, (String[])serverRoles.toArray(new String[serverRoles.size()]));
      
      if (SecurityProviderModule.location.beDebug()) {
        SecurityProviderModule.location.debugT(methodSign, 
          "J2EE role '" + roleName + "' added and mapped successfully (policy context ID is " + policyConfigurationID + ") ...");
      }
      
    }
    
  }

  private static HashMap generateRoleMappingsStructure(Module newModule) {
    
    HashMap fullRoleMap = new HashMap();

    Set rolesSet = newModule.getSecurityRoles();

    Iterator roleIterator = rolesSet.iterator();

    while (roleIterator.hasNext()) {

      SecurityRole role = (SecurityRole) roleIterator.next();

      // The role's set is stored in the map as is, with no copy made.
      Set mappedServerRoles = role.getMappedServerRoleNames();
      
      fullRoleMap.put(role.getRoleName(), mappedServerRoles);
      
    }
    
    return fullRoleMap;
    
  }
    
}
