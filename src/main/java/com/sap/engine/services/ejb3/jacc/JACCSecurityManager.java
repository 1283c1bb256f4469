/*
 * Connects the EJB container to the JACC policy provider. Each deployed jar gets its own policy
 * configuration, linked to its application's configuration. The jar's permission holder is also
 * cached per application and dropped again on undeploy. At call time, checkPermission selects the
 * jar's policy context ID, asks the installed Policy whether the current thread's principal
 * implies a permission, and clears the ID afterwards. The static fields are filled by the
 * constructor and factory setup, so the static check and principal methods rely on
 * getJACCSecurityManagerSingleton having run first.
 */
package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.JACCContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.svc.HardComponentReference;
import com.sap.engine.services.ejb3.svc.ServiceFrameServerImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;
import com.sap.tc.logging.SimpleLogger;

import java.security.AccessControlContext;
import java.security.Permission;
import java.security.Policy;
import java.security.Principal;
import java.security.ProtectionDomain;

import javax.ejb.EJBException;
import javax.security.jacc.EJBRoleRefPermission;
import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyConfigurationFactory;
import javax.security.jacc.PolicyContext;
import javax.security.jacc.PolicyContextException;

/**
 * Besides supplying container security providers for beans, keeps the application-to-jar cache of
 * permission holders that deployPermissionsOfJar fills, removePermissionsOfJar empties and
 * createApplicationAndJarHolders reuses.
 */
public class JACCSecurityManager implements SecurityRuntimeManager {

    /**
     * Should caching of permissions be enabled?
     */
    private static final boolean IS_PERMISSIONS_CACHE_ENABLED = true;

    /**
     * Set once by createPolicyConfigurationFactory. Deploy, remove and holder creation all read
     * it, so they fail with a NullPointerException if called before the singleton getter has set
     * it.
     */
    private static PolicyConfigurationFactory policyConfigurationFactory = null;

    private static JACCSecurityManager JACCsecurityManagerSingleton = null;

    /**
     * Maps application names to ApplicationPermissionsHolder instances. Deploy and remove change
     * it only while caching is enabled, and the provider lookup reads it.
     */
    private ApplicationsMethodPermissionsHolder applicationsMethodPermissionsHolder = null;

    /**
     * Thread-system ID of the "security" context object. getCurrentPrincipal uses it to find the
     * caller's security context on the current thread. It is static, so every construction
     * overwrites it.
     */
    private static int securityContextObjectId;
    /**
     * Root security service from the "security" component. getRootSecurityContext returns it, and
     * it stays null until a constructor has run.
     */
    private static SecurityContext securityService;

    private static Location LOCATION = Location
            .getLocation(JACCSecurityManager.class);

    /**
     * Resolves the security context object ID first and rejects -1 with a JACCException, so an
     * instance never exists without a usable ID. The security service reference is taken
     * afterwards.
     */
    JACCSecurityManager() throws JACCException {

        applicationsMethodPermissionsHolder = new ApplicationsMethodPermissionsHolder();

        ThreadSystem ts = ServiceFrameServerImpl
                        .getService().getServiceContext().getCoreContext()
                .getThreadSystem();
        securityContextObjectId = ts.getContextObjectId("security");

        if (securityContextObjectId == -1) {

            throw new JACCException(
                    "Cannot obtain security context object ID.");

        }

        securityService = (SecurityContext) (new HardComponentReference("security")).getReference();

    }

    /**
     * Builds the instance under the class lock. The factory is created before the constructor, so
     * if the factory lookup throws, no instance is stored and the next call tries again. If the
     * constructor throws, the factory stays set and only construction is retried.
     */
    final static JACCSecurityManager getJACCSecurityManagerSingleton()
            throws ClassNotFoundException, PolicyContextException,
            JACCException {
        synchronized (JACCSecurityManager.class) {

            if (JACCsecurityManagerSingleton == null) {

                createPolicyConfigurationFactory();
                JACCsecurityManagerSingleton = new JACCSecurityManager();

            }

        }

        return JACCsecurityManagerSingleton;

    }

    /**
     * Called only from inside the synchronized block of the singleton getter. The null check keeps
     * the first factory obtained and never replaces it.
     */
    private final static void createPolicyConfigurationFactory()
            throws ClassNotFoundException, PolicyContextException {

        if (policyConfigurationFactory == null) {

            policyConfigurationFactory = PolicyConfigurationFactory
                    .getPolicyConfigurationFactory();

        }

    }

    /**
     * Returns the compile-time constant, which is what decides between the cached and uncached
     * branches of deploy, remove and provider lookup.
     */
    static boolean isPermissionsCacheEnabled() {
        return IS_PERMISSIONS_CACHE_ENABLED;
    }

    /**
     * Links the jar's policy configuration to the application's one and adds
     * the jar's permissions to the policy.
     * 
     * @param module
     * @throws PolicyContextException
     */
    void deployPermissionsOfJar(Module module) throws PolicyContextException {

        String methodSign = "deploySecurityOfJar(String applicationName, String jarName, EjbJarType ejbJarType)";
        // The jar's context ID has the form application name, "*", module name, for example
        // "shop*orders.jar". The application's own configuration is keyed by the bare application
        // name.
        String policyContextID = getPolicyContextID(module);

        if (SecurityProviderModule.location.beDebug()) {

            SecurityProviderModule.location.debugT(
                    methodSign, "Deploying permissions of jar " + policyContextID
                            + " ...");
        }
        String applicationName = module.getJarIdentity()
                .getApplicationIdentity().getApplicationName();

         // Passing false keeps any policy statements already in the application configuration, so
         // every jar of the application links to the same one.
         PolicyConfiguration applicationPolicyConfiguration = policyConfigurationFactory
                .getPolicyConfiguration(applicationName, false);

        // Passing true removes any policy statements left in the jar's configuration under this
        // ID, so a redeployment starts from an empty configuration.
        PolicyConfiguration jarPolicyConfiguration = policyConfigurationFactory
                .getPolicyConfiguration(policyContextID, true);

        // In JACC, linked configurations share one principal-to-role mapping, so roles mapped at
        // application level apply to this jar too.
        jarPolicyConfiguration
                .linkConfiguration(applicationPolicyConfiguration);

        JarPermissionsHolder jarPermissions = new JarPermissionsHolder(module,
                jarPolicyConfiguration);

        jarPermissions.addToPolicy();

         // Caching this holder lets getContainerJ2EESecurityProvider reuse it later, instead of
         // building a holder with no policy configuration. The application holder is created when
         // the application's first jar is deployed.
         if (isPermissionsCacheEnabled()) {

            ApplicationPermissionsHolder applicationPermissionsHolder = applicationsMethodPermissionsHolder
                    .getApplicationPermissionHolder(applicationName);

            if (applicationPermissionsHolder == null) {
                applicationPermissionsHolder = new ApplicationPermissionsHolder(
                        applicationName, policyConfigurationFactory);
                applicationsMethodPermissionsHolder
                        .addApplicationPermissionsHolder(applicationPermissionsHolder);
            }

            applicationPermissionsHolder.addJarPermissions(jarPermissions);

         }
        if (SecurityProviderModule.location.beDebug()) {

            SecurityProviderModule.location.debugT(
                    methodSign, "Permissions of jar " + policyContextID + " deployed.");

        }

    }

    void removePermissionsOfJar(String applicationName, String jarName)
            throws PolicyContextException {

        String methodSign = "removeSecurityHoldersOfJar(String applicationName, String jarName";

        // The ID is built the same way as at deploy time, so the same configuration is found. A
        // mismatch would leave the deployed policy in place.
        String policyContextID = getPolicyContextID(applicationName, jarName); 

        if (SecurityProviderModule.location.beDebug()) {

            SecurityProviderModule.location
                    .debugT(methodSign, "Removing permissions of jar "
                            + policyContextID + " ...");

        }

        // Passing false opens the existing configuration without deleting its statements;
        // removeJarPolicy then acts on them.
        PolicyConfiguration policyConfiguration = policyConfigurationFactory
                .getPolicyConfiguration(policyContextID, false);

        JarPermissionsHolder.removeJarPolicy(policyConfiguration);

         if (isPermissionsCacheEnabled()) {

            ApplicationPermissionsHolder applicationPermissionsHolder = applicationsMethodPermissionsHolder
                    .getApplicationPermissionHolder(applicationName);

            // The application may be missing from the cache, in which case only the policy removal
            // happens.
            if (applicationPermissionsHolder != null) {
                applicationPermissionsHolder.removeJarPermissions(jarName);
                // Once the holder reports size zero, the application entry itself is dropped, so a
                // later deploy of the same application starts with a fresh holder.
                if (applicationPermissionsHolder.size() == 0) {

                    applicationsMethodPermissionsHolder
                            .remove(applicationName);

                }
            }
         }

        if (SecurityProviderModule.location.beDebug()) {

            SecurityProviderModule.location.debugT(
                    methodSign, "Permissions of jar " + policyContextID
                            + " removed.");

        }

    }

    /**
     * Chooses the jar's permission holder, wraps any PolicyContextException in a JACCException,
     * and passes the holder, the root security context and the disable flag to the factory.
     */
    public ContainerJ2EESecurityProvider getContainerJ2EESecurityProvider(
            Bean bean, ClassLoader moduleClassLoader, boolean disableSecurity)
            throws JACCException {

        JarPermissionsHolder jarPermissionsHolder = null;

        try {

         // With caching on, a holder deployed earlier is reused. Otherwise a new holder without a
         // policy configuration is built for each provider.
         if (isPermissionsCacheEnabled()) {

                jarPermissionsHolder = createApplicationAndJarHolders(bean
                        .getModule());

         } else
                jarPermissionsHolder = createEJBJarPermissionsHolderWithOutOpenedPolicyConfiguration(bean
                        .getModule());

        } catch (PolicyContextException pce) {

            throw new JACCException(pce);

        }

        SecurityContext rootSecurityContext = getRootSecurityContext();

        ContainerJ2EESecurityProvider containerJ2EESecurityProvider = ContainerJ2EESecurityProviderFactory
                .getContainerJ2EESecurityProvider(rootSecurityContext, bean,
                        moduleClassLoader, jarPermissionsHolder,
                        disableSecurity);

        return containerJ2EESecurityProvider;

    }

    /**
     * Returns null if no instance has been constructed yet.
     */
    final static SecurityContext getRootSecurityContext() {

        return securityService;

    }

    /**
     * Looks up the JACC context for a configuration ID, such as one built by getPolicyContextID,
     * in the root security service.
     */
    final static JACCContext getJACCSecurityContext(String policyConfigurationID) {

        JACCContext jaccContext = getRootSecurityContext().getJACCContext(
                policyConfigurationID);

        return jaccContext;

    }

    /**
     * Returns the cached permissions holder of the module's jar, creating the
     * application and jar holders if they are missing.
     * 
     * @param module
     * @return
     * @throws PolicyContextException
     */
    private JarPermissionsHolder createApplicationAndJarHolders(Module module)
            throws PolicyContextException {

        String applicationName = module.getJarIdentity()
                .getApplicationIdentity().getApplicationName();

        ApplicationPermissionsHolder applicationPermissionsHolder = applicationsMethodPermissionsHolder
                .getApplicationPermissionHolder(applicationName);

        if (applicationPermissionsHolder == null) {

            applicationPermissionsHolder = new ApplicationPermissionsHolder(
                    applicationName, policyConfigurationFactory);
            applicationsMethodPermissionsHolder
                    .addApplicationPermissionsHolder(applicationPermissionsHolder);

        }

        // The module name is the key used both in the context ID and as the jarName passed to
        // removePermissionsOfJar, so lookup and removal find the same entry.
        String jarName = module.getModuleName();

        JarPermissionsHolder jarPermissionsHolder = applicationPermissionsHolder
                .getJarPermissionHolder(jarName);

        // This happens when the jar was not deployed through deployPermissionsOfJar in this
        // instance. The holder is then created without a policy configuration and cached for later
        // calls.
        if (jarPermissionsHolder == null) {

            jarPermissionsHolder = createEJBJarPermissionsHolderWithOutOpenedPolicyConfiguration(module);
            applicationPermissionsHolder
                    .addJarPermissions(jarPermissionsHolder);

        }

        return jarPermissionsHolder;

    }

    /**
     * The holder receives a null policy configuration, so it works only on the module's data and
     * never on an open JACC configuration.
     */
    private JarPermissionsHolder createEJBJarPermissionsHolderWithOutOpenedPolicyConfiguration(
            Module module) throws PolicyContextException {

        PolicyConfiguration policyConfiguration = null;

        return new JarPermissionsHolder(
                module, policyConfiguration);
    }

    /**
     * Builds the context ID from the bean identity and asks whether an EJBRoleRefPermission for
     * this bean and role reference is implied. A denial is traced at severity 100 and gives false.
     * An EJBException from a missing principal is not a SecurityException, so it passes to the
     * caller.
     */
    static boolean isCallerInRole(String roleReferenceName, BeanIdentity bid,
            AccessControlContext acc) {

        String appName = bid.getApplicationName();
        String jarName = bid.getModuleName();
        String ejbName = bid.getBeanName();

        String policyConfigurationName = getPolicyContextID(appName, jarName);

        EJBRoleRefPermission roleRefPermission = new EJBRoleRefPermission(
                ejbName, roleReferenceName);

        boolean result = false;

        try {
            checkPermission(policyConfigurationName, roleRefPermission, acc);
            result = true;
        } catch (SecurityException ale) {
            SecurityProviderModule.location.traceThrowableT(
                    100, "", ale);
        }

        return result;
    }



    /**
     * Evaluates the permission against the installed Policy for the given context ID. The call
     * returns normally when granted and throws a SecurityException carrying message ASJ.ejb.003001
     * when denied.
     */
    static void checkPermission(String policyContextID, Permission permission, AccessControlContext acc)
            throws SecurityException {
    	
        String methodSign = "checkPermission(String policyContextID, Permission permission)";

        if (SecurityProviderModule.location.beDebug()) {

            SecurityProviderModule.location.debugT(
                    methodSign, "Checking in policy configuration " +
                    		 "(with key='" + policyContextID + "') " +
                    		 "permission: name=" + permission.getName() + 
                    		 " actions=" + permission.getActions());

            // With debugging on, a missing principal makes the check fail here with an
            // EJBException, before any context ID is set.
            logCurrentPrincipal();

        }

        // The JACC policy context ID is thread-scoped, so the provider evaluates the permission
        // against this jar's configuration only on the current thread.
        PolicyContext.setContextID(policyContextID);

        try {
        	
        	// Fetched inside the try, so an EJBException for a missing principal still reaches the
        	// finally block and resets the context ID.
        	Principal currentPrincipal = getCurrentPrincipal();
        	
            // The protection domain has no code source, no static permissions and no class loader,
            // so only the single principal affects the decision.
            boolean hasPermission =
            	Policy.getPolicy().implies(new ProtectionDomain(
            			null, 
            			null, 
            			null, 
            			new Principal[] {currentPrincipal}), permission);

            if (!hasPermission) {

                throw new SecurityException(
                		LoggingUtilities.createExceptionMessage(
                				"ASJ.ejb.003001", 
                				"Principal: {0}, " +
                				"policyContextID: {1}, " +
                				"permission.name: {2}, permission.actions: {3}",
                				new Object[] {
                				currentPrincipal, 
                				policyContextID, 
                				permission.getName(), 
                				permission.getActions()}));
            }

            SecurityProviderModule.location.debugT(
            		methodSign, "Checked passed without SecurityException. " +
            		"permission: name=" + permission.getName() + 
            		" actions=" + permission.getActions());

        }
        finally {
        	
            // Clears the ID so later policy checks on this pooled thread do not pick up this jar's
            // configuration.
            PolicyContext.setContextID(null);
            
        }

    }

    /**
     * Derives the same ID as the string overload from a module, so deployment and checks agree on
     * the key.
     */
    static String getPolicyContextID(Module module) {

        String applicationName = module.getJarIdentity()
                .getApplicationIdentity().getApplicationName();
        String jarName = module.getModuleName();

        return getPolicyContextID(applicationName, jarName);

    }

    static String getPolicyContextID(String applicationName, String jarName) {

        return getOldPolicyContextID(applicationName, jarName);

    }

    /**
     * Joins the two names with "*": application "shop" and jar "orders.jar" give
     * "shop*orders.jar".
     */
    static String getOldPolicyContextID(String applicationName, String jarName) {

        return applicationName + "*" + jarName;

    }


    /**
     * Walks from the thread context to the security context object, then to its session and then
     * to its principal. At each step a null result is traced at severity 500 and thrown as an
     * EJBException with its own message ID, ASJ.ejb.003002 through 003005.
     */
    public static Principal getCurrentPrincipal() {

        ThreadContext tc = ServiceFrameServerImpl
                                .getService().getServiceContext().getCoreContext().getThreadSystem().getThreadContext();

        if (tc == null) {

            EJBException ejbExc
                = new EJBException(
                        "ASJ.ejb.003002 EJB Container cannot obtain " +
                        "the security principal, because no security context has been associated " +
                        "with the current thread. Probably the code is executed in system instead of " + 
                        "application thread. In order to resolve the error, " + 
                        "the code should be executed in an application thread.");
            SimpleLogger.traceThrowable(
            		500, 
            		LOCATION, 
            		"ASJ.ejb.003002", 
            		"Error occurred during getCurrentPrincipal()", 
            		ejbExc);
            throw ejbExc;
        }
        
        // Uses the ID resolved in the constructor, so a constructor must have run first.
        SecurityContextObject securityContextObject = (SecurityContextObject) tc
        	.getContextObject(securityContextObjectId);
        
        if (securityContextObject == null) {

            EJBException ejbExc 
            	= new EJBException(
                    "ASJ.ejb.003003 EJB Container cannot obtain " +
                    "the security principal, because no security context has been associated " +
                    "with the current thread.");
            SimpleLogger.traceThrowable(
            		500, 
            		LOCATION, 
            		"ASJ.ejb.003003", 
            		"Error occurred during getCurrentPrincipal()", 
            		ejbExc);
            throw ejbExc;
        }

        SecuritySession securitySession = securityContextObject.getSession();
        if (securitySession == null) {

            EJBException ejbExc 
            	= new EJBException(" ASJ.ejb.003004" +
                    "EJB Container cannot obtain " +
                    "the security principal, because no security session has been associated " +
                    "with the current thread.");
            SimpleLogger.traceThrowable(
            		500, 
            		LOCATION, 
            		"ASJ.ejb.003004", 
            		"Error occurred during getCurrentPrincipal()", 
            		ejbExc);
            throw ejbExc;
        }

        Principal p = securitySession.getPrincipal();

        if (p == null) {

            EJBException ejbExc 
            	= new EJBException(" ASJ.ejb.003005" +
                    "EJB Container cannot obtain " +
                    "the security principal, because the current security session " +
                    "is not asscociated with such.");
            SimpleLogger.traceThrowable(
            		500, 
            		LOCATION, 
            		"ASJ.ejb.003005", 
            		"Error occurred during getCurrentPrincipal()", 
            		ejbExc);
            throw ejbExc;
        }

        return p;
    }
    
    /**
     * Propagates the EJBException from getCurrentPrincipal when no principal is available.
     */
    static String getCurrentPrincipalName() {

        return getCurrentPrincipal().getName();

    }

    /**
     * Logs without checking beDebug itself, so callers guard it, as checkPermission does.
     */
    static void logCurrentPrincipal() {

        String methodSign = "logCurrentPrincipal()";
        SecurityProviderModule.location.debugT(
                methodSign, "Current principal is " + getCurrentPrincipalName());

    }

    /**
     * Writes the message only when the location's debug level is active. The caller has already
     * built the message string before this check.
     */
    static void logDebugMessage(Location location, String methodSign,
            String message) {

        if (location.beDebug()) {

            location.debugT(methodSign, message);

        }

    }

}
