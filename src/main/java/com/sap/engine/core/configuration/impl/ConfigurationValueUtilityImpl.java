package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.addons.PropertyEntryMetaDataAddOn;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntryMetaData;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class ConfigurationValueUtilityImpl implements ConfigurationValueUtility {
  private static final String PATH_TO_INSTANCES = "cluster_config/system/instances";
  private static final String INSTANCE_PROFILE_NAME = "instance_profile";

  private static final Location LOCATION = Location.getLocation(ConfigurationValueUtilityImpl.class.getName(), "kernel.sda", "BC-JAS-COR");


  public ConfigurationValueUtilityImpl() {
  }

  /**
   * It is for current instance.
   *
   * @see ConfigurationValueUtility#getSystemProfile().
   */
  public Properties getSystemProfile() throws ConfigurationException {
    // Copying the map keeps callers from changing the environment's profile. An empty profile is
    // reported as null, not as an empty Properties.
    Properties systemProfile = new Properties();
    systemProfile.putAll(Environment.getInstance().getSystemProfile());
    if (systemProfile.size() == 0) {
      systemProfile = null;
    }
    return systemProfile;
  }

  /**
   * @see ConfigurationValueUtility#getSystemProfile(String).
   */
  public Properties getSystemProfile(String instanceId) throws ConfigurationException {
    boolean successfullyRead = false;
    Properties systemProfile = null;
    // For example, instance 0015 is read from
    // cluster_config/system/instances/0015/instance_profile.
    String pathString = PATH_TO_INSTANCES + "/" + instanceId + "/" + INSTANCE_PROFILE_NAME;
    ConfigurationHandler internalHandler = Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
    try {
      // The loop retries without limit while reads are inconsistent, so a configuration that stays
      // inconsistent blocks this call. An interrupt is only traced, and its flag is not restored.
      while (!successfullyRead) {
        try {
          Configuration cfg = internalHandler.openConfiguration(pathString, 0);
          systemProfile = cfg.getPropertySheetInterface().getProperties();
          successfullyRead = true;
        } catch (InconsistentReadException ire) {
          try { //wait for some time before retrying
            Thread.sleep(50);
          } catch (InterruptedException iee) {
            if (LOCATION.beDebug())
              SimpleLogger.traceThrowable(100, LOCATION, "Thread interupted", iee);
          }
          // Closing every open configuration drops the stale view, so the next open sees the
          // committed changes.
          internalHandler.closeAllConfigurations(); //to retrieve the changes
          if (LOCATION.beDebug())
            SimpleLogger.traceThrowable(100, LOCATION, "Inconsistent read", ire);
        } catch (NameNotFoundException nnfe) {
          // A missing instance or profile gives null. The finally block still closes the handler's
          // configurations.
          return null;
        }
      }
      return systemProfile;
    } finally {
      if (internalHandler != null) {
        internalHandler.closeAllConfigurations();
      }
    }
  }

  /**
   * @see ConfigurationValueUtility#getAllSystemProfiles().
   */
  public Map getAllSystemProfiles() throws ConfigurationException {
    Map resultMap = new HashMap();
    boolean successfullyRead = false;
    Configuration cfg = null;
    // create a new configuration handler in order to be able to unregister all configurations at the end
    ConfigurationHandler internalHandler = Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
    try {
      while (!successfullyRead) {
        try {
          // retrieve all subconfiguration of the instances configuration
          cfg = internalHandler.openConfiguration(PATH_TO_INSTANCES, 0);

          Map subs = cfg.getAllSubConfigurations();
          // remove 'current_instance' configuration - we do not need it here
          subs.remove("current_instance");

          // iterate over all remaining subconfigurations which names are the instancesId and could be for eg. '0015', '0019'...
          for(Iterator it = subs.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry)it.next();

            try {
              // retrieve the properties of the subconfiguration 'instance_profile'
              Configuration subCfg = ((Configuration) entry.getValue()).getSubConfiguration("instance_profile");
              Properties props = subCfg.getPropertySheetInterface().getProperties();
              resultMap.put(entry.getKey(), props);
            } catch (NameNotFoundException e) {
              // if there is no such subconfig, proceed with the other ones
              if (LOCATION.beDebug())
                SimpleLogger.traceThrowable(100, LOCATION, "No instance_profile found", e);
            }
          } // for
          // Entries put in before an inconsistent read stay in resultMap and are overwritten on
          // the retry. An instance removed in between may still be left behind.
          successfullyRead = true;
        } catch (InconsistentReadException ire) {
          try { //wait for some time before retrying
            Thread.sleep(50);
          } catch (InterruptedException iee) {
            if (LOCATION.beDebug())
              SimpleLogger.traceThrowable(100, LOCATION, "Thread interupted", iee);
          }
          if (internalHandler != null)
            internalHandler.closeAllConfigurations(); //to retrieve the changes
          if (LOCATION.beDebug())
            SimpleLogger.traceThrowable(100, LOCATION, "Inconsistent read exception", ire);
        }
      } // while
    } finally {
      if (internalHandler != null)
        internalHandler.closeAllConfigurations();
    }

    return resultMap;
  }

  /**
   * It is assumed that if there is a unresolved parameter (${prm:ns} for example)
   * in the 'value', the result value is null and not the parameter name. It can
   * be set with the help of 'returnNullIfValueIsUnresolved' param.
   *
   * @see ConfigurationValueUtility#getValue(String, String, int).
   */
  public String getValue(String path, String value, int valueFlags) throws ConfigurationException {
    return getValue(path, value, valueFlags, true);
  }

  /**
   * Return value for system profile of the current instance.
   *
   * @returns null If either 'value' is null or 'returnNullIfValueIsUnresolved'
   *               is 'true' and there was at least one unresolved parameter or value link
   *               in the 'value' string
   */
  public String getValue(String path, String value, int valueFlags, boolean returnNullIfValueIsUnresolved) throws ConfigurationException {
    // if there is READ_ONLY flag, it would be set as NULL flag and nothing should be resolved
    valueFlags &= ~1;
    if (value == null) {
      return null;
    }

    // if no interpretation, return the same value.
    if ((valueFlags & 2) == 0
        && (valueFlags & 8) == 0
        && (valueFlags & 4) == 0) {
      return value;
    }

    ConfigurationPath cfgPath = null;
    if (path != null) {
      cfgPath = ConfigurationPath.getConfigurationPath(path);
    } else {
      cfgPath = ConfigurationPath.ROOT_CONFIG_PATH;
    }

    // 40 is passed as given to createValueEntry.
    ValueEntry v = ValueEntryImpl.createValueEntry(cfgPath, null, value, 40, ConfigurationImpl.convertTypeToValueEntryFlags(valueFlags));
    String subValue = (String) v.getValue(cfgPath, null);

    if (returnNullIfValueIsUnresolved) {
      // Any parameter or value link left in the result means resolution was incomplete.
      if (KernelUtils.isParamStr(subValue) || KernelUtils.containsValueLinks(subValue)) {
        return null;
      }
    }

    return subValue;
  }

  /**
   * It is assumed that if there is a unresolved parameter (${prm:ns} for example)
   * in the 'value', the result value is null and not the parameter name. It can
   * be set with the help of 'returnNullIfValueIsUnresolved' param.
   *
   * @see ConfigurationValueUtility#getValue(String, String, String, int).
   */
  public String getValue(String instanceId, String path, String value, int valueFlags) throws ConfigurationException {
    return getValue(instanceId, path, value, valueFlags, true);
  }

  /**
   * Return value for system profile of the specified (with 'instanceId')
   * instance.
   *
   * @returns null If either 'value' is null or 'returnNullIfValueIsUnresolved'
   *               is 'true' and there was at least one unresolved parameter or value link
   *               in the 'value' string
   */
  public String getValue(String instanceId, String path, String value, int valueFlags, boolean returnNullIfValueIsUnresolved) throws ConfigurationException {
    Properties props = getSystemProfile(instanceId);
    return getValue(props, path, value, valueFlags, returnNullIfValueIsUnresolved);
  }

  /**
   * It is assumed that if there is a unresolved parameter (${prm:ns} for example)
   * in the 'value', the result value is null and not the parameter name. It can be
   * set with the help of 'returnNullIfValueIsUnresolved' param.
   *
   * @see ConfigurationValueUtility#getValue(Properties, String, String, int).
   */
  public String getValue(Properties systemProfile, String path, String value, int valueFlags) throws ConfigurationException {
    return getValue(systemProfile, path, value, valueFlags, true);
  }

  /**
   * Return value for given (with 'systemProfile') system profile.
   * Be aware that the local (to the current process - on the current node)
   * system parameters, which are not included in the 'systemProfile' (if there
   * is any), will not be taken into account (they will be resolved) if there is
   * any interpretation flag set in 'valueFlags' - if there is encryption set,
   * it will not be resolved neither. Be aware that 'returnNullIfValueIsUnresolved'
   * provides also information about a possible unresolved encryption.
   *
   * @returns - null If either 'value' is null or 'returnNullIfValueIsUnresolved'
   *                is 'true' and there was at least one unresolved parameter or value link
   *                in the 'value' string
   */
  public String getValue(Properties systemProfile, String path, String value, int valueFlags, boolean returnNullIfValueIsUnresolved) throws ConfigurationException {
    // if there is READ_ONLY flag, it would be set as NULL flag and nothing should be resolved
    valueFlags &= ~1;
    if (value == null) {
      return null;
    }

    // if no given system profile, return value, but only if no interpretation is needed on that value
    if (systemProfile == null) {
      if ((valueFlags & 2) == 0
            && (valueFlags & 8) == 0
            && (valueFlags & 4) == 0) {
        return value;
      }
      return null;
    }

    ConfigurationPath cfgPath = null;
    if (path != null) {
      cfgPath = ConfigurationPath.getConfigurationPath(path);
    } else {
      cfgPath = ConfigurationPath.ROOT_CONFIG_PATH;
    }

    try {
      // The profile is attached to the calling context only for this resolution. The finally block
      // removes it so it cannot leak into later calls on the thread.
      Environment.getInstance().addCallerContextProfile(systemProfile);

      ValueEntry v = ValueEntryImpl.createValueEntry(
            cfgPath,
            null,
            value,
              40,
            ConfigurationImpl.convertTypeToValueEntryFlags(valueFlags));
      String subValue = (String) v.getValue(cfgPath, null);
      if (returnNullIfValueIsUnresolved) {
        if (KernelUtils.isParamStr(subValue) || KernelUtils.containsValueLinks(subValue)) {
          return null;
        }
      }
      return subValue;
    } finally {
      Environment.getInstance().removeCallerContextProfile();
    }
  }

  /**
   * Return value for given (with 'systemProfile') system profile and
   * configuration context (localization)
   *
   * @returns - null If either 'value' is null or 'returnNullIfValueIsUnresolved'
   *               is 'true' and there was at least one unresolved parameter or value link
   *               in the 'value' string
   */
  public String getValue(Properties systemProfile, Configuration cfg, String value, int valueFlags, boolean returnNullIfValueIsUnresolved) throws ConfigurationException {
    // The handler is needed to resolve in the configuration's context, so other Configuration
    // types give null or an exception, depending on returnNullIfValueIsUnresolved.
    if (!(cfg instanceof ConfigurationExtension)) {
      if (returnNullIfValueIsUnresolved) {
        return null; // we are not able to retrieve the localization from this type of configuration
      } else {
        throw new ConfigurationException(new IllegalArgumentException("This method accepts only ConfigurationExtension instances"));
      }
    }

    // if there is READ_ONLY flag, it should be set to value 0 and nothing should be resolved
    valueFlags &= ~1;
    if (value == null) {
      return null;
    }

    // if no given system profile, return value, but only if no interpretation is needed on that value
    if (systemProfile == null) {
      if ((valueFlags & 2) == 0
            && (valueFlags & 8) == 0
            && (valueFlags & 4) == 0) {
        return value;
      }
      return null;
    }

    ConfigurationPath cfgPath = ConfigurationPath.getConfigurationPath(cfg.getPath());

    try {
      Environment.getInstance().addCallerContextProfile(systemProfile);
      ValueEntry v = ValueEntryImpl.createValueEntry(cfgPath, null, value, 40, ConfigurationImpl.convertTypeToValueEntryFlags(valueFlags));
      // Unlike the other overloads, links are resolved through cfg's handler, relative to cfg's
      // own path.
      String subValue = (String) v.getValue(cfgPath, ((ConfigurationExtension) cfg).getConfigurationHandler());
      if (returnNullIfValueIsUnresolved) {
        if (KernelUtils.isParamStr(subValue) || KernelUtils.containsValueLinks(subValue)) {
          return null;
        }
      }
      return subValue;
    } finally {
      Environment.getInstance().removeCallerContextProfile();
    }
  }

  /**
   * Checks the passed value with the passed range.
   *
   * @return The result of the check.
   */
  public boolean checkValue(String range, byte logicalDataType, String value) throws ConfigurationException {
    if (range != null && value != null) {
      // A throwaway metadata object is built only to reuse its range check, and 11 is passed as
      // given. A failed check returns false, while a null range or value throws instead.
      PropertyEntryMetaData metaDataHelper = new PropertyEntryMetaData(0, logicalDataType, (byte) 11, range);
      PropertyEntryMetaDataAddOn metaDataObj = new PropertyEntryMetaDataAddOn(null, null, null, metaDataHelper);
      try {
        metaDataObj.checkRangeInMetaDataObj(value, metaDataHelper.getFlags());
      } catch (InvalidValueException e) {
        return false;
      }
      return true;
    } else
      throw new ConfigurationException("kernel_1500", new Object[] {"Range or value is 'null' what is not allowed."});
  }

}
