/*
 * Gives access to per-application property sheets under a level path, at
 * levelPath/cfg/apps/<vendor>/<application>/appcfg/application.global.properties, through a
 * ConfigurationAccessor. Vendors and application names are instead listed from a fixed global path
 * that does not depend on levelPath. Most methods first check that the application node exists. A
 * NameNotFoundException from the configuration framework becomes a false answer or the API's
 * NameNotFoundException. A writable getApplicationProperties instead creates the missing vendor
 * configuration and property sheet. Other configuration failures are wrapped in
 * ClusterConfigurationException with a message key, and an identifier set through
 * setInstanceIdentifier is passed on to every property object returned afterwards.
 */
package com.sap.engine.lib.config.impl.component;

import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.config.api.component.ApplicationHandler;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;

public class ApplicationHandlerImpl implements ApplicationHandler {

  /**
   * Prefix of every per-application path; it is joined to the offset with a single "/".
   */
  String levelPath = null;
  /**
   * Stays null until setInstanceIdentifier is called, and is forwarded to returned properties only
   * when non-null.
   */
  String instanceIdentifier = null;
  ConfigurationAccessor cfgAccessor = null;
  private ConfigLibLogger logger = null;

  public ApplicationHandlerImpl(String levelPath,
                                ConfigurationAccessor cfgAccessor,
                                ConfigLibLogger logger) {
    this.levelPath = levelPath;
    this.cfgAccessor = cfgAccessor;
    this.logger = logger;
  }

  public void setInstanceIdentifier(String identifier) {
    this.instanceIdentifier = identifier;
  }

  /**
   * The path is fixed and ignores levelPath, so the result is the same for whatever level this
   * handler serves.
   */
  public String[] listVendors() throws com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException {
    try {
      String cfgPath = "cluster_config/globals/clusternode_config/workernode/apps";
      return this.cfgAccessor.listSubConfigurationNames(cfgPath);
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_LIST_APP_VENDORS, ce, this.logger.getResourceAccessor());
    }
  }

  public String[] listApplicationNames(String vendor) throws com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException {
    try {
      String cfgPath = "cluster_config/globals/clusternode_config/workernode/apps/" + vendor;
      return this.cfgAccessor.listSubConfigurationNames(cfgPath);
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_LIST_APPS, new Object[] {vendor}, ce, this.logger.getResourceAccessor());
    }
  }

  /**
   * Only the application node is checked, not its property sheet: with levelPath "L", vendor "v"
   * and application "a" the checked path is "L/cfg/apps/v/a".
   */
  public boolean isApplicationConfigurationAvailable(String applicationName, String vendor) throws com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException {
    String cfgOffset = constructCfgOffset(vendor);

    try {
      this.cfgAccessor.checkExistance(levelPath + "/" + cfgOffset + "/" + applicationName);
      return true;
    } catch (NameNotFoundException ne) {
      if (logger.getLogger().toTracePath()) {
        logger.getLogger().traceThrowable(ne);
      }
      return false;
    } catch (ConfigurationException ce) {
      if (logger.getLogger().toTracePath()) {
        logger.getLogger().traceThrowable(ce);
      }
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_FIND_APP, new Object[] {applicationName, vendor}, ce, this.logger.getResourceAccessor());
    }

  }

  public ComponentProperties getApplicationProperties(String applicationName, String vendor, boolean readOnly) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    String cfgOffset = constructCfgOffset(vendor);

    try {
      // This check sends a missing application to the NameNotFoundException branch below before
      // the property sheet is read.
      this.cfgAccessor.checkExistance(levelPath + "/" + cfgOffset + "/" + applicationName);

      ComponentProperties props = this.cfgAccessor.getProperties(
                                        levelPath + "/" + cfgOffset + "/"
                                        + applicationName + "/"
                                        + "appcfg" + "/"
                                        + "application.global.properties", readOnly);
      // The casts require getProperties to return a ComponentPropertiesImpl, and the accessor is
      // handed over on every return path.
      if (instanceIdentifier != null) {
        ((ComponentPropertiesImpl)props).setInstanceIdentifier(instanceIdentifier);
      }
      ((ComponentPropertiesImpl)props).setConfigurationAccessor(cfgAccessor);

      return props;
    } catch (NameNotFoundException ne) {
      if (logger.getLogger().toTracePath()) {
        logger.getLogger().traceThrowable(ne);
      }

      // Only a writable request creates what is missing; a read-only request gets the API's
      // NameNotFoundException instead.
      if (readOnly == false) {
        try {
          try {
            // The vendor configuration levelPath/cfg/apps/<vendor> is created only when this check
            // fails, so an existing vendor is reused.
            this.cfgAccessor.checkExistance(levelPath + "/" + cfgOffset);
          } catch (NameNotFoundException nne) {
            if (logger.getLogger().toTracePath()) {
              logger.getLogger().traceThrowable(nne);
            }
            // Creating a configuration named after the vendor under levelPath/cfg/apps yields
            // exactly levelPath + "/" + cfgOffset, the parent used for the sheet below.
            this.cfgAccessor.createNewConfiguration(levelPath + "/" + "cfg/apps", vendor);
          }

          this.cfgAccessor.createNewPropertySheet(levelPath + "/" + cfgOffset,
                                                  applicationName + "/"
                                                  + "appcfg" + "/"
                                                  + "application.global.properties",
                                                  false);
          // The freshly created sheet is read back through the same accessor, so the caller gets
          // the same kind of object as in the normal path.
          ComponentProperties props = this.cfgAccessor.getProperties(levelPath + "/" + cfgOffset + "/"
                                                                     + applicationName + "/"
                                                                     + "appcfg" + "/"
                                                                     + "application.global.properties", readOnly);
          if (instanceIdentifier != null) {
            ((ComponentPropertiesImpl)props).setInstanceIdentifier(instanceIdentifier);
          }
          ((ComponentPropertiesImpl)props).setConfigurationAccessor(cfgAccessor);
          return props;
        } catch (Exception e) {
          throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_FIND_APP, new Object[] {applicationName, vendor}, e, this.logger.getResourceAccessor());
        }
      } else {
        throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_APP, new Object[] {applicationName, vendor}, ne, this.logger.getResourceAccessor());
      }
    } catch (ConfigurationException ce) {
      if (logger.getLogger().toTracePath()) {
        logger.getLogger().traceThrowable(ce);
      }
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_FIND_APP, new Object[] {applicationName, vendor}, ce, this.logger.getResourceAccessor());
    }
  }

  /**
   * Only the application node must exist; the listener is registered on its property sheet with
   * mode -1.
   */
  public void addConfigurationChangedListener(ConfigurationChangedListener listener, String applicationName, String vendor) throws com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException {
    try {
      String cfgOffset = constructCfgOffset(vendor);
      cfgOffset += "/" + applicationName;
      this.cfgAccessor.checkExistance(levelPath + "/" + cfgOffset);

      // The listener watches the property sheet path, not the application node that was checked
      // above.
      this.cfgAccessor.registerListener(listener,
                                        levelPath + "/" + cfgOffset + "/" + "appcfg"
                                        + "/" + "application.global.properties", -1);
    } catch (NameNotFoundException ne) {
      throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_APP, new Object[] {applicationName, vendor}, ne, this.logger.getResourceAccessor());
    } catch (Exception ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_REGISTER_LISTENER_FOR_APP,
                                              new Object[] {listener.getClass().getName(), applicationName, vendor}, ce, this.logger.getResourceAccessor());
    }
  }

  /**
   * Same as the three-argument form, except that the caller's mode is passed to registerListener
   * instead of -1.
   */
  public void addConfigurationChangedListener(ConfigurationChangedListener listener, String applicationName, String vendor, int mode) throws com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException {
    try {
      String cfgOffset = constructCfgOffset(vendor);
      cfgOffset += "/" + applicationName;
      this.cfgAccessor.checkExistance(levelPath + "/" + cfgOffset);

      this.cfgAccessor.registerListener(listener,
                                        levelPath + "/" + cfgOffset + "/" + "appcfg"
                                        + "/" + "application.global.properties", mode);
    } catch (NameNotFoundException ne) {
      throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_APP, new Object[] {applicationName, vendor}, ne, this.logger.getResourceAccessor());
    } catch (Exception ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_REGISTER_LISTENER_FOR_APP,
                                              new Object[] {listener.getClass().getName(), applicationName, vendor}, ce, this.logger.getResourceAccessor());
    }
  }

  /**
   * Unregisters from the same property sheet path the add methods use, so a listener is removed
   * only when the same application and vendor are given.
   */
  public void removeConfigurationChangedListener(ConfigurationChangedListener listener, String applicationName, String vendor) throws com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException {
    try {
      String cfgOffset = constructCfgOffset(vendor);
      cfgOffset += "/" + applicationName;
      this.cfgAccessor.checkExistance(levelPath + "/" + cfgOffset);

      this.cfgAccessor.unregisterListener(listener,
                                        levelPath + "/" + cfgOffset + "/" + "appcfg"
                                        + "/" + "application.global.properties");
    } catch (NameNotFoundException ne) {
      throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_APP, new Object[] {applicationName, vendor}, ne, this.logger.getResourceAccessor());
    } catch (Exception ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_UNREGISTER_LISTENER_FOR_APP,
                                              new Object[] {listener.getClass().getName(), applicationName, vendor}, ce, this.logger.getResourceAccessor());
    }
  }

  /**
   * The offset is relative to levelPath: vendor "v" gives "cfg/apps/v", which callers prefix with
   * levelPath and "/".
   */
  private String constructCfgOffset(String vendorName) {
    return "cfg/apps/" + vendorName;
  }
}
