package com.sap.engine.services.connector.jca.deploy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.auth.CallerImpersonationConfiguration;
import com.sap.engine.interfaces.security.auth.ConfiguredIdentityConfiguration;
import com.sap.engine.interfaces.security.auth.CredentialsMappingConfiguration;
import com.sap.engine.interfaces.security.auth.PrincipalMappingConfiguration;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.spi.FilterPassword;
import com.sap.engine.interfaces.security.userstore.spi.FilterUsername;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca.deploy.descriptor.AuthMechanism;
import com.sap.engine.services.connector.jca.deploy.descriptor.CallerPrincipal;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConnectorUserstoreConfiguration;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResourcePrincipal;
import com.sap.engine.services.deploy.container.DeploymentException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.login.AppConfigurationEntry;

/**
 * Registers a connector's security setup during deployment. It builds the policy configuration,
 * resolves or registers the user store, and installs the login modules for the descriptor's
 * authentication type.
 */
public class DeployAdmin {

    private SecurityContext securityContext = null;

    /**
     * Does nothing when the descriptor has no authentication type. Otherwise a configuration named
     * "prefix:" plus the connector JNDI name is created under myContainerConfig. A policy
     * configuration named after the fixed connector name is then registered in it before any user
     * store or login module is set.
     */
    public void registerIdentitySubjects(String appName, ManagedConnectionFactory mcf, JCDescriptor descr, Configuration myContainerConfig) throws DeploymentException {
        String logPrefix = new StringBuffer().append("DeployAdmin.registerIdentitySubjects(), Application: ").append(appName).toString();
        IdentitySubject[] subjects = descr.getIdentitySubjects();
        String connectorName = fixName(DeployAdmin.makeConnectorName(descr));
        String authenticationType = descr.getAuthenticationType();
        UserStore raUserStore = null;
        boolean internalUS = descr.isInternalUserStore();
        String userStore = descr.getUserStore();

        ConnectorResourceAccessor.location.logT(100, logPrefix + ", AuthType: " + authenticationType);

        // Returning here, before the configuration is created, leaves no security entries for
        // connectors without an authentication type.
        if (authenticationType == null) {
            return;
        }

        Configuration securityConfig = null;
        try {
            securityConfig = createConfiguration(myContainerConfig, "prefix:" + descr.getConnectorJNDIName(), 0);
        } catch (ConfigurationException confExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0000", new String[]{"prefix:" + descr.getConnectorJNDIName(), myContainerConfig.getPath()}, confExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            }
            bdExc.setID("ConfigError");
            throw bdExc;
        }
        // create is true, so the policy configuration for connectorName is registered here. The
        // later lookups depend on it existing.
        SecurityContext mySecurityContext = getMySecurityContext(appName, descr, connectorName, securityConfig, true);

        ConnectorResourceAccessor.location.logT(100, logPrefix + ", UserStore: " + userStore + ", Internal: " + internalUS);
  
        if (userStore != null) {
            if (internalUS) {
                // An internal store is registered inside the connector's own security context. An
                // external one is looked up by name through the service-wide securityContext.
                raUserStore = registerRAUserStore(appName, descr, mySecurityContext);
            } else {
                try {
                    raUserStore = securityContext.getUserStoreContext().getUserStore(userStore);
                } catch (java.lang.NullPointerException npExc) {
                    BaseDeploymentException bdExc = new BaseDeploymentException("connector_0030", new String[]{"security", "security service"});
                    if (ConnectorResourceAccessor.location.beLogged(500)) {
                        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                    }
                    throw bdExc;
                } catch (SecurityException secExc) {
                    BaseDeploymentException bdExc = new BaseDeploymentException("connector_0032", new String[]{userStore, descr.getConnectorJNDIName(), appName}, secExc);
                    if (ConnectorResourceAccessor.location.beLogged(500)) {
                        ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                    }
                    throw bdExc;
                }

                // The lookup may return null instead of throwing, so an unknown store name must be
                // caught separately.
                if (raUserStore == null) {
                    BaseDeploymentException bdExc = new BaseDeploymentException("connector_0032", userStore);
                    ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                    throw bdExc;
                }
            }
        }

        Hashtable userMapping = new Hashtable();
        Hashtable groupMapping = new Hashtable();
        Hashtable options = new Hashtable();
        Vector configEntries = new Vector();
        
        if(subjects == null) {
        	ConnectorResourceAccessor.location.logT(100, logPrefix + ", IdentitySubjects: " + 0);
        } else {
        	ConnectorResourceAccessor.location.logT(100, logPrefix + ", IdentitySubjects: " + subjects.length);
        }
        
        ResourcePrincipal resourcePrincipal = null;
        // The null check in the loop condition lets a descriptor without identity subjects pass
        // through with empty mappings.
        for (int i = 0; subjects != null && i < subjects.length; i++) {
            CallerPrincipal callerPrincipal = subjects[i].getCallerPrincipal();
            resourcePrincipal = subjects[i].getResourcePrincipal();
            
            // Add the resource principal to the user store if the user store is internal
            if (internalUS) {
            	// Only an internal store receives the resource principals; an external store is
            	// left unchanged.
            	addMappingInUS(appName,descr.getConnectorJNDIName(),raUserStore, subjects[i].getResourcePrincipal());
            }

			// Fill mappings
            if (authenticationType.equalsIgnoreCase("Principal Mapping")) {
                HashSet users = callerPrincipal.getUserNames();
                if (users != null) {
                    Iterator usersIterator = users.iterator();
                    while (usersIterator.hasNext()) {
                        Object user = usersIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                            ConnectorResourceAccessor.location.logT(300, logPrefix + ", Add User Mapping: " + user + ", " + resourcePrincipal.getUserName());
                        }
                        // Hashtable rejects null keys and values, so a null user name or resource
                        // user name throws here. A caller listed under several subjects keeps only
                        // the mapping from the last of them.
                        userMapping.put(user, resourcePrincipal.getUserName());
                    }
                }
                HashSet groups = callerPrincipal.getGroups();
                if (groups != null) {
                    Iterator groupsIterator = groups.iterator();
                    while (groupsIterator.hasNext()) {
                        Object group = groupsIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                            ConnectorResourceAccessor.location.logT(300, logPrefix + ", Add Group Mapping: " + group + ", " + resourcePrincipal.getUserName());
                        }
                        groupMapping.put(group, resourcePrincipal.getUserName());
                    }
                }
            }

        }

        // Create configuration entries
        AppConfigurationEntry configEntry = null;

        // Fill options for Principal Mapping
        if (authenticationType.equalsIgnoreCase("Principal Mapping")) {
            // userStore may be null at this point, and Hashtable rejects null values, so Principal
            // Mapping needs the descriptor to name a user store.
            options.put("User_Store", userStore);
            options.put("Users_Mapping", userMapping);
            options.put("Groups_Mapping", groupMapping);
            configEntry = new PrincipalMappingConfiguration(options);
            configEntries.add(configEntry);
        }
        else if (authenticationType.equalsIgnoreCase("Caller Impersonation")) {
            // Caller Impersonation always receives an empty options table.
            configEntry = new CallerImpersonationConfiguration(options);
            configEntries.add(configEntry);
        }
        else if (authenticationType.equalsIgnoreCase("Credentials Mapping")) {
            // The guard keeps a null store name out of the Hashtable. Without a store, Credentials
            // Mapping gets empty options.
            if (userStore != null) {
                options.put("User_Store", userStore);
            }
            configEntry = new CredentialsMappingConfiguration(options);
            configEntries.add(configEntry);
        }
        else if (authenticationType.equalsIgnoreCase("Configured Identity")) {
            Hashtable intOptions = new Hashtable();
            // resourcePrincipal holds whatever the last subject in the loop left, so with several
            // subjects the last one's user name becomes the configured identity. With no subjects
            // it is still null here.
            intOptions.put("Configured_Identity", resourcePrincipal.getUserName());
            intOptions.put("User_Store", userStore);
            configEntry = new ConfiguredIdentityConfiguration(intOptions);
            configEntries.add(configEntry);
        }
        AuthMechanism[] authMechs=descr.getAuthMechanisms();
        boolean isSAPLogon = AuthMechanism.isSapLogon(authMechs);
        if(isSAPLogon){
		  if(!authenticationType.equalsIgnoreCase("Caller Impersonation")){	
			// The assertion ticket login module is appended after the mapping entry, so it runs
			// second. It is added for every type except Caller Impersonation, and for Credentials
			// Mapping only when no user store is named; the inner condition reduces to "not
			// Credentials Mapping, or no user store".
			if(!authenticationType.equalsIgnoreCase("Credentials Mapping") || (authenticationType.equalsIgnoreCase("Credentials Mapping") && userStore==null)){
		      Hashtable _intOptions = new Hashtable();
			  _intOptions.put("ume.configuration.active","true");
              configEntry = new AppConfigurationEntry(
			  "com.sap.security.core.server.jaas.CreateAssertionTicketLoginModule",
			  AppConfigurationEntry.LoginModuleControlFlag.REQUIRED ,
			  _intOptions);
              configEntries.add(configEntry);
			}
		  }
		}
       
        AuthenticationContext myAuthenticationContext = getMyAuthenticationContext(appName, descr, mySecurityContext);

        // Set authentication user store
        try {
            // The user store is set before the login modules. raUserStore is null when the
            // descriptor names no user store.
            myAuthenticationContext.setAuthenticationUserStore(raUserStore);
        } catch (SecurityException se) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0036", new String[]{userStore, connectorName}, se);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        // Set configuration entries
        try {
            // The order of configEntries becomes the login module order. The mapping entry comes
            // first and the assertion ticket module follows.
            myAuthenticationContext.setLoginModules((AppConfigurationEntry[]) configEntries.toArray(new AppConfigurationEntry[configEntries.size()]));
        } catch (SecurityException se) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0037", connectorName, se);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

    }

    /**
     * Opens the security service for modification on securityConfig. When create is true it also
     * registers policy configuration connectorName, then returns that policy configuration's
     * context. Every failure is rethrown as a BaseDeploymentException.
     */
    public SecurityContext getMySecurityContext(String appName, JCDescriptor descr, String connectorName, Configuration securityConfig, boolean create) throws DeploymentException {

        String logPrefix = new StringBuffer().append("DeployAdmin.getMySecurityContext(), Application: ").append(appName).toString();
        SecurityContext mySecurityContext = null;

        // Get SecurityContext for the component

        try {
            // A null result is treated as a failure, the same as a SecurityException.
            mySecurityContext = securityContext.getModificationContext().beginModifications(securityConfig);
            if (mySecurityContext == null) {
                BaseDeploymentException bdExc = new BaseDeploymentException("connector_0031", securityConfig.getPath());
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                throw bdExc;
            }
            ConnectorResourceAccessor.location.logT(100, logPrefix + ", MySecurityContext: " + mySecurityContext.getPolicyConfigurationName());
        } catch (NullPointerException npExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0030", new String[]{"security", "security service"});
            if (ConnectorResourceAccessor.location.beLogged(500)) {
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            }
            throw bdExc;
        } catch (SecurityException sexc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0031", securityConfig.getPath(), sexc);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        // With create false, the policy configuration must already exist, or the lookup below
        // fails with connector_0038.
        if(create) {
            try {
                mySecurityContext.registerPolicyConfiguration(connectorName);
            } catch (SecurityException se) {
                BaseDeploymentException bdExc = new BaseDeploymentException("connector_0039", connectorName, se);
                if (ConnectorResourceAccessor.location.beLogged(500)) {
                    ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                }
                throw bdExc;
            }
        }

        return getMySecurityContext(appName, descr, connectorName, mySecurityContext);
    }

    /**
     * Resolves the context of policyConfName inside secCtx. Both a null result and a
     * SecurityException become connector_0038.
     */
    public SecurityContext getMySecurityContext(String appName, JCDescriptor descr, String policyConfName, SecurityContext secCtx) throws DeploymentException {
        String logPrefix = new StringBuffer().append("DeployAdmin.getMySecurityContext(), Application: ").append(appName).toString();
        SecurityContext mySecurityContext = null;

        try {
            // Get configuration context for my connector
            mySecurityContext = secCtx.getPolicyConfigurationContext(policyConfName);
            if (mySecurityContext == null) {
                BaseDeploymentException bdExc = new BaseDeploymentException("connector_0038", new String[]{policyConfName, secCtx.getPolicyConfigurationName(), descr.getConnectorJNDIName(), appName});
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                throw bdExc;
            }
        } catch (java.lang.NullPointerException npExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0030", new String[]{"security", "security service"});
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        } catch (SecurityException secExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0038", new String[]{policyConfName, secCtx.getPolicyConfigurationName(), descr.getConnectorJNDIName(), appName}, secExc);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        return mySecurityContext;
    }

    /**
     * Returns the authentication context of the given security context and never returns null. A
     * null result becomes connector_0072, and a SecurityException becomes connector_0065.
     */
    public AuthenticationContext getMyAuthenticationContext(String appName, JCDescriptor descr, SecurityContext mySecurityContext) throws DeploymentException {
        String logPrefix = new StringBuffer().append("DeployAdmin.getMyAuthenticationContext(), Application: ").append(appName).toString();
        AuthenticationContext myAuthenticationContext = null;

        // Get authentication context for the components.
        try {
            myAuthenticationContext = mySecurityContext.getAuthenticationContext();
            if (myAuthenticationContext == null) {
                BaseDeploymentException bdExc = new BaseDeploymentException("connector_0072", new String[]{mySecurityContext.getPolicyConfigurationName(), descr.getConnectorJNDIName(), appName});
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
                throw bdExc;
            }
        } catch (SecurityException secExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0065", new String[]{mySecurityContext.getPolicyConfigurationName(), descr.getConnectorJNDIName(), appName}, secExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
                ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            }
            throw bdExc;
        }

        if (ConnectorResourceAccessor.location.beLogged(100)) {
            ConnectorResourceAccessor.location.logT(100, logPrefix + ", My AuthenticationContext: " + myAuthenticationContext.getPolicyConfigurationName());
        }

        return myAuthenticationContext;
    }

    /**
     * Registers the descriptor's user store in the connector's own security context, using this
     * class's loader. It then reads the store back and sets the name filters on it.
     */
    private UserStore registerRAUserStore(String appName, JCDescriptor descr, SecurityContext mySecurityContext) throws DeploymentException {
        String logPrefix = new StringBuffer().append("DeployAdmin.registerRAUserStore(), Component: ").append(descr.getConnectorJNDIName()).append(" in Application: ").append(appName).toString();

        ConnectorResourceAccessor.location.logT(100, logPrefix);

        String userStore = descr.getUserStore();
        ConnectorUserstoreConfiguration userStoreConfig = new ConnectorUserstoreConfiguration(userStore);

        try {
            if (ConnectorResourceAccessor.location.beLogged(100)) {
                ConnectorResourceAccessor.location.logT(100, logPrefix + ", Registering UserStore: " + userStoreConfig.getName());
            }
            mySecurityContext.getUserStoreContext().registerUserStore(userStoreConfig, this.getClass().getClassLoader());
            if (ConnectorResourceAccessor.location.beLogged(300)) {
                ConnectorResourceAccessor.location.logT(300, logPrefix + ", UserStore: " + userStoreConfig.getName() + " was registered successfully.");
            }
        } catch (SecurityException se) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0033", userStore, se);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        // The store is read back through the same context it was registered in, so a failed
        // registration shows up as connector_0032.
        UserStore resultUserStore = getRAUserStore(appName, descr, mySecurityContext);

        // Set the restrictions of the user name and password filters
        FilterUsername filterUsername = resultUserStore.getUserContext().getFilterUsername();
        // Both user names and passwords of the internal store are limited by restriction 2 with
        // the value 256. This applies only to stores registered here, not to external stores.
        filterUsername.setRestriction(2, 256);
        FilterPassword filterPassword = resultUserStore.getUserContext().getFilterPassword();
        filterPassword.setRestriction(2, 256);

        return resultUserStore;
    }

    /**
     * Looks up the descriptor's user store in the given context. It never returns null: a missing
     * store and a SecurityException both become connector_0032.
     */
    public UserStore getRAUserStore(String appName, JCDescriptor descr, SecurityContext mySecurityContext) throws BaseDeploymentException {

        String logPrefix = new StringBuffer().append("DeployAdmin.getRAUserStore(), Component: ").append(descr.getConnectorJNDIName()).append(" in Application: ").append(appName).toString();
        String userStore = descr.getUserStore();
        UserStore raUserStore = null;

        try {
            if (ConnectorResourceAccessor.location.beLogged(100)) {
                ConnectorResourceAccessor.location.logT(100, logPrefix + ", Getting UserStore: " + userStore);
            }
            raUserStore = mySecurityContext.getUserStoreContext().getUserStore(userStore);
            if (ConnectorResourceAccessor.location.beLogged(100)) {
                ConnectorResourceAccessor.location.logT(100, logPrefix + ", UserStore: " + raUserStore + " was got successfully.");
            }
        } catch (SecurityException se) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0032", new String[]{userStore, descr.getConnectorJNDIName(), appName}, se);
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        if (raUserStore == null) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0032", new String[]{userStore, descr.getConnectorJNDIName(), appName});
            ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + bdExc.getStackTraceString());
            throw bdExc;
        }

        return raUserStore;
    }

	
}
