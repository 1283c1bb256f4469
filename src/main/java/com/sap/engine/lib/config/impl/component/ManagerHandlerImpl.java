/*
 * Maps manager names to configuration paths under the level path and delegates each operation to
 * the ConfigurationAccessor. A name such as "ServiceManager" becomes the offset
 * "cfg/kernel/Service", with "/properties" added for property access. Every operation builds the
 * offset, checks that the path exists, calls the accessor, and turns configuration exceptions into
 * the library's exception types. The instance identifier set here is passed on to the properties
 * objects that getProperties returns, which enables their resolve methods.
 */
package com.sap.engine.lib.config.impl.component;

import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.config.api.component.AdditionalConfiguration;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.component.ManagerHandler;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;

public class ManagerHandlerImpl implements ManagerHandler {

  /**
   * Root path of this level in the configuration tree; every accessor path is this value plus '/'
   * plus an offset.
   */
  String levelPath = null;
  /**
   * Null until setInstanceIdentifier is called; it is passed to returned properties and decides
   * whether getManagersLastChangeTime includes the instance profile.
   */
  String instanceIdentifier = null;
  ConfigurationAccessor cfgAccessor = null;
  private ConfigLibLogger logger = null;

  public ManagerHandlerImpl(String levelPath, ConfigurationAccessor cfgAccessor, ConfigLibLogger logger) {
    this.levelPath = levelPath;
    this.cfgAccessor = cfgAccessor;
    this.logger = logger;
  }

  /**
   * The existence check runs before opening, so a missing manager surfaces as the frame's
   * NameNotFoundException and is rethrown as CANNOT_FIND_MANAGER_NAME. Returned properties stay
   * top level, so they may commit, and they have force-create enabled, so writable nested lookups
   * create missing sheets.
   */
  public ComponentProperties getProperties(String name, boolean readOnly) throws NameNotFoundException, ClusterConfigurationException {
    try {
      String cfgOffset = constructCfgOffset(name, true);
      cfgAccessor.checkExistance(this.levelPath + '/' + cfgOffset);

      ComponentProperties props = cfgAccessor.getProperties(
                                    this.levelPath + '/' + cfgOffset, 
                                    readOnly);
      if ( instanceIdentifier != null ) {
        ((ComponentPropertiesImpl) props).setInstanceIdentifier(instanceIdentifier);
      }
      ((ComponentPropertiesImpl) props).setConfigurationAccessor(cfgAccessor);
        ((ComponentPropertiesImpl) props).enableForceCreateOfNestedProperties();

      return props;
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_MANAGER_NAME, 
                                      new Object[] {name},
                                      ne,
                                      logger.getResourceAccessor());
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_MANAGER_CFG,
                                              new Object[] {name},
                                              ce,
                                              logger.getResourceAccessor());
    }
  }
  
  public void setInstanceIdentifier(String identifier) {
    instanceIdentifier = identifier;
  }
  
  /**
   * Lists the managers found under the fixed "cfg/kernel" offset of this level; it does not take a
   * name.
   */
  public String[] listManagerNames() throws ClusterConfigurationException {
    try {
      String cfgOffset = "cfg/kernel";
      cfgAccessor.checkExistance(this.levelPath + '/' + cfgOffset);
      return cfgAccessor.listManagersNames(this.levelPath + '/' + cfgOffset);
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_LIST_MANAGERS_NAMES,
                                              ce,
                                              logger.getResourceAccessor());
    }
  }

  /**
   * Registers with mode -1 through the accessor. A name without "Manager" makes constructCfgOffset
   * throw, and the general catch below wraps that as CANNOT_REGISTER_LISTENER_FOR_MANAGER.
   */
  public void addConfigurationChangedListener(
    ConfigurationChangedListener listener, String name)
    throws ClusterConfigurationException {
    try {
      String cfgOffset = constructCfgOffset(name, true);
      cfgAccessor.checkExistance(this.levelPath + '/' + cfgOffset);
      cfgAccessor.registerListener(listener, this.levelPath+'/'+cfgOffset, -1);
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_MANAGER_NAME, 
                                      new Object[] {name},
                                      ne,
                                      logger.getResourceAccessor());
    } catch (Exception ce) { 
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_REGISTER_LISTENER_FOR_MANAGER,
                                              new Object[] { listener.getClass().getName(), name },
                                              ce,
                                              logger.getResourceAccessor());
    }
  }
  
  /**
   * Same as the two-argument overload, but passes the caller's mode to the accessor instead of -1.
   */
  public void addConfigurationChangedListener(
    ConfigurationChangedListener listener, String name, int mode)
    throws ClusterConfigurationException {
    try {
      String cfgOffset = constructCfgOffset(name, true);
      cfgAccessor.checkExistance(levelPath + '/' + cfgOffset);
      cfgAccessor.registerListener(listener, levelPath + '/' + cfgOffset, mode);
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_MANAGER_NAME, 
                                      new Object[] {name},
                                      ne,
                                      logger.getResourceAccessor());
    } catch (Exception ce) { 
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_REGISTER_LISTENER_FOR_MANAGER,
                                              new Object[] { listener.getClass().getName(), name },
                                              ce,
                                              logger.getResourceAccessor());
    }
  }

  /**
   * The path must still exist for removal; a missing path is reported as CANNOT_FIND_MANAGER_NAME,
   * not as an unregister failure.
   */
  public void removeConfigurationChangedListener(
    ConfigurationChangedListener listener, String name)
    throws ClusterConfigurationException {
    try {
      String cfgOffset = constructCfgOffset(name, true);
      cfgAccessor.checkExistance(levelPath + '/' + cfgOffset);
      cfgAccessor.unregisterListener(listener, this.levelPath+'/'+cfgOffset);
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_MANAGER_NAME, 
                                      new Object[] {name},
                                      ne,
                                      logger.getResourceAccessor());
    } catch (Exception ce) { 
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_UNREGISTER_LISTENER_FOR_MANAGER,
                                              new Object[] { listener.getClass().getName(), name },
                                              ce,
                                              logger.getResourceAccessor());
    }
  }
  
  /**
   * Cuts the name at the first "Manager": "ServiceManager" gives "cfg/kernel/Service/properties"
   * with forProperties, or "cfg/kernel/Service" without. "XManagerY" gives prefix "X", and
   * "Manager" alone gives an empty prefix, such as "cfg/kernel//properties". A null name throws
   * NullPointerException.
   */
  private String constructCfgOffset(String name, boolean forProperties) throws NameNotFoundException {
    int sufix = name.indexOf("Manager");
    if ( sufix == -1 ) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_MANAGER_NAME, 
                                      new Object[] {name},
                                      logger.getResourceAccessor());
    }
    
    if(forProperties)
      return new StringBuilder().append("cfg/kernel/").append(
            name.substring(0, sufix)).append("/").append("properties")
            .toString();
    return "cfg/kernel/"+name.substring(0, sufix);
  }
  
  /**
   * Uses the manager's own node, without "/properties", as the root of the additional
   * configuration.
   */
  public AdditionalConfiguration getAdditionalConfiguration(String name, boolean readOnly) throws NameNotFoundException,
                                                                                                  ClusterConfigurationException {
    try {
      String cfgOffset = constructCfgOffset(name, false);
      cfgAccessor.checkExistance(this.levelPath + '/' + cfgOffset);
      return cfgAccessor.getAdditionalConfiguration(this.levelPath + '/' + cfgOffset, 
                                                    readOnly);
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_MANAGER_NAME, 
                                      new Object[] {name},
                                      ne,
                                      logger.getResourceAccessor());
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_MANAGER_CFG,
                                              new Object[] {name},
                                              ce,
                                              logger.getResourceAccessor());
    }
  }

  /**
   * The kernel configuration time stamp is always queried. The instance profile path is added only
   * when an instance identifier is set; otherwise null is passed to the accessor.
   */
  public long getManagersLastChangeTime() throws ClusterConfigurationException {
    if(cfgAccessor.isTransactionalMode()){
      throw new UnsupportedOperationException("The method getManagersLastChangeTime() cannot be used in transactional mode.");
    }
    
    String instanceProfile = null;
    if(instanceIdentifier != null)
      instanceProfile = new StringBuilder().append(levelPath).append("/").
        append("instance_profile").toString();
    
    try {
      return cfgAccessor.getLastModificationTimeStamp(new StringBuilder().
          append(levelPath).append("/").append("cfg/kernel").
          toString(), instanceProfile);
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.ERROR_GETTING_LAST_TIMESTAMP,
                                              new Object[] {"managers"},
                                              ce,
                                              logger.getResourceAccessor());
    }
  }
}
