/*
 * Exposes the shared-memory property sheet of one configuration level by passing each call to the
 * ConfigurationAccessor. Every call addresses the sheet "shmConfiguration" under levelPath plus
 * "/cfg"; getType also reads the "shmMapping" sheet there. Framework ConfigurationExceptions are
 * rethrown as the API's ClusterConfigurationException or NameNotFoundException, with a message key
 * and usually the property name, localized through the logger's resource accessor. The instance
 * identifier is not set by the constructor. It must be supplied through setInstanceIdentifier
 * before resolveShmPropertyValue can work, and it also decides whether getShmPropsLastChangeTime
 * takes the instance profile into account.
 */
package com.sap.engine.lib.config.impl.shm;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.lib.config.api.shm.ShmConfiguration;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;

import java.util.Properties;

/**
 * Service managers configuration with shared memory properties
 */
public class ShmConfigurationImpl implements ShmConfiguration {

  /**
   * Base path of the level; each accessor call appends "/cfg", so a level path L addresses the
   * configuration "L/cfg".
   */
  String levelPath = null;
  /**
   * Stays null until setInstanceIdentifier is called; while null, resolveShmPropertyValue throws
   * UnsupportedOperationException and getShmPropsLastChangeTime passes no instance profile.
   */
  String instanceIdentifier = null;
  ConfigurationAccessor cfgAccessor = null;
  /**
   * Only its resource accessor is used here, to localize the messages of the wrapped exceptions.
   */
  private ConfigLibLogger logger = null;

  public ShmConfigurationImpl(String levelPath, ConfigurationAccessor cfgAccessor, ConfigLibLogger logger) {
      this.levelPath = levelPath;
      this.cfgAccessor = cfgAccessor;
      this.logger = logger;
  }

  /**
   * No validation is done; passing null puts the object back into the state where value resolution
   * is refused.
   */
  public void setInstanceIdentifier(String identifier) {
    instanceIdentifier = identifier;
  }

  /**
   * Reads the whole sheet through getProperties; getUnresolvedShmProperties reads the same sheet
   * through getUnresolvedProperties instead.
   */
  public Properties getShmProperties() throws ClusterConfigurationException {
    try {
      return cfgAccessor.getProperties(levelPath + '/' + "cfg", "shmConfiguration");
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_VALUES_OF_SHM_PROPERTIES, ce, logger.getResourceAccessor());
    }
  }

  /**
   * The requested name is passed as the message argument, so a failure report says which property
   * could not be read.
   */
  public String getShmProperty(String name) throws ClusterConfigurationException {
    try {
      return cfgAccessor.getPropertyValue(levelPath + '/' + "cfg", "shmConfiguration", name);
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_VALUE_OF_SHM_PROPERTY, new Object[] {name}, ce, logger.getResourceAccessor());
    }
  }

  public Properties getUnresolvedShmProperties() throws ClusterConfigurationException {
    try {
      return cfgAccessor.getUnresolvedProperties(levelPath + '/' + "cfg", "shmConfiguration");
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_DB_VALUES_OF_SHM_PROPERTIES, ce, logger.getResourceAccessor());
    }
  }

  /**
   * Uses getPropertyDBValue, the single-value counterpart of getUnresolvedShmProperties.
   */
  public String getUnresolvedShmProperty(String name) throws ClusterConfigurationException {
    try {
      return cfgAccessor.getPropertyDBValue(levelPath + '/' + "cfg", "shmConfiguration", name);
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_DB_VALUE_OF_SHM_PROPERTY, new Object[] {name}, ce, logger.getResourceAccessor());
    }
  }

  /**
   * Both the "shmConfiguration" and "shmMapping" sheets under the same "L/cfg" path are given to
   * the accessor. A missing name from the framework becomes the API NameNotFoundException, while
   * other configuration errors and any RuntimeException become ClusterConfigurationException.
   */
  public byte getType(String name) throws NameNotFoundException, ClusterConfigurationException {
    try {
      byte result = cfgAccessor.getShmType(levelPath + '/' + "cfg", "shmConfiguration", levelPath + '/' + "cfg", 
                                           "shmMapping", name);
      // The accessor signals an unknown name with -1 instead of an exception, so that value is
      // turned into NameNotFoundException here and never reaches the caller.
      if (result == -1) {
        throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_GET_TYPE_OF_NON_EXISTING_PROPERTY, new Object[] {name}, logger.getResourceAccessor());
      }

      return result;
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_GET_TYPE_OF_NON_EXISTING_PROPERTY, new Object[] {name}, ne, logger.getResourceAccessor());
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_TYPE_OF_SHM_PROPERTY, new Object[] {name}, ce, logger.getResourceAccessor());
    } catch (RuntimeException re) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_TYPE_OF_SHM_PROPERTY, new Object[] {name}, re, logger.getResourceAccessor());
    }
  }

  /**
   * A missing property is reported as NameNotFoundException; any other configuration failure is
   * reported as ClusterConfigurationException.
   */
  public boolean isLocal(String name) throws NameNotFoundException, ClusterConfigurationException {
    try {
      return cfgAccessor.isPropertyLocal(levelPath + '/' + "cfg", "shmConfiguration", name);
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_CHECK_LOCAL_VALUE_OF_NON_EXISTING_PROPERTY, new Object[] {name}, ne, logger.getResourceAccessor());
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_CHECK_LOCAL_VALUE_OF_SHM_PROPERTY, new Object[] {name}, ce, logger.getResourceAccessor());
    }
  }

  public String getDescription(String name) throws NameNotFoundException, ClusterConfigurationException {
    try {
      return cfgAccessor.getPropertyDescription(levelPath + '/' + "cfg", "shmConfiguration", name);
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_GET_DESCRIPTION_OF_NON_EXISTING_PROPERTY, new Object[] {name}, ne, logger.getResourceAccessor());
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_DESCRIPTION_OF_SHM_PROPERTY, new Object[] {name}, ce, logger.getResourceAccessor());
    }
  }

  /**
   * Shares its message keys with getDescription, so the two failures cannot be told apart by the
   * key.
   */
  public String getShortDescription(String name) throws NameNotFoundException, ClusterConfigurationException {
    try {
      return cfgAccessor.getPropertyShortDescription(levelPath + '/' + "cfg", "shmConfiguration", name);
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_GET_DESCRIPTION_OF_NON_EXISTING_PROPERTY, new Object[] {name}, ne, logger.getResourceAccessor());
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_DESCRIPTION_OF_SHM_PROPERTY, new Object[] {name}, ce, logger.getResourceAccessor());
    }
  }

  /**
   * The message arguments are ordered value first, then name.
   */
  public void setShmProperty(String name, String value) throws NameNotFoundException, ClusterConfigurationException {
    try {
      cfgAccessor.setPropertyValue(levelPath + '/' + "cfg", "shmConfiguration", name, value);
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_SET_SHM_PROPERTY, new Object[] {value, name}, ce, logger.getResourceAccessor());
    }
  }

  /**
   * Delegates the reset to the accessor's restorePropertyValue for the named entry.
   */
  public void restoreDefaultValue(String name) throws ClusterConfigurationException {
    try {
      cfgAccessor.restorePropertyValue(levelPath + '/' + "cfg", "shmConfiguration", name);
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RESTORE_VALUE_OF_SHM_PROPERTY, new Object[] {name}, ce, logger.getResourceAccessor());
    }
  }

  /**
   * Unlike the other methods, this one passes the path and sheet joined into one string,
   * "L/cfg/shmConfiguration". It also passes the flag value 14, the same number that
   * getShmPropertiesFlags reports. Any exception from the accessor, checked or unchecked, is
   * wrapped together with the value and the instance identifier.
   */
  public String resolveShmPropertyValue(String value) throws ClusterConfigurationException {
    // Without an instance identifier there is nothing to resolve against, so the call is refused
    // before the accessor is touched.
    if (this.instanceIdentifier == null || cfgAccessor == null) {
      throw new UnsupportedOperationException("The method ShmConfiguration.resolveShmPropertyValue(" + value
          + ") is supported only for instance level");
    }

    try {
      return cfgAccessor.resolveValue(this.instanceIdentifier, levelPath + '/' + "cfg" + "/" 
                                      + "shmConfiguration", value, 14);
    } catch (Exception e) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RESOLVE_PROPERTY_ENTRY_VALUE, new Object[] {value, instanceIdentifier}, e, logger.getResourceAccessor());
    }
  }

  /**
   * Returns the same constant that resolveShmPropertyValue passes to the accessor.
   */
  public int getShmPropertiesFlags() {
    return 14;
  }

  /**
   * The result is the later of two timestamps: the one for the property sheet and the one for the
   * mapping sheet.
   */
  public long getShmPropsLastChangeTime() throws ClusterConfigurationException {
    // Checked first, so in transactional mode neither timestamp lookup runs.
    if (cfgAccessor.isTransactionalMode()) {
      throw new UnsupportedOperationException("The method getShmPropsLastChangeTime() cannot be used in transactional mode.");
    }

    String instanceProfile = null;
    // The instance profile path "L/instance_profile" is only given when an identifier is set;
    // otherwise null is passed, and the mapping lookup always gets null.
    if (instanceIdentifier != null) {
      instanceProfile = levelPath + '/' + "instance_profile";
    }

    long forShmProps = -1;
    long forShmMaps = -1;

    try {
      forShmProps = cfgAccessor.getLastModificationTimeStamp(levelPath + "/" + "cfg" 
                                                             + "/" + "shmConfiguration", instanceProfile);

      forShmMaps = cfgAccessor.getLastModificationTimeStamp(levelPath + "/" + "cfg" 
                                                            + "/" + "shmMapping", null);

      // Takes the larger value; for example, 1200 for the properties and 1500 for the mappings
      // gives 1500.
      return (forShmProps > forShmMaps) ? forShmProps : forShmMaps;
    } catch (ConfigurationException ce) {
      // The constant argument "managers" fills the message instead of a property name.
      throw new ClusterConfigurationException(ConfigLibLogConstants.ERROR_GETTING_LAST_TIMESTAMP, new Object[]{"managers"}, ce, logger.getResourceAccessor());
    }
  }

}
