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
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca.deploy.descriptor.AuthMechanism;
import com.sap.engine.services.connector.jca.deploy.descriptor.CallerPrincipal;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResourcePrincipal;
import com.sap.engine.services.deploy.container.DeploymentException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.login.AppConfigurationEntry;

public class DeployAdmin {

  /**
   * Merges the custom security configuration of a connector with the one of the new deployment.
   * Without a custom authentication type only the identity subjects of the deployment are registered.
   * If both configurations belong to the same connector, user store, user mappings and login modules
   * are updated; otherwise the custom configuration is removed and the deployment's identity subjects
   * are registered.
   */
  public void mergeSecurityConfigurations(String applicationName, JCDescriptor customDescr, JCDescriptor deployDescr, ManagedConnectionFactory mcf, Configuration myContainerConfig) throws DeploymentException {
    String loggerName = "DeployAdmin.mergeSecurityConfigurations()";
    String logMess = loggerName + ", Application: " + applicationName;
    SecurityContext mySecurityContext = null;
    String connectorName = DeployAdmin.makeConnectorName(deployDescr);
    // Connector names are compared only after fixName, so two raw names that fix to the same
    // string count as the same connector and are merged rather than replaced.
    String customFixedConnectorName = DeployAdmin.fixName(DeployAdmin.makeConnectorName(customDescr));
    String customAuthType = customDescr.getAuthenticationType();
    String deployFixedConnectorName = DeployAdmin.fixName(DeployAdmin.makeConnectorName(deployDescr));
    String deployAuthType = deployDescr.getAuthenticationType();
    ConnectorResourceAccessor.location.logT(100, logMess +
      ", Connector Name: " + connectorName);
    //No custom authentication type
    if (customAuthType == null) {
      if (deployAuthType != null) {
        //register identity subjects of the new deployment
        registerIdentitySubjects(applicationName, mcf, deployDescr, myContainerConfig);
      }
    }//END OF if (customAuthType == null) {
    else {
      Configuration securityConfig = null;
      try {
        // A failure here is only logged, not thrown, so the merge goes on with the container
        // configuration instead of the connector's own sub-configuration.
        securityConfig = myContainerConfig.getSubConfiguration("prefix:" + customDescr.getConnectorJNDIName());
      } catch (ConfigurationException confExc) {
        BaseDeploymentException bdExc =
          new BaseDeploymentException("connector_0055", new String[]{"prefix:" + customDescr.getConnectorJNDIName(), myContainerConfig.getPath()}, confExc);
        if (ConnectorResourceAccessor.location.beLogged(100)) {
          ConnectorResourceAccessor.location.logT(100, logMess + ", Error: " +
            bdExc.getStackTraceString());
        }
      }

      // The rest of the method treats securityConfig == myContainerConfig as "no separate
      // sub-configuration exists", so the prefixed node is deleted below only when this fallback
      // was not taken.
      if (securityConfig == null) {
        securityConfig = myContainerConfig;
      }

      // The security context is looked up under the custom connector name, so it is the existing
      // configuration that gets modified or removed.
      mySecurityContext = this.getMySecurityContext(applicationName, deployDescr, customFixedConnectorName, securityConfig, false);
      //existing custom configuration - checks deploy config type
      if (deployAuthType != null) {
        //existing deployment configuration
        //checks if connector name is same
        if (customFixedConnectorName.equals(deployFixedConnectorName)) {
          String customUserStore = customDescr.getUserStore();
          boolean customInternalUS = customDescr.isInternalUserStore();
          String deployUserStore = deployDescr.getUserStore();
          boolean deployInternalUS = deployDescr.isInternalUserStore();
          UserStore raUserStore = null;
          Hashtable userMapping = new Hashtable();
          Hashtable groupMapping = new Hashtable();
          Hashtable options = new Hashtable();
          Vector configEntries = new Vector();
          ResourcePrincipal resourcePrincipal = null;

          if (customInternalUS) {
            //Checks if new user store is same as old one
            if (!customUserStore.equals(deployUserStore)) {
              // A different user store name means the old internal store is dropped as a whole,
              // and its accounts are not carried over.
              unregisterRAUserStore(applicationName, customDescr, securityConfig);
              if (deployUserStore != null) {
                raUserStore = getRAUserStore(applicationName, deployDescr, mySecurityContext);
              }
            }//end if (not customUserStore.equals(deployUserStore))
            else {//In case that both configurations use internal user stores -> we make a map
              String password = null;

              if (deployInternalUS) {
                // Same store name and both internal: the existing store is kept and only its
                // accounts are brought in line with the new identity subjects.
                raUserStore = getRAUserStore(applicationName, customDescr, mySecurityContext);
                IdentitySubject[] customSubjects = customDescr.getIdentitySubjects();// in this case custom identity subjects are old identity subjects
                HashMap customResPrnplNames = new HashMap();

                String customResPrnplName = null;
                ResourcePrincipal customResPrnpl = null;
                // This builds a map from the old resource principal names to their passwords. If a
                // name appears twice, the password of the later subject wins.
                for (int i = 0; ((customSubjects != null) && (i < customSubjects.length)); i++) {
                  customResPrnpl = customSubjects[i].getResourcePrincipal();
                  customResPrnplName = customResPrnpl.getUserName();
                  password = customResPrnpl.getPassword();
                  customResPrnplNames.put(customResPrnplName, password);
                } //end for (int i = 0; (customSubjects != null) && (i < customSubjects.length); i++)) {
                IdentitySubject[] deploySubjects = deployDescr.getIdentitySubjects();
                if (deploySubjects == null) {
                  ConnectorResourceAccessor.location.logT(100, logMess +
                    ", IdentitySubjects: " + 0);
                } else {
                  ConnectorResourceAccessor.location.logT(100, logMess +
                    ", IdentitySubjects: " + deploySubjects.length);
                }

                CallerPrincipal deployCallerPrnpl = null;
                for (int i = 0; ((deploySubjects != null) && (i < deploySubjects.length)); i++) {
                  deployCallerPrnpl = deploySubjects[i].getCallerPrincipal();
                  resourcePrincipal = deploySubjects[i].getResourcePrincipal();
                  // containsKey is checked before remove because a stored password may be null.
                  // The return value of remove alone cannot tell "absent" from "present with null
                  // password".
                  boolean userExists = customResPrnplNames.containsKey(resourcePrincipal.getUserName());
                  // Removing each matched name leaves only accounts the new deployment no longer
                  // uses; they are deleted after the loop.
                  String customResPrnplPswd = (String)customResPrnplNames.remove(resourcePrincipal.getUserName());
                  //check the user account and password
                  if (userExists) {
                    // The old password is non-null and differs from the new one, so the account
                    // takes the new password, or a null password if the new one is null.
                    if (!(customResPrnplPswd == null) && !(customResPrnplPswd.equals(resourcePrincipal.getPassword()))) {
                      //updates password
                      try {
                        UserInfo userForUpdate = raUserStore.getUserContext().getUserInfo(resourcePrincipal.getUserName());
                        if (resourcePrincipal.getPassword() != null) {
                          userForUpdate.setPassword(resourcePrincipal.getPassword().toCharArray());
                        } else {
                          userForUpdate.setPassword(null);
                        }
                      } catch (SecurityException secExc) {
                        BaseDeploymentException bdExc =
                          new BaseDeploymentException("connector_0069", new String[]{resourcePrincipal.getUserName(), customUserStore, customDescr.getConnectorJNDIName(), applicationName}, secExc);
                        if (ConnectorResourceAccessor.location.beLogged(500)) {
                          ConnectorResourceAccessor.location.logT(500, logMess + ", Error: " +
                            bdExc.getStackTraceString());
                        }
                        throw bdExc;
                      }
                    } else if (!(resourcePrincipal.getPassword() == null) &&
                      !(resourcePrincipal.getPassword().equals(customResPrnplPswd))) {
                      //updates password
                      try {
                        UserInfo userForUpdate = raUserStore.getUserContext().getUserInfo(resourcePrincipal.getUserName());
                        userForUpdate.setPassword(resourcePrincipal.getPassword().toCharArray());
                      } catch (SecurityException secExc) {
                        BaseDeploymentException bdExc =
                          new BaseDeploymentException("connector_0069", new String[]{resourcePrincipal.getUserName(), customUserStore, customDescr.getConnectorJNDIName(), applicationName}, secExc);
                        if (ConnectorResourceAccessor.location.beLogged(500)) {
                          ConnectorResourceAccessor.location.logT(500, logMess + ", Error: " +
                            bdExc.getStackTraceString());
                        }
                        throw bdExc;
                      }
                    }
                  } else {
                    //Create new user account
                    this.addMappingInUS(applicationName, customDescr.getConnectorJNDIName(), raUserStore, resourcePrincipal);
                  }

                  //BLOCK = fill new user mapping entries
                  if (deployAuthType.equalsIgnoreCase("Principal Mapping")) {
                    HashSet users = deployCallerPrnpl.getUserNames();
                    //Loads user mappings and put them in hashtable
                    if (users != null) {
                      Iterator usersIterator = users.iterator();
                      Object user = null;

                      while (usersIterator.hasNext()) {
                        user = usersIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                          ConnectorResourceAccessor.location.logT(300, logMess + ", Add User Mapping: " + user + ", " + resourcePrincipal.getUserName());
                        }

                        // Keys are caller user names. If the same caller user appears under
                        // several subjects, the last subject's resource principal wins. Example:
                        // user u mapped to r1 and then r2 ends as u -> r2.
                        userMapping.put(user, resourcePrincipal.getUserName());
                      } //END OF  while (usersIterator.hasNext()) {
                    } //END OF if (users != null)

                    HashSet groups = deployCallerPrnpl.getGroups();
                    //Loads group mappings and put them in hashtable
                    if (groups != null) {
                      Iterator groupsIterator = groups.iterator();
                      Object group = null;

                      while (groupsIterator.hasNext()) {
                        group = groupsIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                          ConnectorResourceAccessor.location.logT(300, logMess +
                            ", Add Group Mapping: " + group + ", " + resourcePrincipal.getUserName());
                        }
                        // Group mappings follow the same rule: the last subject listing a group
                        // decides its resource principal.
                        groupMapping.put(group, resourcePrincipal.getUserName());
                      } // END OF while (groupsIterator.hasNext()) {
                    }//END OF     if (groups != null) {
                  } // END OF BLOCK = fill new user mappings
                  //END OF  if (deployAuthType.equalsIgnoreCase("Principal Mapping"))
                }//END OF    for (int i = 0; (deploySubjects != null) && (i < deploySubjects.length); i++) {

                //Cut off the existing, but not used specifications
                //Removes some user specifications
                Iterator customResPrnplsForDelete = customResPrnplNames.keySet().iterator();
                String customResPrnplForDelete = null;

                while (customResPrnplsForDelete.hasNext()) {
                  customResPrnplForDelete = (String)customResPrnplsForDelete.next();
                  try {
                    raUserStore.getUserContext().deleteUser(customResPrnplForDelete);
                  } catch (SecurityException secExc) {
                    BaseDeploymentException bdExc =
                      new BaseDeploymentException("connector_0070", new String[]{customResPrnplForDelete, customUserStore, customDescr.getConnectorJNDIName(), applicationName}, secExc);
                    if (ConnectorResourceAccessor.location.beLogged(500)) {
                      ConnectorResourceAccessor.location.logT(500, logMess +
                        ", Error: " + bdExc.getStackTraceString());
                    }
                    // The first failed delete aborts the merge, so accounts later in the iteration
                    // stay in the store.
                    throw bdExc;
                  }
                }
              }//end if (deployInternalUS) {
              else {
                //The previous internal user store is unregistered and the deployment's user store is used
                unregisterRAUserStore(applicationName, customDescr, securityConfig);
                raUserStore = getRAUserStore(applicationName, deployDescr, mySecurityContext);
              } //end else
            }//end else - same user store name

          }//end if internal
          else { // custom user store is external
            if (deployInternalUS) { // deploy us is internal
              // An internal store is registered fresh here, since an external store holds no
              // accounts for this connector that could be reused.
              raUserStore = registerRAUserStore(applicationName, deployDescr, mySecurityContext);
              IdentitySubject[] subjects = deployDescr.getIdentitySubjects();
              CallerPrincipal callerPrincipal = null;
              if (subjects == null) {
                ConnectorResourceAccessor.location.logT(100, logMess +
                  ", IdentitySubjects: " + 0);
              } else {
                ConnectorResourceAccessor.location.logT(100, logMess +
                  ", IdentitySubjects: " + subjects.length);
              }

              for (int i = 0; ((subjects != null) && (i < subjects.length)); i++) {
                callerPrincipal = subjects[i].getCallerPrincipal();
                resourcePrincipal = subjects[i].getResourcePrincipal();
                //create user account
                this.addMappingInUS(applicationName, deployDescr.getConnectorJNDIName(), raUserStore, resourcePrincipal);
                //If deploy config type is Principal Mapping we need to persist mappings
                if (deployAuthType.equalsIgnoreCase("Principal Mapping")) {
                  HashSet users = callerPrincipal.getUserNames();
                  //Loads user mappings and put them in hashtable
                  if (users != null) {
                    Iterator usersIterator = users.iterator();
                    Object user = null;

                    while (usersIterator.hasNext()) {
                      user = usersIterator.next();
                      if (ConnectorResourceAccessor.location.beLogged(300)) {
                        ConnectorResourceAccessor.location.logT(300, logMess +
                          ", Add User Mapping: " + user + ", " + resourcePrincipal.getUserName());
                      }
                      userMapping.put(user, resourcePrincipal.getUserName());
                    } // END OF while (usersIterator.hasNext()) {
                  }//END OF if (users != null)

                  HashSet groups = callerPrincipal.getGroups();
                  //Loads group mappings and put them in hashtable
                  if (groups != null) {
                    Iterator groupsIterator = groups.iterator();
                    Object group = null;

                    while (groupsIterator.hasNext()) {
                      group = groupsIterator.next();
                      if (ConnectorResourceAccessor.location.beLogged(300)) {
                        ConnectorResourceAccessor.location.logT(300, logMess +
                          ", Add Group Mapping: " + group + ", " + resourcePrincipal.getUserName());
                      }
                      groupMapping.put(group, resourcePrincipal.getUserName());
                    }//END OF  while (groupsIterator.hasNext()) {
                  }//END OF if (groups != null)
                } //END OF if (deployAuthType.equalsIgnoreCase("Principal Mapping"))
              } //END OF for (int i = 0; (subjects != null) && (i < subjects.length); i++)
            }//END OF if(deployInternalUS)
            else { // deploy us is external
              // With an external store on both sides, a null deploy store leaves raUserStore null,
              // and no mappings are collected.
              if (deployUserStore != null) {
                raUserStore = getRAUserStore(applicationName, deployDescr, mySecurityContext);
                //If deploy config type is Principal Mapping we need to persist mappings
                if (deployAuthType.equalsIgnoreCase("Principal Mapping")) {
                  // External stores hold the accounts already, so only the caller-to-resource
                  // mappings are gathered here.
                  IdentitySubject[] subjects = deployDescr.getIdentitySubjects();
                  CallerPrincipal callerPrincipal = null;
                  if (subjects == null) {
                    ConnectorResourceAccessor.location.logT(100, logMess +
                      ", IdentitySubjects: " + 0);
                  } else {
                    ConnectorResourceAccessor.location.logT(100, logMess +
                      ", IdentitySubjects: " + subjects.length);
                  }

                  for (int i = 0; (subjects != null) && (i < subjects.length); i++) {
                    callerPrincipal = subjects[i].getCallerPrincipal();
                    resourcePrincipal = subjects[i].getResourcePrincipal();
                    HashSet users = callerPrincipal.getUserNames();
                    //Loads user mappings and put them in hashtable
                    if (users != null) {
                      Iterator usersIterator = users.iterator();
                      Object user = null;
                      while (usersIterator.hasNext()) {
                        user = usersIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                          ConnectorResourceAccessor.location.logT(300, logMess +
                            ", Add User Mapping: " + user + ", " + resourcePrincipal.getUserName());
                        }
                        userMapping.put(user, resourcePrincipal.getUserName());
                      } // END OF while (usersIterator.hasNext()) {
                    } //END OF if (users != null) {

                    HashSet groups = callerPrincipal.getGroups();
                    //Loads group mappings and put them in hashtable
                    if (groups != null) {
                      Iterator groupsIterator = groups.iterator();
                      Object group = null;

                      while (groupsIterator.hasNext()) {
                        group = groupsIterator.next();
                        if (ConnectorResourceAccessor.location.beLogged(300)) {
                          ConnectorResourceAccessor.location.logT(300, logMess +
                            ", Add Group Mapping: " + group + ", " + resourcePrincipal.getUserName());
                        }
                        groupMapping.put(group, resourcePrincipal.getUserName());
                      }//END OF while (groupsIterator.hasNext()) {
                    } //END OF     if (groups != null) {
                  } //END OF for (int i = 0; (subjects != null) && (i < subjects.length); i++) {
                }//END OF if (deployAuthType.equalsIgnoreCase("Principal Mapping")){
                else { // if not Principal Mapping - Configured identity
                  if (deployAuthType.equalsIgnoreCase("Configured Identity")) {
                    IdentitySubject[] subjects = deployDescr.getIdentitySubjects();
                    //the last subject is used
                    if (subjects == null) {
                      ConnectorResourceAccessor.location.logT(100, logMess +
                        ", IdentitySubjects: " + 0);
                    } else {
                      ConnectorResourceAccessor.location.logT(100, logMess +
                        ", IdentitySubjects: " + subjects.length);
                      // Only the last identity subject is used for Configured Identity; earlier
                      // subjects are ignored.
                      resourcePrincipal = subjects[subjects.length - 1].getResourcePrincipal();
                    }
                  }//END OF  if (deployAuthType.equalsIgnoreCase("Configured Identity"))
                } //END OF else if not Principal Mapping
              }//END OF  if (deployUserStore != null) {
            }//END OF else - deploy us is external
          }// END OF else - external user store
          //BLOCK = createdAuthenticationMethod
          AppConfigurationEntry configEntry = null;
          //if principal mapping
          if (deployAuthType.equalsIgnoreCase("Principal Mapping")) {
            // The options table is shared. Caller Impersonation gets it empty, and Credentials
            // Mapping gets only User_Store.
            options.put("User_Store", deployUserStore);
            options.put("Users_Mapping", userMapping);
            options.put("Groups_Mapping", groupMapping);
            configEntry = new PrincipalMappingConfiguration(options);
            configEntries.add(configEntry);
          }//end if principal mapping
          if (deployAuthType.equalsIgnoreCase("Caller Impersonation")) {
            //if caller impersonation
            configEntry = new CallerImpersonationConfiguration(options);
            configEntries.add(configEntry);
          }//end caller impersonation
          if (deployAuthType.equalsIgnoreCase("Credentials Mapping")) {
            //if credentials mapping
            if (deployUserStore != null) {
              options.put("User_Store", deployUserStore);
            }
            configEntry = new CredentialsMappingConfiguration(options);
            configEntries.add(configEntry);
          }//end credentials mapping
          if (deployAuthType.equalsIgnoreCase("Configured Identity")) {
            //if configured identity
            Hashtable intOptions = new Hashtable();
            // resourcePrincipal must be non-null here. For Configured Identity it is the last
            // subject's principal, or the last one seen in an account loop above.
            intOptions.put("Configured_Identity", resourcePrincipal.getUserName());
            intOptions.put("User_Store", deployUserStore);
            configEntry = new ConfiguredIdentityConfiguration(intOptions);
            configEntries.add(configEntry);
          }


          /**
           * Add the assertion ticket login module if the application deploys SapLogon,
           * except for Caller Impersonation and for Credentials Mapping with a user store
           */
          AuthMechanism[] authMechs = deployDescr.getAuthMechanisms();
          boolean isSAPLogon = AuthMechanism.isSapLogon(authMechs);
          // Caller Impersonation never gets the assertion ticket module, and Credentials Mapping
          // gets it only without a user store.
          if (isSAPLogon && (!deployAuthType.equalsIgnoreCase("Caller Impersonation"))) {
            if (!(deployAuthType.equalsIgnoreCase("Credentials Mapping") && (deployUserStore != null))) {
              Hashtable _intOptions = new Hashtable();
              // Configuration entries are applied in insertion order, so the ticket module always
              // follows the authentication type entry.
              _intOptions.put("ume.configuration.active", "true");
              configEntry = new AppConfigurationEntry("com.sap.security.core.server.jaas.CreateAssertionTicketLoginModule",
                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, _intOptions);
              configEntries.add(configEntry);
            }
          }
          // The authentication context is taken for the deploy descriptor but through the security
          // context looked up by the custom connector name.
          AuthenticationContext myAuthenticationContext = getMyAuthenticationContext(applicationName, deployDescr, mySecurityContext);
          try {
            // The user store is set before the login modules. A failure here aborts the merge
            // before any login module changes.
            myAuthenticationContext.setAuthenticationUserStore(raUserStore);
          } catch (SecurityException secExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0036", new String[]{deployUserStore, deployFixedConnectorName}, secExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
              ConnectorResourceAccessor.location.logT(500, logMess + ", Error: " +
                bdExc.getStackTraceString());
            }
            throw bdExc;
          }

          try {
            // The module list replaces the whole set; an unknown authentication type yields at
            // most the ticket module.
            myAuthenticationContext.setLoginModules((AppConfigurationEntry[])configEntries.toArray(new AppConfigurationEntry[configEntries.size()]));
          } catch (SecurityException secExc) {
            BaseDeploymentException bdExc = new BaseDeploymentException("connector_0037", deployFixedConnectorName, secExc);
            ConnectorResourceAccessor.location.logT(500, logMess + ", Error: " +
              bdExc.getStackTraceString());
            throw bdExc;
          }

        } else {//END OF if (customFixedConnectorName.equals(deployFixedConnectorName))
          // The old internal store is dropped only when it has a name; an external store is never
          // unregistered here.
          if ((customDescr.getUserStore() != null) && customDescr.isInternalUserStore()) {
            unregisterRAUserStore(applicationName, customDescr, securityConfig);
          }
          // The policy configuration is removed before the prefixed sub-configuration that holds
          // it is deleted.
          unregisterPolicyConfiguration(applicationName, customDescr, securityConfig);
          //delete the custom security configuration
          if (securityConfig != myContainerConfig) {
            // Deletion happens only when a dedicated sub-configuration was found, so the container
            // configuration itself is never deleted here.
            deleteConfiguration(applicationName, myContainerConfig, null, "prefix:" + customDescr.getConnectorJNDIName(), true);
          }
          //register identity subjects of the new deployment
          if (deployAuthType != null) {
            // deployAuthType is always non-null in this branch, so the new subjects are always
            // registered.
            registerIdentitySubjects(applicationName, mcf, deployDescr, myContainerConfig);
          }
        }
      }//END OF if deployAuthType != null)
      else {
        //If the custom user store is internal it is unregistered
        if (customDescr.getUserStore() != null && customDescr.isInternalUserStore()) {
          // The new deployment has no authentication type, so the custom security setup is removed
          // completely and nothing replaces it.
          unregisterRAUserStore(applicationName, customDescr, securityConfig);
        }
        unregisterPolicyConfiguration(applicationName, customDescr, securityConfig);
        if (securityConfig != myContainerConfig) {
          deleteConfiguration(applicationName, myContainerConfig, null, "prefix:" + customDescr.getConnectorJNDIName(), true);
        }
      }
    }//END OF else - custom authentication type is set
  }
}
