package com.sap.engine.services.connector.jca.deploy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.jca.deploy.descriptor.AuthMechanism;
import com.sap.engine.services.connector.jca.deploy.descriptor.DriverInfo;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.container.DeploymentException;
import java.sql.Driver;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * Deployment steps for connectors: registering and deleting connector resources, their
 * drivers, security settings and configuration subtrees.
 */
public class DeployAdmin {

   /**
   * This method handles registration of connectors after deployement to the container occurs.<br>
   * @param appInfo   ApplicationInfo	object, reference from the container
   * @param rootContext  of the application in the JNDI tree
   * @param descr   JCDescriptor object, the descriptor of the connector
   * @param loader  ResourceLoader object, a reference from the container
   */
      public void registerConnector(ApplicationInfo appInfo, Context rootContext, JCDescriptor descr, ResourceLoader loader) throws DeploymentException {
            final String logPrefix = "DeployAdmin.registerConnector(), Application: " + appInfo.getApplicationName();
            ConnectorResourceAccessor.location.logT(100, logPrefix);
            ManagedConnectionFactory mcf = instantiateMCF(loader, appInfo.getApplicationName(), descr);
            // The MCF is added to appInfo before binding, so it is recorded even if the binding
            // below fails.
            appInfo.addMCF(mcf);
            final String[] aliases = descr.getAliases();
            try {
               // Binding must succeed before the aliases are registered, because the aliases refer
               // to the connector's JNDI name.
               bindMCF(appInfo.getApplicationName(), rootContext, descr, mcf, false);
               try {
                  if (aliases != null) ResourceObjectFactory.registerAliases(descr.getConnectorJNDIName(), aliases);
               } catch (Exception exc) {
                  // If alias registration fails, the MCF is unbound again, so no half-registered
                  // connector remains in JNDI.
                  unbindMCF(appInfo.getApplicationName(), rootContext, descr.getConnectorJNDIName());
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0042", descr.getConnectorJNDIName(), exc);
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  throw toss;
               }
            } catch (NamingException nexc) {
               BaseDeploymentException toss = new BaseDeploymentException("connector_0007", new String[]{descr.getConnectorJNDIName(), "MCF"}, nexc);
               ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
               throw toss;
            }
            // The mapping is recorded only after the binding and the aliases succeeded. A null
            // aliases array is passed through unchanged.
            appInfo.addMapping(descr.getConnectorJNDIName(), aliases);
            DriverInfo[] drivers = descr.getDrivers();
            if (drivers != null) {
               // Each driver class is loaded with the application's loader and registered under
               // the application name. A failure here propagates after the MCF is already bound.
               for (int j = 0; j < drivers.length; j++) {
                  Driver driver = instantiateDriver(loader, drivers[j].getDriverClassName());
                  registerDriver(appInfo.getApplicationName(), driver);
               }
            }
            String authMechType;
            // The SapLogon mechanism gets its own identifier. Every other mechanism, or none at
            // all, falls back to BasicPassword.
            if (AuthMechanism.isSapLogon(descr.getAuthMechanisms())) {
               authMechType = "1.3.6.1.4.1.694.2.1.3.1";
            } else {
               authMechType = "BasicPassword";
            }
            ConnectorResourceAccessor.location.logT(100, logPrefix + ", AuthMechType: " + authMechType + ", AuthType: " + descr.getAuthenticationType());
            // Security is enabled only when an authentication type is declared. The last flag is
            // set for descriptors that are not real applications.
            startFactory(appInfo.getApplicationName(), descr.getConnectorJNDIName(), descr.getConnectionFactoryInterface(), (descr.getAuthenticationType() != null), authMechType, (!descr.isRealApplication()));
      }
      
   /**
   * This method removes the connector's descriptor entries (ra.xml and connector-j2ee-engine.xml)
   * from the SECURE-META-INF configuration of its relative path and then removes its security settings.
   * <br>The relative path of the application is the one where the rar-file of this application is explodeded.
   */  
      public void deleteConnector(String appName, Configuration myContainerConfig, JCDescriptor descr, Hashtable newPolicyCfgToDescr, Hashtable oldPolicyCfgToDescr) throws DeploymentException {
            final String logPrefix = "DeployAdmin.deleteConnector(), Application:  " + appName;
   
            String relativePath = descr.getRarName();
   
            Configuration secureMetaInfConfig = null;
            try {
               // The SECURE-META-INF entries are kept per rar name, under
               // "SECURE-META-INF/<rarName>".
               secureMetaInfConfig = getConfiguration(myContainerConfig, "SECURE-META-INF" + '/' + relativePath);
            } catch(ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0001", new String[]{"SECURE-META-INF", myContainerConfig.getPath()}, confExc);
                  toss.setID("ConfigError");
                  ConnectorResourceAccessor.location.traceThrowableT(500, logPrefix, toss);
                  throw toss;
            }
            PropertySheet propertySheet = null;
            try {
               propertySheet = secureMetaInfConfig.getPropertySheetInterface();
            } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0073", secureMetaInfConfig.getPath(), confExc);
                  toss.setID("ConfigError");
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  throw toss;
            }
            // The descriptor entries are stored under prefixed keys. A non-empty prefix "x" gives
            // "x_ra.xml", and an empty prefix gives plain "ra.xml".
            String prefix = descr.getPrefix();
            if (!prefix.equals("")) {
               prefix = prefix + "_";
            }
            Properties props = null;
            try {
               // ra.xml is always expected, so a failure to delete it aborts the deletion.
               propertySheet.deletePropertyEntry(prefix + "ra.xml");
            } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0058", new String[]{prefix + "ra.xml", secureMetaInfConfig.getPath()}, confExc);
                  toss.setID("ConfigError");
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  throw toss;
            }
            try {
               props = propertySheet.getProperties();
            } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0075", secureMetaInfConfig.getPath(), confExc);
                  toss.setID("ConfigError");
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  throw toss;
            }
            // connector-j2ee-engine.xml is optional, so it is deleted only when the property sheet
            // actually holds it.
            if (props.containsKey(prefix + "connector-j2ee-engine.xml")) {
               try {
                  propertySheet.deletePropertyEntry(prefix + "connector-j2ee-engine.xml");
               } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0058", new String[]{prefix + "connector-j2ee-engine.xml", secureMetaInfConfig.getPath()}, confExc);
                  toss.setID("ConfigError");
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  throw toss;
               }
            }
            Vector descrsPerRelativePath = new Vector();
            // A single pair with no previous descriptor, so the security cleanup uses descr
            // itself.
            descrsPerRelativePath.add(new JCDescriptor[]{descr, null});
            // Empty tables mean no new descriptor takes over, so both the policy configuration and
            // the internal user store are released.
            deleteConnectorSecurity(appName, myContainerConfig, descrsPerRelativePath, new Hashtable(), new Hashtable());
      }

   /**
   * This method removes tha configuration entries added by the container during deployment of application
   * <i>appName</i> to this container.
   * <br> The entries removed are:
   * <br>- Corresponding folder under the connectors configuration (<ra_relative_path>)
   * <br>- Corresponding folder under the SECURE-META-INF configuration (<ra_relative_path>)
   * <br>- Corresponding folder under the drivers configuration (<ra_relative_path>), if it exists
   * <br>- The user stores and policy configurations of the connectors, as far as the new descriptors no longer need them
   * @param appName applications name
   * @param containerConfig configuration of the container
   * @param relativePath relative path of the application
   * @param descrsPerRelativePath a JCDescriptor array
   * @param newPolicyCfgToDescr Hashtable that represents the new/current policy configurations per description
   * @param oldPolicyCfgToDescr Hashtable that represents the old/previous policy configurations per description
   */
      public void deleteConnectorConfiguration(String appName, Configuration containerConfig, String relativePath, Vector descrsPerRelativePath, Hashtable newPolicyCfgToDescr, Hashtable oldPolicyCfgToDescr) throws DeploymentException {
         final String logPrefix = "DeployAdmin.deleteConnectorConfiguration(), Application:  " + appName + ", RelativePath: " + relativePath;
         if (ConnectorResourceAccessor.location.beLogged(100)) {
            ConnectorResourceAccessor.location.logT(100, logPrefix + ", Started.");
         }
      /* Deletes the connectors configuration of the relative path. */
         deleteConfiguration(appName, containerConfig, "connectors", relativePath, false);
      /* Deletes the SECURE-META-INF configuration of the relative path. */
         deleteConfiguration(appName, containerConfig, "SECURE-META-INF", relativePath, false);
         try {
            // The drivers subtree is optional. The existence check keeps connectors without
            // drivers from failing here, while an error from the check itself still aborts the
            // undeployment.
            if (containerConfig.existsSubConfiguration("drivers" + '/' + relativePath)) {
               Configuration driversConfig = null;
               try {
                  driversConfig = getConfiguration(containerConfig, "drivers" + '/' + relativePath);
               } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{"drivers" + '/' + relativePath, containerConfig.getPath()}, confExc);
                  if (ConnectorResourceAccessor.location.beLogged(100)) {
                     ConnectorResourceAccessor.location.logT(100, logPrefix + ", Debug: " + toss.getStackTraceString());
                  }
               }
               if (driversConfig != null) {
                  deleteConfiguration(appName, containerConfig, "drivers", relativePath, true);
               }
            }
         } catch (ConfigurationException confExc) {
            BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{"drivers" + '/' + relativePath, containerConfig.getPath()}, confExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
               ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
            }
            throw toss;
         }
      /* Deletes the user stores and security policy configurations. */
         deleteConnectorSecurity(appName, containerConfig, descrsPerRelativePath, oldPolicyCfgToDescr, newPolicyCfgToDescr);
      }
   
   /**
   * This method removes the security configuration entries defined by the specified application.
   * <br>The removed entries comprise of the security configuration, such as user store(z) and 
   * corresponding policy configuration(s).
   * <br>The information necessary for removing a configuration entry is defined in the JCDescriptor.
   * @param appName application's name
   * @param myContainerConfig the configuration of the container
   * @param descrsPerRelativePath JCDescriptor to be removed
   * @param oldPolicyCfgToDescr Hashtable that represents the old/previous policy configurations per description
   * @param newPolicyCfgToDescr Hashtable that represents the new/current policy configurations per description
   */
      private void deleteConnectorSecurity(String appName, Configuration myContainerConfig, Vector descrsPerRelativePath, Hashtable oldPolicyCfgToDescr, Hashtable newPolicyCfgToDescr) throws DeploymentException {
         final String logPrefix = "DeployAdmin.deleteConnectorsecurity(), Application:  " + appName;
         for (int i = 0; i < descrsPerRelativePath.size(); i++) {
            JCDescriptor[] descrs = (JCDescriptor[])descrsPerRelativePath.elementAt(i);
            // Each element is a pair {current, previous}. The previous descriptor is used when
            // present, because it describes what was actually registered and must now be removed.
            JCDescriptor oldDescr = descrs[1] != null ? descrs[1] : descrs[0];
         // Stops when the descriptor has no authentication type.
            if (oldDescr.getAuthenticationType() == null) {
               // This leaves the whole method, not just this descriptor, when the descriptor has
               // no authentication type.
               return;
            }
         /* Pairs the repositories and the authentication mechanisms
            between the old and new jca descriptors. */
            JCDescriptor newDescr = (JCDescriptor)newPolicyCfgToDescr.get(oldDescr.getConnectorJNDIName());
            boolean unregisterPolicyCfg = true;
            boolean unregisterUserStore = true;
            if (newDescr != null) {
               unregisterPolicyCfg = (newDescr.getAuthenticationType() == null);
               unregisterUserStore = !newDescr.isInternalUserStore();
               // Records the old descriptor under its JNDI name, so the caller can see which old
               // settings were carried over to the new descriptor.
               oldPolicyCfgToDescr.put(oldDescr.getConnectorJNDIName(), oldDescr);
            }

            String fixedConnectorName = fixName(makeConnectorName(oldDescr));
            Configuration securityConfig = null;
            try {
               // A missing per-connector "prefix:" subconfiguration is not fatal. The exception is
               // only traced, and the container configuration is used in its place.
               securityConfig = getConfiguration(myContainerConfig, "prefix:" + oldDescr.getConnectorJNDIName());
            } catch (ConfigurationException confExc) {
               BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{"prefix:" + oldDescr.getConnectorJNDIName(), myContainerConfig.getPath()}, confExc);
               toss.setID("ConfigError");
               if (ConnectorResourceAccessor.location.beLogged(100)) {
                  ConnectorResourceAccessor.location.logT(100, logPrefix + ", Error: " + toss.getStackTraceString());
               }
            }
            // This fallback is what the identity check before the final delete relies on: the
            // container configuration itself is never deleted here.
            if (securityConfig == null) securityConfig = myContainerConfig;
         // unregister the user store previously created if any
            if (unregisterUserStore && (oldDescr.getUserStore() != null) && oldDescr.isInternalUserStore()) {
               unregisterRAUserStore(appName, oldDescr, securityConfig);
            }
         // Removes the policy configuration for the removed connector.
            if (unregisterPolicyCfg) {
               try {
                  unregisterPolicyConfiguration(appName, oldDescr, securityConfig);
               } catch (SecurityException secExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0066", new String[]{fixedConnectorName, oldDescr.getConnectorJNDIName(), appName}, secExc);
                  if (ConnectorResourceAccessor.location.beLogged(500)) {
                     ConnectorResourceAccessor.location.logT(500, logPrefix + ", Warning: " + toss.getStackTraceString());
                  }
                  throw toss;
               }
            }
         // Removes the connector's security subconfiguration from the container's configuration.
            if ( unregisterPolicyCfg && unregisterUserStore && (securityConfig != myContainerConfig) ) {
               try {
                  // The null configName, together with deleteMain set to true, deletes the
                  // "prefix:" path relative to the container configuration itself.
                  deleteConfiguration(appName, myContainerConfig
                                        , null
                                        , "prefix:"+oldDescr.getConnectorJNDIName()
                                        , true);
               } catch (BaseDeploymentException toss) {
                  // Rethrown with the ConfigError ID, so configuration failures can be recognised
                  // the same way as those in the other steps.
                  toss.setID("ConfigError");
                  throw toss;
               }
            }
         }
      }

   /**
   * This method deletes the app-specific folder from APP configuration 
   * and then its empty parents recursively.
   * @param appName Application's name
   * @param myContainerConfig ContainerConfiguration object.
   * @param configName name of the subconfiguration; may be null when deleteMain is set.
   * @param relativePath relative path inside the configuration.
   * @param deleteMain whether the configName configuration itself may be deleted once it is empty.
   */
      private void deleteConfiguration(String appName, Configuration myContainerConfig, String configName, String relativePath, boolean deleteMain) throws BaseDeploymentException {
   
         final String logPrefix = "DeployAdmin.deleteConfiguration(String confName), Application:  " + appName + ", RelativePath: " + relativePath;
         if (ConnectorResourceAccessor.location.beLogged(100)) {
            ConnectorResourceAccessor.location.logT(100, logPrefix + ", Started.");
         }
         
         // With deleteMain false, the named subconfiguration becomes the root. The walk that
         // removes empty parents then stops below it, so that subconfiguration is never removed
         // even when it ends up empty.
         if (!deleteMain) {
            try {
               myContainerConfig = getConfiguration(myContainerConfig, configName);
            } catch (ConfigurationException confExc) {
               BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{configName, myContainerConfig.getPath()}, confExc);
               if (ConnectorResourceAccessor.location.beLogged(500)) {
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
               }
               throw toss;
            }
         }
         
         // With deleteMain true, the path is resolved from the container configuration. That lets
         // the upward walk reach and remove configName as well, once it is empty.
         if (!deleteMain) {
            deleteConfiguration(appName, myContainerConfig, relativePath);
         } else if (configName != null) {
            deleteConfiguration(appName, myContainerConfig, configName+'/' + relativePath);
         } else {
            deleteConfiguration(appName, myContainerConfig, relativePath);
         }
      }
   
   /**
   * This method deletes the app-specific folder from APP configuration 
   * and then its empty parents recursively.
   * @param appName Application's name
   * @param rootConfig Configuration object.
   * @param pathToDelete Path to delete.
   */
      private void deleteConfiguration(String appName, Configuration rootConfig, String pathToDelete) throws BaseDeploymentException {
   
         final String logPrefix = "DeployAdmin.deleteConfiguration(Configuration config), "
                                    +"Application:  " + appName
                                    +", PathToDelete: " + pathToDelete;
         Configuration config = null;
         try {
            config = getConfiguration(rootConfig, pathToDelete);
         } catch (ConfigurationException confExc) {
            BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{pathToDelete, rootConfig.getPath()}, confExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
               ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
            }
            throw toss;
         }
         try {
            if (ConnectorResourceAccessor.location.beLogged(100)) {
               ConnectorResourceAccessor.location.logT(100, logPrefix + ", Deleting Subconfig: " + config.getPath());
            }
            config.deleteConfiguration();
            if (ConnectorResourceAccessor.location.beLogged(100)) {
               ConnectorResourceAccessor.location.logT(100, logPrefix + ", Subconfig: " + config.getPath() + " was deleted successfully.");
            }
         } catch (ConfigurationException confExc) {
            BaseDeploymentException toss = new BaseDeploymentException("connector_0054", config.getPath(), confExc);
            if (ConnectorResourceAccessor.location.beLogged(500)) {
               ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
            }
            throw toss;
         }
         Configuration fileConfig = null;
         // Walks upward from the deleted node: each parent is removed only while it has no
         // subconfigurations left, and the walk stops at the first parent that still has children
         // or when no "/" remains. For "a/b/c", after "a/b/c" is deleted, "a/b" and then "a" are
         // checked; rootConfig itself is never deleted.
         int index = pathToDelete.lastIndexOf("/");
         while (index != -1) {
            try {
               fileConfig = getConfiguration(rootConfig, pathToDelete.substring(0, index));
            } catch (ConfigurationException confExc) {
               BaseDeploymentException toss = new BaseDeploymentException("connector_0055", new String[]{pathToDelete.substring(0, index), rootConfig.getPath()}, confExc);
               if (ConnectorResourceAccessor.location.beLogged(500)) {
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
               }
               throw toss;
            }
            String[] subConfigNames = null;
            try {
               subConfigNames = fileConfig.getAllSubConfigurationNames();
            } catch (ConfigurationException confExc) {
               BaseDeploymentException toss = new BaseDeploymentException("connector_0064", fileConfig.getPath(), confExc);
               if (ConnectorResourceAccessor.location.beLogged(500)) {
                  ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
               }
               throw toss;
            }
            if (ConnectorResourceAccessor.location.beLogged(100)) {
               ConnectorResourceAccessor.location.logT(100, logPrefix + ", Config: " + fileConfig.getPath() + ", Subconfigs: " + subConfigNames.length);
            }
            // A parent that still holds other subconfigurations belongs to other entries, so the
            // walk ends here and everything above it stays untouched.
            if (subConfigNames.length == 0) {
               try {
                  if (ConnectorResourceAccessor.location.beLogged(100)) {
                     ConnectorResourceAccessor.location.logT(100, logPrefix + ", Deleting Subconfig: " + fileConfig.getPath());
                  }
                  fileConfig.deleteConfiguration();
                  if (ConnectorResourceAccessor.location.beLogged(100)) {
                     ConnectorResourceAccessor.location.logT(100, logPrefix + ", Subconfig: " + fileConfig.getPath() + " was deleted successfully.");
                  }
               } catch (ConfigurationException confExc) {
                  BaseDeploymentException toss = new BaseDeploymentException("connector_0054", fileConfig.getPath(), confExc);
                  if (ConnectorResourceAccessor.location.beLogged(500)) {
                     ConnectorResourceAccessor.location.logT(500, logPrefix + ", Error: " + toss.getStackTraceString());
                  }
                  throw toss;
               }
               // Moves one level up. For "a/b/c" with index 3, the path becomes "a/b" and the next
               // index is 1.
               pathToDelete = pathToDelete.substring(0, index);
               index = pathToDelete.lastIndexOf("/");
            } else {
               break;
            }
         }
      }
   }
