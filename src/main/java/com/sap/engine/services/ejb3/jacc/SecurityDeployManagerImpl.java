package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.services.ejb3.model.Module;

import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.security.jacc.PolicyContextException;

/**
 * This is a basic security deploy manager implementation.
 * Its methods deploy (or remove) security related information for a set of beans.
 * 
 */
class SecurityDeployManagerImpl implements SecurityDeployManager {

    private final JACCSecurityManager jaccSecurityManager;

    /**
     * Constructor
     * @throws ClassNotFoundException thrown by JACCSecurityManager constructor
     * @throws PolicyContextException thrown by JACCSecurityManager constructor
     * @throws JACCException          thrown by JACCSecurityManager constructor
     */
    SecurityDeployManagerImpl() throws ClassNotFoundException, PolicyContextException, JACCException {
        // All instances share the singleton, so whatever state deployPermissionsOfJar keeps is
        // shared across applications.
        this.jaccSecurityManager = JACCSecurityManager.getJACCSecurityManagerSingleton();
    }

    JACCSecurityManager getJACCSecurityManager() {
        return this.jaccSecurityManager;
    }

    /**
     * @see com.sap.engine.services.ejb3.jacc.SecurityDeployManager#deploySecurityOfApplication(String, Collection, boolean)
     */
    public void deploySecurityOfApplication(String applicationName, Collection applicationModules, boolean createRoleMapping) throws FileNotFoundException, PolicyContextException {
        // This signature string is only a trace label and does not match the real parameter list.
        String methodSign = "deploySecurityOfApplication(String applicationName, File[] applicationJars, File[] applicationAltDDs, boolean createRoleMapping)";
        if (SecurityProviderModule.location.beDebug()) {
            SecurityProviderModule.location.entering(methodSign, new Object[] { applicationName, applicationModules, new Boolean(createRoleMapping) });
        }
        try {
            // Keying by module name means two modules with the same name collapse into one entry;
            // only the last one in the collection gets deployed.
            HashMap modulesByNameMap = getModulesByNameMap(applicationModules);

            // Iteration follows HashMap order, not the order of the collection, so jars are
            // deployed in no fixed sequence. A failure on one jar stops the loop and leaves later
            // jars undeployed.
            Iterator jarNamesIterator = modulesByNameMap.keySet().iterator();
            while (jarNamesIterator.hasNext()) {
                String jarName = (String) jarNamesIterator.next();
                Module newModule = (Module) modulesByNameMap.get(jarName);

                deploySecurityOfJar(newModule, createRoleMapping);
            }
        } finally {
            if (SecurityProviderModule.location.beDebug()) {
                SecurityProviderModule.location.exiting(methodSign);
            }
        }
    }

    /* Builds a collection of modules by their names  */
    private static HashMap getModulesByNameMap(Collection applicationModules) throws FileNotFoundException {
        // An empty collection gives an empty map, and deploySecurityOfApplication then deploys
        // nothing.
        HashMap jarNameToModuleMap = new HashMap();
        Iterator modulesIterator = applicationModules.iterator();
        while (modulesIterator.hasNext()) {
            Module module = (Module) modulesIterator.next();
            // put replaces an earlier entry with the same name, so later duplicates win.
            jarNameToModuleMap.put(module.getModuleName(), module);
        }
        return jarNameToModuleMap;
    }

    /**
     * @see com.sap.engine.services.ejb3.jacc.SecurityDeployManager#removeSecurityOfJar(String, String)
     */
    public void removeSecurityOfJar(String applicationName, String jarName) throws PolicyContextException {
        String methodSign = "removeSecurityOfJar(String applicationName, String jarName)";
        if (SecurityProviderModule.location.beDebug()) {
            SecurityProviderModule.location.debugT(methodSign, "Removing security policy of jar " + JACCSecurityManager.getPolicyContextID(applicationName, jarName) + " ...");
        }

        //remove the roles that are mapped with groups and roles (if there are any in the application) 
        J2EEToServerRolesMappingManager.removeRoleMappingOfJar(applicationName, jarName);
        //remove the permissions of the jar
        jaccSecurityManager.removePermissionsOfJar(applicationName, jarName);

        if (SecurityProviderModule.location.beDebug()) {
            SecurityProviderModule.location.debugT(methodSign, "Security policy of jar " + JACCSecurityManager.getPolicyContextID(applicationName, jarName) + " removed.");
        }
    }

    /**
     * @see com.sap.engine.services.ejb3.jacc.SecurityDeployManager#deploySecurityOfJar(Module, boolean)
     */
    public void deploySecurityOfJar(Module newModule, boolean createRoleMapping) throws PolicyContextException {
        // This signature string is only a trace label and does not match the real parameter list.
        String methodSign = "deploySecurityOfJar(String applicationName, String jarName, EjbJarType ejbJar, EjbJ2EeEngine ejbJ2EeEngine, boolean createRoleMapping)";

        // applicationName and jarName are derived here only for the role mapping and the trace
        // text; permissions are deployed from the module itself.
        String applicationName = newModule.getJarIdentity().getApplicationIdentity().getApplicationName();
        String jarName = newModule.getModuleName();

        if (SecurityProviderModule.location.beDebug()) {
            SecurityProviderModule.location.debugT(methodSign, "Deploying security policy of jar " + JACCSecurityManager.getPolicyContextID(applicationName, jarName) + " ...");
        }

        //deploy the permissions which are declared in the ejb-jar of the application to the policy configuration of the jar
        jaccSecurityManager.deployPermissionsOfJar(newModule);

        // Permissions are always deployed, but role mapping only on request. Callers that pass
        // false get JACC permissions with no server role mapping for this jar.
        if (createRoleMapping) {
            //deploy the roles that are mapped with groups and roles (if there are any in the application) 
            J2EEToServerRolesMappingManager.deployRoleMappingOfJar(applicationName, jarName, newModule);
        }

        if (SecurityProviderModule.location.beDebug()) {
            SecurityProviderModule.location.debugT(methodSign, "Security policy of jar " + JACCSecurityManager.getPolicyContextID(applicationName, jarName) + " deployed.");
        }
    }

    /**
     * @see com.sap.engine.services.ejb3.jacc.SecurityDeployManager#getPolicyContextID(String, String)
     */
    public String getPolicyContextID(String applicationName, String jarName) {
        // This delegates so that callers holding only the SecurityDeployManager interface get the
        // same ID that deploy and remove use.
        return JACCSecurityManager.getPolicyContextID(applicationName, jarName);
    }
}
