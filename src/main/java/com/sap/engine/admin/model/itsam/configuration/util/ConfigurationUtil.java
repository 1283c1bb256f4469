package com.sap.engine.admin.model.itsam.configuration.util;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMJ2eeProperties;
import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMProperty;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeApplicationConfigurationWrapper;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeApplicationConfiguration_Impl;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeConfigurationTemplateWrapper;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeConfigurationTemplate_Impl;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeInstanceTemplateWrapper;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeInstanceTemplate_Impl;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeKernelManagerConfigurationWrapper;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeKernelManagerConfiguration_Impl;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeServiceConfigurationWrapper;
import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeServiceConfiguration_Impl;
import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;
import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJVMConfigurationParameter;
import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAM_EvaluatedVMParameter;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.ConfigurationLibraryUtility;
import com.sap.engine.lib.config.api.ProcessEnvironment;
import com.sap.engine.lib.config.api.component.ApplicationHandler;
import com.sap.engine.lib.config.api.component.ComponentHandler;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.component.ManagerHandler;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.filters.ComponentFilter;
import com.sap.engine.lib.config.api.filters.FilterHandler;
import com.sap.engine.lib.config.api.jvm.ExtendedParameters;
import com.sap.engine.lib.config.api.jvm.JVMParamEvaluation;
import com.sap.engine.lib.config.api.jvm.JVMParameter;
import com.sap.engine.lib.config.api.jvm.JVMParametersHandler;
import com.sap.engine.lib.config.api.jvm.MemoryParameters;
import com.sap.engine.lib.config.api.jvm.VMOptionsUsageConstants;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;
import com.sap.engine.lib.config.api.shm.ShmConfiguration;
import com.sap.engine.services.basicadmin.ITSAMModelHelper;
import com.sap.jvm.VMOption;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ConfigurationUtil {

  private static final Location LOCATION = Location.getLocation(ConfigurationUtil.class);

  private static final int FLAGS_NONE = -1;
  private static final String SEPARATOR = "/";

  public static final int ENTRY_TYPE_ONLINE_MODIFIABLE = 0x80;
  public static final int ENTRY_TYPE_NOT_GENERAL_MODIFIABLE = 0x02000000;


  public static final int SUCCESS_CODE = 0;
  public static final int ERROR_DUPLICATE_PARAMS_FOR_MODIFY_AND_RESET = 1;
  public static final int ERROR_DUPLICATE_PARAMS_FOR_ADD_AND_RESET = 2;
  public static final int ERROR_DUPLICATE_PARAMS_FOR_MODIFY_AND_ADD = 3;
  public static final int ERROR_ROLLBACK_PARAMETERS = 4;
  public static final int ERROR_CHANGE_PARAMETERS = 5;

  public static final int ERROR_NONEXISTING_ENVIRONMENT_PARAMETER = 11;
  public static final int ERROR_CHANGE_ENVIRONMENT_PARAMETERS = 12;
  public static final int ERROR_ROLLBACK_ENVIRONMENT_PARAMETERS = 13;

  public static final int ERROR_NONEXISTING_MEMORY_PARAMETER = 21;

  public static final int ERROR_NONEXISTING_SYSTEM_PARAMETER = 31;
  public static final int ERROR_NONEXISTING_ADDITIONAL_PARAMETER = 31;

  public static final int RETURN_CODE_OK = 0;
  public static final int RETURN_CODE_ERROR = 1;
  public static final int RETURN_CODE_PROPERTIES_MODIFIED_MEANWHILE = 2;
  public static final int RETURN_CODE_ERROR_EMPTY_PROPERTIES_PROVIDED = 3;
  public static final int RETURN_CODE_ERROR_DUPLICATE_PROPERTIES_FOR_UPDATE_AND_RESTORE_PROVIDED = 4;
  public static final int RETURN_CODE_ERROR_NO_SUCH_SERVICE = 6;
  public static final int RETURN_CODE_ERROR_UNABLE_TO_APPLY_PROPERTIES_IN_DB = 8;
  public static final int RETURN_CODE_ERROR_UNABLE_TO_COMMIT_PROPERTIES_IN_DB = 10;
  public static final int RETURN_CODE_ERROR_UNABLE_TO_ROLLBACK_PROPERTIES_IN_DB = 11;

  private static String oldValueStr = "oldValue";
  private static String newValueStr = "newValue";

  /* Filters related constants */

  public static final String FILTER_ACTION_START = "start";
  public static final String FILTER_ACTION_STOP = "stop";
  public static final String FILTER_ACTION_DISABLE = "disable";

  public static final int FILTER_INDEX_ACTION = 0;
  public static final int FILTER_INDEX_COMPONENT = 1;
  public static final int FILTER_INDEX_VENDOR_MASK = 2;
  public static final int FILTER_INDEX_NAME_MASK = 3;
  public static final int FILTER_INDEX_UPPER_LEVEL = 4;

  public static final String LOCAL_FILTER = "LOCAL_FILTER";
  public static final String INHERITED_FILTER = "INHERITED_FILTER";

  public static final String[] FILTER_COMPONENT = { "all components", "service", "library", "application" };
  public static final String FILTERS_COMPONENT_ALL = "*";
  public static final String FILTERS_COMPONENT_ALL_TEXT = "all components";
  public static final String FILTERS_COMPONENT_SERVICE = "service";
  public static final String FILTERS_COMPONENT_LIBRARY = "library";
  public static final String FILTERS_COMPONENT_APPLICATION = "application";

  /* Configuration levels */
  public static final int TEMPLATE_LEVEL = 1;
  public static final int INSTANCE_LEVEL = 2;

  
  public static final int VM_OPTION_FORMAT = 0;
  public static final int VM_OPTION_SYNTAX = 1;
  public static final int VM_OPTION_DESCRIPTION = 2;

  public static final int SYSTEM_PARAMETERS = 1;
  public static final int ADDITIONAL_PARAMETERS = 2;

  public static final int STRING_ARR_RESULT_CAPTION_INDEX = 0;
  public static final int STRING_ARR_RESULT_CODE_INDEX = 1;
  public static final int STRING_ARR_RESULT_STACKTRC_INDEX = 2;
  public static final int STRING_ARR_RESULT_MSGID_INDEX = 3;
  public static final int STRING_ARR_RESULT_MSGPARAMS_INDEX = 4;
  public static final int STRING_ARR_RESULT_DESCRIPTION_INDEX = 5;
  public static final int STRING_ARR_RESULT_ELEMENTNAME_INDEX = 6;

  private static final Category categoryChangesProperties = Category.getCategory(
      Category.SYSTEM, "Changes/Properties");

  private static ConfigurationUtil configurationUtil;

  private static CommonClusterFactory commonClusterFactory = null;

  public static final String PARENT_KEYWORD = "$parent";
  
  
  /**
   * getInstance is called only for its side effect; the factory is static and shared by all
   * instances.
   */
  public CommonClusterFactory getCommonClusterFactory() {
    getInstance();
    
    return commonClusterFactory;
  }

  public void setCommonClusterFactory(CommonClusterFactory commonClusterFactory) {
    getInstance();
    
    ConfigurationUtil.commonClusterFactory = commonClusterFactory;
  }

  
  private ConfigurationUtil() {
  }

  /**
   * Lazily creates the shared instance under the class lock. After invalidateConfUtilInstance the
   * next call builds a new one, while the static factory field stays set.
   */
  public synchronized static ConfigurationUtil getInstance() {
    if (configurationUtil == null) {
      configurationUtil = new ConfigurationUtil();
    }
    return configurationUtil;
  }

  public synchronized static void invalidateConfUtilInstance() {
    configurationUtil = null;
  }

  /**
   * The immutable parameters fill the array first and the mutable ones follow, then the whole
   * array is sorted by instance ID. Every entry is reported as enabled (true).
   */
  public SAP_ITSAMJVMConfigurationParameter[] getJVMEnvironmentParameters(ConfigurationLevel configurationLevel) throws ClusterConfigurationException {
    ProcessEnvironment processEnvironment = configurationLevel.getProcessEnvironment(true);
    String[] immutableParameters = processEnvironment.getAllImmutablePropertyNames();
    String[] mutableParameters = processEnvironment.getAllMutablePropertyNames();
    SAP_ITSAMJVMConfigurationParameter[] sap_ITSAMJVMConfigurationParameters = new SAP_ITSAMJVMConfigurationParameter[immutableParameters.length + mutableParameters.length];
    String shortDescription = null;
    String description = null;
    int flags = FLAGS_NONE;
    String value = null;
    Object objValue = null;
    boolean isLocal = false;
    // Immutable properties
    for (int i = 0; i < immutableParameters.length; i++) {
      shortDescription = processEnvironment.getShortDescription(immutableParameters[i]);
      description = processEnvironment.getDescription(immutableParameters[i]);
      flags = processEnvironment.getFlags(immutableParameters[i]);
      isLocal = processEnvironment.isValueLocal(immutableParameters[i]);
      objValue = processEnvironment.getValue(immutableParameters[i]);
      value = objValue != null ? objValue.toString() : null;
      sap_ITSAMJVMConfigurationParameters[i] = new SAP_ITSAMJVMConfigurationParameter(null, shortDescription, flags, true, isLocal, immutableParameters[i]);
      sap_ITSAMJVMConfigurationParameters[i].setDescription(description);
      sap_ITSAMJVMConfigurationParameters[i].setValue(value);
    }
    // Mutable properties
    for (int i = 0; i < mutableParameters.length; i++) {
      shortDescription = processEnvironment.getShortDescription(mutableParameters[i]);
      description = processEnvironment.getDescription(mutableParameters[i]);
      flags = processEnvironment.getFlags(mutableParameters[i]);
      isLocal = processEnvironment.isValueLocal(mutableParameters[i]);
      objValue = processEnvironment.getValue(mutableParameters[i]);
      value = objValue != null ? objValue.toString() : null;
      sap_ITSAMJVMConfigurationParameters[immutableParameters.length + i] = new SAP_ITSAMJVMConfigurationParameter(null, shortDescription, flags, true, isLocal, mutableParameters[i]);
      sap_ITSAMJVMConfigurationParameters[immutableParameters.length + i].setDescription(description);
      sap_ITSAMJVMConfigurationParameters[immutableParameters.length + i].setValue(value);
    }
    sort(sap_ITSAMJVMConfigurationParameters);
    return sap_ITSAMJVMConfigurationParameters;
  }

  /**
   * Returns the JVM environment parameters from the given configuration
   * level. Additionally the JVM parameters from the parent level are also
   * returned.
   * @param configurationLevel level to get the JVM environment
   * parameters from
   * @param parentConfigurationLevel level to get the default value of the
   * parameters from
   * @return Array of  <code>SAP_ITSAMJVMConfigurationParameter</code>
   * instances. Every parameter has a default value, coming from the parent
   * level, and an effective value coming from the current level.
   * @throws ClusterConfigurationException thrown by the used layers in case
   * of problems
   */
  public SAP_ITSAMJVMConfigurationParameter[] getJVMEnvironmentParameters(ConfigurationLevel configurationLevel, ConfigurationLevel parentConfigurationLevel) throws ClusterConfigurationException {
    // Both levels are read for the same names. A parameter missing at the parent gets the parent's
    // value, possibly null, as its default.
    ProcessEnvironment processEnvironment = configurationLevel.getProcessEnvironment(true);
    ProcessEnvironment parentProcessEnvironment = parentConfigurationLevel.getProcessEnvironment(true);
    String[] immutableParameters = processEnvironment.getAllImmutablePropertyNames();
    String[] mutableParameters = processEnvironment.getAllMutablePropertyNames();
    SAP_ITSAMJVMConfigurationParameter[] sap_ITSAMJVMConfigurationParameters = new SAP_ITSAMJVMConfigurationParameter[immutableParameters.length + mutableParameters.length];
    String shortDescription = null;
    String description = null;
    int flags = FLAGS_NONE;
    int defaultFlags = FLAGS_NONE;
    String value = null;
    Object objValue = null;
    String parentValue = null;
    Object parentObjValue = null;
    boolean isLocal = false;
    // Immutable properties
    for (int i = 0; i < immutableParameters.length; i++) {
      shortDescription = processEnvironment.getShortDescription(immutableParameters[i]);
      description = processEnvironment.getDescription(immutableParameters[i]);
      flags = processEnvironment.getFlags(immutableParameters[i]);
      isLocal = processEnvironment.isValueLocal(immutableParameters[i]);
      objValue = processEnvironment.getValue(immutableParameters[i]);
      value = objValue != null ? objValue.toString() : null;
      parentObjValue = parentProcessEnvironment.getValue(immutableParameters[i]);
      parentValue = null != parentObjValue ? parentObjValue.toString() : null;
      // Default flags as well
      defaultFlags = parentProcessEnvironment.getFlags(immutableParameters[i]);
      sap_ITSAMJVMConfigurationParameters[i] = new SAP_ITSAMJVMConfigurationParameter(null, shortDescription, flags, true, isLocal, immutableParameters[i]);
      sap_ITSAMJVMConfigurationParameters[i].setDescription(description);
      // The effective value of the parameter
      sap_ITSAMJVMConfigurationParameters[i].setValue(value);
      // The default value of the parameter
      sap_ITSAMJVMConfigurationParameters[i].setDefaultValue(parentValue);
      // The default flags of the parameter
      sap_ITSAMJVMConfigurationParameters[i].setDefaultFlags(defaultFlags);
    }
    // Mutable properties
    for (int i = 0; i < mutableParameters.length; i++) {
      shortDescription = processEnvironment.getShortDescription(mutableParameters[i]);
      description = processEnvironment.getDescription(mutableParameters[i]);
      flags = processEnvironment.getFlags(mutableParameters[i]);
      isLocal = processEnvironment.isValueLocal(mutableParameters[i]);
      objValue = processEnvironment.getValue(mutableParameters[i]);
      value = objValue != null ? objValue.toString() : null;
      parentObjValue = parentProcessEnvironment.getValue(mutableParameters[i]);
      parentValue = parentObjValue != null ? parentObjValue.toString() : null;
      defaultFlags = parentProcessEnvironment.getFlags(mutableParameters[i]);
      sap_ITSAMJVMConfigurationParameters[immutableParameters.length + i] = new SAP_ITSAMJVMConfigurationParameter(null, shortDescription, flags, true, isLocal, mutableParameters[i]);
      sap_ITSAMJVMConfigurationParameters[immutableParameters.length + i].setDescription(description);
      // The effective value of the parameter
      sap_ITSAMJVMConfigurationParameters[immutableParameters.length + i].setValue(value);
      // The default value of the parameter
      sap_ITSAMJVMConfigurationParameters[immutableParameters.length + i].setDefaultValue(parentValue);
      // The default flags of the parameter
      sap_ITSAMJVMConfigurationParameters[immutableParameters.length + i].setDefaultFlags(defaultFlags);
      }
    sort(sap_ITSAMJVMConfigurationParameters);
    return sap_ITSAMJVMConfigurationParameters;
  }


  public SAP_ITSAMJVMConfigurationParameter[] getJVMSystemParameters(ConfigurationLevel configurationLevel) throws ClusterConfigurationException {
    JVMParametersHandler jvmParametersHandler = configurationLevel.getJVMParameters(true);
    ExtendedParameters extendedParameters = jvmParametersHandler.getSystemParametersHandler();
    JVMParameter[] jvmParameters = extendedParameters.getAllParameters();
    SAP_ITSAMJVMConfigurationParameter[] sap_ITSAMJVMConfigurationParameters = new SAP_ITSAMJVMConfigurationParameter[jvmParameters.length];
    String description = null;
    String calculatedValue = null;
    String formattedCalcValue = null;
    String name = null;
    String value = null;
    String path = null;
    boolean isEnabled = false;
    boolean isLocal = false;
    for (int i = 0; i < jvmParameters.length; i++) {
      description = jvmParameters[i].getDescription();
      formattedCalcValue = jvmParameters[i].getFormattedValue();
      calculatedValue = jvmParameters[i].getCalculatedValue();
      name = jvmParameters[i].getName();
      value = jvmParameters[i].getValueSubstituted();
      path = jvmParameters[i].getPath();
      isEnabled = jvmParameters[i].isEnabled();
      isLocal = jvmParameters[i].isLocal();
      sap_ITSAMJVMConfigurationParameters[i] = new SAP_ITSAMJVMConfigurationParameter(calculatedValue, null, FLAGS_NONE, isEnabled, isLocal, name);
      sap_ITSAMJVMConfigurationParameters[i].setDescription(description);
      sap_ITSAMJVMConfigurationParameters[i].setValue(value);
      sap_ITSAMJVMConfigurationParameters[i].setFormatedValue(formattedCalcValue);
      sap_ITSAMJVMConfigurationParameters[i].setPath(path);
    }
    sort(sap_ITSAMJVMConfigurationParameters);
    return sap_ITSAMJVMConfigurationParameters;
  }

  public SAP_ITSAMJVMConfigurationParameter[] getJVMMemoryParameters(ConfigurationLevel configurationLevel) throws ClusterConfigurationException {
    JVMParametersHandler jvmParametersHandler = configurationLevel.getJVMParameters(true);
    MemoryParameters memoryParameters = jvmParametersHandler.getMemoryParametersHandler();
    JVMParameter[] jvmParameters = memoryParameters.getAllParameters();
    SAP_ITSAMJVMConfigurationParameter[] sap_ITSAMJVMConfigurationParameters = new SAP_ITSAMJVMConfigurationParameter[jvmParameters.length];
    String description = null;
    String calculatedValue = null;
    String formattedCalcValue = null;
    String path = null;
    String name = null;
    String value = null;
    boolean isEnabled = false;
    boolean isLocal = false;
    for (int i = 0; i < jvmParameters.length; i++) {
      description = jvmParameters[i].getDescription();
      formattedCalcValue = jvmParameters[i].getFormattedValue();
      calculatedValue = jvmParameters[i].getCalculatedValue();
      path = jvmParameters[i].getPath();
      name = jvmParameters[i].getName();
      value = jvmParameters[i].getValueSubstituted();
      isEnabled = jvmParameters[i].isEnabled();
      isLocal = jvmParameters[i].isLocal();
      sap_ITSAMJVMConfigurationParameters[i] = new SAP_ITSAMJVMConfigurationParameter(calculatedValue, null, FLAGS_NONE, isEnabled, isLocal, name);
      sap_ITSAMJVMConfigurationParameters[i].setDescription(description);
      sap_ITSAMJVMConfigurationParameters[i].setValue(value);
      sap_ITSAMJVMConfigurationParameters[i].setFormatedValue(formattedCalcValue);
      sap_ITSAMJVMConfigurationParameters[i].setPath(path);
    }
    sort(sap_ITSAMJVMConfigurationParameters);
    return sap_ITSAMJVMConfigurationParameters;
  }

  public SAP_ITSAMJVMConfigurationParameter[] getJVMAdditionalParameters(ConfigurationLevel configurationLevel) throws ClusterConfigurationException {
    // isCustomTemplate is computed but not used by the code below.
    boolean isCustomTemplate = configurationLevel.getLevelConstant() == 1;
    JVMParametersHandler jvmParametersHandler = configurationLevel.getJVMParameters(true);
    ExtendedParameters extendedParameters = jvmParametersHandler.getAdditionalParametersHandler();
    JVMParameter[] jvmParameters = extendedParameters.getAllParameters();
    SAP_ITSAMJVMConfigurationParameter[] sap_ITSAMJVMConfigurationParameters = new SAP_ITSAMJVMConfigurationParameter[jvmParameters.length];
    String description = null;
    String calculatedValue = null;
    String formattedCalcValue = null;
    String name = null;
    String value = null;
    String path = null;
    boolean isEnabled = false;
    boolean isLocal = false;
    for (int i = 0; i < jvmParameters.length; i++) {
      description = jvmParameters[i].getDescription();
      formattedCalcValue = jvmParameters[i].getFormattedValue();
      name = jvmParameters[i].getName();
      calculatedValue = jvmParameters[i].getCalculatedValue();
      path = jvmParameters[i].getPath();
      value = jvmParameters[i].getValueSubstituted();
      isEnabled = jvmParameters[i].isEnabled();
      isLocal = jvmParameters[i].isLocal();
      sap_ITSAMJVMConfigurationParameters[i] = new SAP_ITSAMJVMConfigurationParameter(calculatedValue, null, FLAGS_NONE, isEnabled, isLocal, name);
      sap_ITSAMJVMConfigurationParameters[i].setDescription(description);
      sap_ITSAMJVMConfigurationParameters[i].setValue(value);
      sap_ITSAMJVMConfigurationParameters[i].setFormatedValue(formattedCalcValue);
      sap_ITSAMJVMConfigurationParameters[i].setPath(path);
    }
    sort(sap_ITSAMJVMConfigurationParameters);
    return sap_ITSAMJVMConfigurationParameters;
  }

  public SAP_ITSAMJ2eeConfigurationProperty[] getComponentProperties(ConfigurationHandlerFactory configurationHandlerFactory, String path) throws NameNotFoundException, InconsistentReadException, ConfigurationLockedException, ConfigurationException {
    Configuration configuration = null;
    ConfigurationHandler cfgHandler = configurationHandlerFactory.getConfigurationHandler();
    try {
      configuration = cfgHandler.openConfiguration(path, 0);
      PropertySheet propertySheet = configuration.getPropertySheetInterface();
      return getComponentProperties(propertySheet);
    } finally {
      if (configuration != null) {
        cfgHandler.closeConfiguration(configuration);
      }
    }
  }

  public SAP_ITSAMJ2eeConfigurationProperty[] getComponentProperties(PropertySheet propertySheet) throws ConfigurationException {
    /* Properties */
    PropertyEntry[] propertyEntries = propertySheet.getAllPropertyEntries();
    // Flags entries that are online modifiable (0x80) but lack write access as not generally
    // modifiable, for example 0x80 becomes 0x02000080. customFlags is left unchanged.
    SAP_ITSAMJ2eeConfigurationProperty[] configurationProperties = new SAP_ITSAMJ2eeConfigurationProperty[propertyEntries.length];

    String name = null;

    String defaultCalcValue = null;
    String customCalcValue = null;
    String calcValue = null;

    String defaultValue = null;
    String customValue = null;
    String value = null;

    String shortDescription = null;
    String description = null;
    String range = null;

    int defaultFlags = FLAGS_NONE;
    int customFlags = FLAGS_NONE;


    byte visibility;
    byte type;

    Object defaultCalcValueObj = null;
    Object customCalcValueObj = null;
    Object calcValueObj = null;
    Object defaultValueObj = null;
    Object customValueObj = null;
    Object valueObj = null;

    boolean isInherited = false;

    for (int i = 0; i < configurationProperties.length; i++) {
      name = propertyEntries[i].getName();

      defaultCalcValueObj = propertyEntries[i].getDefault();
      defaultCalcValue = defaultCalcValueObj != null ? defaultCalcValueObj.toString() : null;
      customCalcValueObj = propertyEntries[i].getCustom();
      customCalcValue = customCalcValueObj != null ? customCalcValueObj.toString() : null;
      calcValueObj = propertyEntries[i].getValue();
      calcValue = calcValueObj != null ? calcValueObj.toString() : null;

      defaultValueObj = propertyEntries[i].getDefaultDBValue();
      defaultValue = defaultValueObj != null ? defaultValueObj.toString() : null;
      customValueObj = propertyEntries[i].getCustomDBValue();
      customValue = customValueObj != null ? customValueObj.toString() : null;
      valueObj = propertyEntries[i].getDBValue();
      value = valueObj != null ? valueObj.toString() : null;

      shortDescription = propertyEntries[i].getShortDescription();
      description = propertyEntries[i].getDescription();
      defaultFlags = propertyEntries[i].getDefaultFlags();

    // Online modifiable entries without write access are marked as not generally modifiable
    if ((defaultFlags & 0x80) == 0x80 && ! propertyEntries[i].isWriteAccessAvailable()) {
        defaultFlags |= ENTRY_TYPE_NOT_GENERAL_MODIFIABLE;
      }
      customFlags = propertyEntries[i].getCustomFlags();
      range = propertyEntries[i].getRange();
      visibility = propertyEntries[i].getVisibility();
      type = propertyEntries[i].getType();
      isInherited = propertyEntries[i].isInherited();

      configurationProperties[i] = new SAP_ITSAMJ2eeConfigurationProperty(defaultValue, customValue, calcValue, defaultCalcValue, customCalcValue, shortDescription, defaultFlags, customFlags, range, (short) visibility, type, name);
      configurationProperties[i].setDescription(description);
      configurationProperties[i].setValue(value);
      configurationProperties[i].setInherited(isInherited);
    }

    sort(configurationProperties);
    return configurationProperties;
  }

  public String getLinkPath(ConfigurationHandlerFactory configurationHandlerFactory, String configurationPath) throws ConfigurationLockedException, NameNotFoundException, ConfigurationException {
    Configuration configuration = null;
    ConfigurationHandler cfgHandler = configurationHandlerFactory.getConfigurationHandler();
    try {
      configuration = cfgHandler.openConfiguration(configurationPath, 0);
      if (!(configuration instanceof DerivedConfiguration)) {
        return null;
      }
      DerivedConfiguration derivedConfiguration = (DerivedConfiguration) configuration;
      return derivedConfiguration.getLink();
    } finally {
      if (configuration != null) {
        cfgHandler.closeConfiguration(configuration);
      }
    }
  }


  /**
   * Used to obtain all properties of all nested property sheets of the parent
   * finds all nested properties of the parent ( its children, the children of its children etc.)
   * @return always <code>null</code>
   * @throws ClusterConfigurationException
   * @throws ConfigurationException
   */
  public String addNestedProperties(String nestedProperties, ComponentProperties properties, List<SAP_ITSAMJ2eeConfigurationProperty[]> result, int level) throws ClusterConfigurationException, ConfigurationException {

    // Depth-first walk: each child sheet is added under a prefix ending in "/" and is then
    // descended into. For example, child "b" under "a/" is named "a/b/x". It always returns null.
    String[] nestedProp = properties.getAllNestedPropertiesNames();

    if (nestedProp.length == 0) {
      return null;
    }

    String nestedPropertiesResult = null;

    for (String nestedPropName: nestedProp) {
      ComponentProperties props = properties.getNestedProperties(nestedPropName);
      nestedPropertiesResult = nestedProperties + nestedPropName + SEPARATOR;
      result.add(getComponentProperties(props, nestedPropertiesResult, level));
      addNestedProperties(nestedPropertiesResult, props, result, level);
    }
    return null;
  }

  /**
   * Used to obtain all properties from all nested property sheets of the parent
   * @param componentProperties
   * @return Array of <code>SAP_ITSAMJ2eeConfigurationProperty</code> instances representing all
   * properties of all nested property sheets
   * @throws ConfigurationException
   * @throws ClusterConfigurationException
   */
  public SAP_ITSAMJ2eeConfigurationProperty[] getNestedProperties(ComponentProperties componentProperties, int level) throws ConfigurationException, ClusterConfigurationException {

    // the list contains all properties that we get
    List<SAP_ITSAMJ2eeConfigurationProperty[]> allProperties = new ArrayList<SAP_ITSAMJ2eeConfigurationProperty[]>();// List of SAP_ITSAMJ2eeConfigurationProperty[]

    // prefix of the nested property names, initially empty
    String nestedPropName = "";

//  find all nested properties ( the children, the children
//    of the children etc ) and put them into allProperties
    do {
      // addNestedProperties always returns null, so this loop runs exactly once.
      nestedPropName = addNestedProperties(nestedPropName, componentProperties, allProperties, level);
    } while (nestedPropName != null);

    int numberOfAllProps = 0;
    if(allProperties != null){
//    All properties are the sum of the lengths of the collected arrays
      for (SAP_ITSAMJ2eeConfigurationProperty[] allProps : allProperties) {
        numberOfAllProps += allProps.length;
      }
    }
    SAP_ITSAMJ2eeConfigurationProperty[] configurationProperties = null;

    // With no nested properties the own properties come back as they are. Otherwise they are
    // appended last and the combined array is sorted again.
    if (numberOfAllProps == 0) {
      configurationProperties = getComponentProperties(componentProperties, null, level);
    } else {
      int n = 0;
      // the own properties of the given component
      SAP_ITSAMJ2eeConfigurationProperty[] cfgProperties = getComponentProperties(componentProperties, null, level);
      allProperties.add(cfgProperties);

      configurationProperties = new SAP_ITSAMJ2eeConfigurationProperty[cfgProperties.length + numberOfAllProps];
      for (SAP_ITSAMJ2eeConfigurationProperty[] allProps : allProperties) {
        for (int i = 0; i < allProps.length; i++) {
          configurationProperties[n] = allProps[i];
          n++;
        }
      }
      sort(configurationProperties);
    }

    return configurationProperties;
  }

  public SAP_ITSAMJ2eeConfigurationProperty[] getComponentProperties(ComponentProperties componentProperties, String nestedProperties, int level) throws ClusterConfigurationException, ConfigurationException {
    PropertySheet propertySheet = componentProperties.getPropertySheet();
    PropertyEntry[] propertyEntries = propertySheet.getAllPropertyEntries();
    SAP_ITSAMJ2eeConfigurationProperty[] configurationProperties = new SAP_ITSAMJ2eeConfigurationProperty[propertyEntries.length];
    int customFlags = FLAGS_NONE;
    int defaultFlags = FLAGS_NONE;
    int flags = FLAGS_NONE;

    String name = null;

    String defaultCalcValue = null;
    String customCalcValue = null;
    String calcValue = null;

    String defaultValue = null;
    String customValue = null;
    String value = null;

    String shortDescription = null;
    String description = null;
    String range = null;

    byte visibility;
    byte type;

    Object defaultCalcValueObj = null;
    Object customCalcValueObj = null;
    Object calcValueObj = null;
    Object defaultValueObj = null;
    Object customValueObj = null;
    Object valueObj = null;

    boolean isInherited = false;

    for (int i = 0; i < configurationProperties.length; i++) {

      customFlags = propertyEntries[i].getCustomFlags();
      defaultFlags = propertyEntries[i].getDefaultFlags();
      // FLAGS_NONE (-1) in the custom flags means there is no custom setting, so the default flags
      // are used to resolve the custom value.
      flags = (customFlags != FLAGS_NONE ? customFlags : defaultFlags);

      name = propertyEntries[i].getName();
      // The prefix already ends in "/" from addNestedProperties; null means a top-level sheet.
      if (nestedProperties != null) {
        name = nestedProperties + name;
      }

      defaultValueObj = propertyEntries[i].getDefaultDBValue();
      defaultValue = defaultValueObj != null ? defaultValueObj.toString() : null;
      customValueObj = propertyEntries[i].getCustomDBValue();
      customValue = customValueObj != null ? customValueObj.toString() : null;

      // If instance level, we have to take the calculated values of the parameters, which means - to evaluate the parameter in context.
      // Otherwise we take the declared value
      if (level == INSTANCE_LEVEL) {
        defaultCalcValue = componentProperties.resolveValue(defaultValue, defaultFlags);
        customCalcValue = componentProperties.resolveValue(customValue, flags);
      } else {
        defaultCalcValueObj = propertyEntries[i].getDefault();
        defaultCalcValue = defaultCalcValueObj != null ? defaultCalcValueObj.toString() : null;
        customCalcValueObj = propertyEntries[i].getCustom();
        customCalcValue = customCalcValueObj != null ? customCalcValueObj.toString() : null;
      }

      valueObj = propertyEntries[i].getDBValue();
      value = valueObj != null ? valueObj.toString() : null;
      calcValueObj = propertyEntries[i].getValue();
      calcValue = calcValueObj != null ? calcValueObj.toString() : null;

      shortDescription = propertyEntries[i].getShortDescription();
      description = propertyEntries[i].getDescription();

    // Online modifiable entries without write access are marked as not generally modifiable
      if ((defaultFlags & 0x80) == 0x80 && ! propertyEntries[i].isWriteAccessAvailable()) {
        defaultFlags |= ENTRY_TYPE_NOT_GENERAL_MODIFIABLE;
      }
      range = propertyEntries[i].getRange();
      visibility = propertyEntries[i].getVisibility();

      type = propertyEntries[i].getType();
      isInherited = propertyEntries[i].isInherited();

      configurationProperties[i] = new SAP_ITSAMJ2eeConfigurationProperty(defaultValue, customValue, calcValue, defaultCalcValue, customCalcValue, shortDescription, defaultFlags, customFlags, range, (short) visibility, type, name);
      configurationProperties[i].setDescription(description);
      configurationProperties[i].setValue(value);
      configurationProperties[i].setInherited(isInherited);
    }
    sort(configurationProperties);
    return configurationProperties;
  }

/**
 * Only "configuration" and "property sheet" object names are handled; any other type returns null.
 * A configuration that is not derived also returns null.
 */
public ObjectName[] getLinkedParentConfiguration(ConfigurationHandlerFactory configurationHandlerFactory, ObjectName objectName) throws ConfigurationLockedException, NameNotFoundException, ConfigurationException {
    String type = objectName.getKeyProperty("ConfigType");

    String configurationPath = null;
    if ("configuration".equals(type)) {
      configurationPath = ConfigObjectNameFactory.getConfigurationNodePath(objectName);
    } else if ("property sheet".equals(type)) {
      configurationPath = ConfigObjectNameFactory.getConfigurationPropertiesPath(objectName);
    } else {
      return null;
    }

    Configuration configuration = null;
    ConfigurationHandler cfgHandler = configurationHandlerFactory.getConfigurationHandler();
    try {
      configuration = cfgHandler.openConfiguration(configurationPath, 0);
      if (!(configuration instanceof DerivedConfiguration)) {
        return null;
      }
      DerivedConfiguration derivedConfiguration = (DerivedConfiguration) configuration;
      String linkedConfigurationPath = derivedConfiguration.getLink();
      String linkedConfigurationName = linkedConfigurationPath.substring(linkedConfigurationPath.lastIndexOf(SEPARATOR) + 1);
      int linkedConfigurationType = getConfigurationType(configurationHandlerFactory, linkedConfigurationPath);
      String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
      Map objectNameProperties = new HashMap();
      objectNameProperties.put("Path", linkedConfigurationPath);
      objectNameProperties.put("Name", linkedConfigurationName);
      Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
      String subConfigContainmentPart = null;
      // Bit 1 of the configuration type marks a property sheet. The same test splits sheets from
      // folders in getConfigurationNodeChildren.
      if ((linkedConfigurationType & 1) == 1) {
        subConfigContainmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationProperties";
        objectNameProperties.put("ConfigType", "property sheet");
      } else {
        subConfigContainmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationNode";
        objectNameProperties.put("ConfigType", "configuration");
      }
      try {
        return getInstance().objectNameToArray(ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeConfigurationNode", subConfigContainmentPart, objectNameProperties, ancestorsKeyProperties));
      } catch (MalformedObjectNameException mone) {
        LOCATION.traceThrowableT(500, "unable to create ObjectName for parent linked configuration of " + objectName, mone);
        return null;
      }
    } finally {
      if (configuration != null) {
        cfgHandler.closeConfiguration(configuration);
      }
    }
  }

    /**
   * Returns the type of a given configuration.
   * @param configurationHandlerFactory used to obtain a <code>ConfigurationHandler</code>
   * instance, which is further used to open a configuration with the given path
   * @param configurationPath path of the configuration which type to be check
   * @return Type of the configuration opened with given path
   * @throws ConfigurationLockedException if the configuration is locked by
   * someone else so another one has no write access to it
   * @throws NameNotFoundException  if no configuration is found with the given
   * path
   * @throws ConfigurationException is some other error has occured
   */
  public int getConfigurationType(ConfigurationHandlerFactory configurationHandlerFactory, String configurationPath) throws ConfigurationLockedException, NameNotFoundException, ConfigurationException {
    Configuration configuration = null;
    ConfigurationHandler cfgHandler = configurationHandlerFactory.getConfigurationHandler();
    try {
      configuration = cfgHandler.openConfiguration(configurationPath, 0);
      return configuration.getConfigurationType();
    } finally {
      if (configuration != null) {
        cfgHandler.closeConfiguration(configuration);
      }
    }
  }

  /**
   * The node's parent is the path up to the last "/": for "a/b/c" it is path "a/b" named "b". A
   * path without "/" returns null.
   */
  public ObjectName getConfigurationNodeParent(ObjectName objectName) {

    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    String path = ConfigObjectNameFactory.getConfigurationNodePath(objectName);
    int separatorIndex = path.lastIndexOf(SEPARATOR);
    if (separatorIndex == -1) {
      return null;
    }
    String parentPath = path.substring(0, separatorIndex);
    separatorIndex = parentPath.lastIndexOf(SEPARATOR);
    String parentName = null;
    if (separatorIndex != -1) {
      parentName = parentPath.substring(separatorIndex + 1);
    } else {
      parentName = parentPath;
    }
    String subConfigContainmentPart =  "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationNode";
    Map objectNameProperties = new HashMap();
    objectNameProperties.put("Path", parentPath);
    objectNameProperties.put("Name", parentName);
    objectNameProperties.put("ConfigType", "configuration");
    try {
      return ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeConfigurationNode", subConfigContainmentPart, objectNameProperties, ancestorsKeyProperties);
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationNode", mone);
      return null;
    }
  }

  /**
   * Unlike the node and properties parents, this keeps the file's own path and takes its last
   * segment as the name, so it points at the path itself.
   */
  public ObjectName getConfigurationFileParent(ObjectName objectName) {
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    String path = ConfigObjectNameFactory.getConfigurationFilePath(objectName);
    int separatorIndex = path.lastIndexOf(SEPARATOR);
    String parentName = null;
    if (separatorIndex != -1) {
      parentName = path.substring(separatorIndex + 1);
    } else {
      parentName = path;
    }
    String subConfigContainmentPart =  "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationFile";
    Map objectNameProperties = new HashMap();
    objectNameProperties.put("Path", path);
    objectNameProperties.put("Name", parentName);
    objectNameProperties.put("ConfigType", "file");
    try {
      return ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeConfigurationFile", subConfigContainmentPart, objectNameProperties, ancestorsKeyProperties);
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationFile", mone);
      return null;
    }
  }

  public ObjectName getConfigurationValueEntryParent(ObjectName objectName) {
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    String path = ConfigObjectNameFactory.getConfigurationValueEntryPath(objectName);
    int separatorIndex = path.lastIndexOf(SEPARATOR);
    String parentName = null;
    if (separatorIndex != -1) {
      parentName = path.substring(separatorIndex + 1);
    } else {
      parentName = path;
    }
    String subConfigContainmentPart =  "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationValueEntry";
    Map objectNameProperties = new HashMap();
    objectNameProperties.put("Path", path);
    objectNameProperties.put("Name", parentName);
    objectNameProperties.put("ConfigType", "value entry");
    try {
      return ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeConfigurationValueEntry", subConfigContainmentPart, objectNameProperties, ancestorsKeyProperties);
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationValueEntry", mone);
      return null;
    }
  }

  public ObjectName getConfigurationPropertiesParent(ObjectName objectName) {
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    String path = ConfigObjectNameFactory.getConfigurationPropertiesPath(objectName);
    int separatorIndex = path.lastIndexOf(SEPARATOR);
    if (separatorIndex == -1) {
      return null;
    }
    String parentPath = path.substring(0, separatorIndex);
    separatorIndex = parentPath.lastIndexOf(SEPARATOR);
    String parentName = null;
    if (separatorIndex != -1) {
      parentName = parentPath.substring(separatorIndex + 1);
    } else {
      parentName = parentPath;
    }
    String subConfigContainmentPart =  "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationProperties";
    Map objectNameProperties = new HashMap();
    objectNameProperties.put("Path", parentPath);
    objectNameProperties.put("Name", parentName);
    objectNameProperties.put("ConfigType", "property sheet");
    try {
      return ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeConfigurationProperties", subConfigContainmentPart, objectNameProperties, ancestorsKeyProperties);
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationProperties", mone);
      return null;
    }
  }

  public byte[] download(ConfigurationHandlerFactory configurationHandlerFactory, String fileCfgPath, String fileName)
      throws ConfigurationLockedException, NameNotFoundException, InconsistentReadException, IOException, ConfigurationException {
    ConfigurationExtension configurationExtension = null;
    ConfigurationHandler cfgHandler = configurationHandlerFactory.getConfigurationHandler();
    try {
      configurationExtension = (ConfigurationExtension) cfgHandler.openConfiguration(fileCfgPath, 0);
      return configurationExtension.getFileAsBytes(fileName);
    } finally {
      if (configurationExtension != null) {
        cfgHandler.closeConfiguration(configurationExtension);
      }
    }
  }

  /**
   * Reads at most length bytes from offset in a single read call. The returned array is shortened
   * to the bytes actually read and is empty at end of file, so a short read yields fewer bytes
   * even before end of file. The stream is closed before the configuration.
   */
  public byte[] downloadPortion(ConfigurationHandlerFactory configurationHandlerFactory, String fileCfgPath, String fileName, long offset, int length) throws ConfigurationLockedException, NameNotFoundException, InconsistentReadException, ConfigurationException, IOException {
    ConfigurationHandler cfgHandler = null;
    Configuration configuration = null;
    InputStream in = null;
    byte[] result = null;

    try {
      cfgHandler = configurationHandlerFactory.getConfigurationHandler();
      configuration = cfgHandler.openConfiguration(fileCfgPath, 0);
      in = configuration.getFile(fileName);
      result = new byte[length];
      // The count that skip returns is not checked, so the bytes read may start before the
      // requested offset if fewer bytes were skipped.
      in.skip(offset);
      int read = in.read(result);
      // read returns -1 at end of file; treating it as 0 makes the copy below an empty array
      // instead of a negative-size allocation.
      if (read < 0) { // end of file reached
        read = 0;
      }
      if (read < result.length)  {// results with actual length
        byte[] copy = new byte[read];
        System.arraycopy(result, 0, copy, 0, read);
        result = copy;
      }
      return result;
    } finally {
      if (in != null) {
        in.close();
      }
      if (configuration != null) {
        cfgHandler.closeConfiguration(configuration);
      }
    }
  }

  public String getEntryValue(ConfigurationHandlerFactory configurationHandlerFactory, String path, String entryName) throws NameNotFoundException, InconsistentReadException, ConfigurationLockedException, ConfigurationException {
    Configuration configuration = null;
    ConfigurationHandler cfgHandler = configurationHandlerFactory.getConfigurationHandler();
    try {
      configuration = cfgHandler.openConfiguration(path, 0);
      Object value = configuration.getConfigEntry(entryName);
      return value != null ? value.toString() : null;
    } finally {
      if (configuration != null) {
        cfgHandler.closeConfiguration(configuration);
      }
    }
  }

  public SAP_ITSAMJ2eeConfigurationTemplateWrapper instantiateSAP_ITSAMJ2eeConfigurationTemplate(CommonClusterFactory commonClusterFactory, ConfigurationHandlerFactory configurationHandlerFactory, ObjectName ownObjectName, ITSAMModelHelper itsamModelHelper) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    return new SAP_ITSAMJ2eeConfigurationTemplateWrapper(new SAP_ITSAMJ2eeConfigurationTemplate_Impl(commonClusterFactory, configurationHandlerFactory, ownObjectName, itsamModelHelper));
  }

  public SAP_ITSAMJ2eeInstanceTemplateWrapper instantiateSAP_ITSAMJ2eeInstanceTemplate(CommonClusterFactory commonClusterFactory, ConfigurationHandlerFactory configurationHandlerFactory, ObjectName ownObjectName, ITSAMModelHelper itsamModelHelper) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    return new SAP_ITSAMJ2eeInstanceTemplateWrapper(new SAP_ITSAMJ2eeInstanceTemplate_Impl(commonClusterFactory, configurationHandlerFactory, ownObjectName, itsamModelHelper));
  }

  public SAP_ITSAMJ2eeServiceConfigurationWrapper instantiateSAP_ITSAMJ2eeServiceConfiguration(CommonClusterFactory commonClusterFactory, ConfigurationHandlerFactory configurationHandlerFactory, ObjectName ownObjectName, ITSAMModelHelper itsamModelHelper) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    return new SAP_ITSAMJ2eeServiceConfigurationWrapper(new SAP_ITSAMJ2eeServiceConfiguration_Impl(commonClusterFactory, configurationHandlerFactory, ownObjectName, itsamModelHelper));
  }

  public SAP_ITSAMJ2eeKernelManagerConfigurationWrapper instantiateSAP_ITSAMJ2eeKernelManagerConfiguration(CommonClusterFactory commonClusterFactory, ObjectName ownObjectName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    return new SAP_ITSAMJ2eeKernelManagerConfigurationWrapper(new SAP_ITSAMJ2eeKernelManagerConfiguration_Impl(commonClusterFactory, ownObjectName));
  }

  public SAP_ITSAMJ2eeApplicationConfigurationWrapper instantiateSAP_ITSAMJ2eeApplicationConfiguration(CommonClusterFactory commonClusterFactory, ConfigurationHandlerFactory configurationHandlerFactory, ObjectName ownObjectName, ITSAMModelHelper itsamModelHelper) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    return new SAP_ITSAMJ2eeApplicationConfigurationWrapper(new SAP_ITSAMJ2eeApplicationConfiguration_Impl(commonClusterFactory, configurationHandlerFactory, ownObjectName, itsamModelHelper));
  }

  /**
   * Children are ordered as folders, property sheets, value entries, then files, each sorted
   * case-insensitively. Slots whose name could not be built stay null. An empty result is returned
   * as null.
   */
  public ObjectName[] getConfigurationNodeChildren(ConfigurationHandlerFactory configurationHandlerFactory, ObjectName objectName) throws NameNotFoundException, InconsistentReadException, ConfigurationLockedException, ConfigurationException {

    String path = ConfigObjectNameFactory.getConfigurationNodePath(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);

    ConfigMetaData[] subConfigurationsMetaData = null;
    String[] configEntryNames = null;
    String[] fileNames = null;
    String[] folders = null;
    String[] sheets = null;

    ObjectName[] result = null;

    Configuration configuration = null;
    ConfigurationHandler cfgHandler = configurationHandlerFactory.getConfigurationHandler();

    try {
      configuration = cfgHandler.openConfiguration(path, 0);
      subConfigurationsMetaData = configuration.getAllSubConfigurationMetaData();
      configEntryNames = sort(configuration.getAllConfigEntryNames());
      fileNames = sort(configuration.getAllFileEntryNames());
      TreeMap foldersMap = new TreeMap();
      TreeMap sheetsMap = new TreeMap();
      for (int i = 0; i < subConfigurationsMetaData.length; i++) {
        if ((subConfigurationsMetaData[i].getConfigurationType() & 1) == 1) {
          // Names are keyed by their upper-cased form, so child names that differ only in case
          // collapse to one entry. result is sized from the raw count, which leaves trailing null
          // slots.
          sheetsMap.put(subConfigurationsMetaData[i].getName().toUpperCase(Locale.ENGLISH), subConfigurationsMetaData[i].getName());
        } else {
          foldersMap.put(subConfigurationsMetaData[i].getName().toUpperCase(Locale.ENGLISH), subConfigurationsMetaData[i].getName());
        }
      }
      folders = toStringArray(foldersMap);
      sheets = toStringArray(sheetsMap);
      int size = subConfigurationsMetaData.length;
      if ( configEntryNames != null ) {
        size += configEntryNames.length;
      }
      if (fileNames != null) {
        size += fileNames.length;
      }
      result = new ObjectName[size];
      Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
      String subConfigContainmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationNode";
      String propertiesContainmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationProperties";
      String valueEntryContainmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationValueEntry";
      String fileContainmentPart= "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationFile";
      for (int i = 0; i < folders.length; i++) {
        Map objectNameProperties = new HashMap();
        String subConfigurationPath = path + "/" + folders[i];
        objectNameProperties.put("Path", subConfigurationPath);
        objectNameProperties.put("Name", folders[i]);
        objectNameProperties.put("ConfigType", "configuration");
        try {
          result[i] = ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeConfigurationNode", subConfigContainmentPart, objectNameProperties, ancestorsKeyProperties);
        } catch (MalformedObjectNameException mone) {
          LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationNode", mone);
        }
      }
      int position = folders.length;
      for (int i = 0; i < sheets.length; i++) {
        Map objectNameProperties = new HashMap();
        String propertySheetPath = path + "/" + sheets[i];
        objectNameProperties.put("Path", propertySheetPath);
        objectNameProperties.put("Name", sheets[i]);
        objectNameProperties.put("ConfigType", "property sheet");
        try {
          result[position + i] = ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeConfigurationProperties", propertiesContainmentPart, objectNameProperties, ancestorsKeyProperties);
        } catch (MalformedObjectNameException mone) {
          LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationProperties", mone);
        }
      }
      position += sheets.length;
      if (configEntryNames != null) {
        for (int i = 0; i < configEntryNames.length; i++) {
          Map objectNameProperties = new HashMap();
          // Value entries and files carry their parent's path; the Name key tells them apart.
          String configEntryPath = path;
          objectNameProperties.put("Path", configEntryPath);
          objectNameProperties.put("Name", configEntryNames[i]);
          objectNameProperties.put("ConfigType", "value entry");
          try {
            result[position + i] = ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeConfigurationValueEntry", valueEntryContainmentPart, objectNameProperties, ancestorsKeyProperties);
          } catch (MalformedObjectNameException mone) {
            LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationValueEntry", mone);
          }
        }
        position += configEntryNames.length;
      }
      if (fileNames != null) {
        for (int i = 0; i < fileNames.length; i++) {
          Map objectNameProperties = new HashMap();
          String fileEntryPath = path;
          objectNameProperties.put("Path", fileEntryPath);
          objectNameProperties.put("Name", fileNames[i]);
          objectNameProperties.put("ConfigType", "file");
          try {
            result[position + i] = ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeConfigurationFile", fileContainmentPart, objectNameProperties, ancestorsKeyProperties);
          } catch (MalformedObjectNameException mone) {
            LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationFile", mone);
          }
        }
      }
    } finally {
      if (configuration != null) {
        cfgHandler.closeConfiguration(configuration);
      }
    }

    if (result.length == 0) {
      result = null;
    }
    return result;
  }

  public ObjectName[] getInstanceTemplatesFromCustomTemplate(CommonClusterFactory commonClusterFactory, ConfigurationHandlerFactory configurationHandlerFactory, ObjectName objectName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    List resultList = new ArrayList();

    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName, false);
    String customTemplateIdentifier = ConfigObjectNameFactory.getConfigurationTemplateInstanceID(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    // 30 is the level constant used for custom templates here and 40 for instance templates. Only
    // children with a readable instance profile are listed.
    ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(30, customTemplateIdentifier);
    ConfigurationLevel[] configurationLevels = configurationLevel.getChildren();

    if ((configurationLevels == null) || (configurationLevels.length < 1)) {
      LOCATION.warningT("No children returned form configuration for template " + customTemplateIdentifier);
      return null;
    }

    String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstanceTemplate";

    for (int i = 0; i < configurationLevels.length; i++) {
      String levelIdentifier = configurationLevels[i].getLevelIdentifier();
      if (checkInstanceProfile(configurationHandlerFactory, levelIdentifier)) {
        Map objectNameMap = new HashMap();
        objectNameMap.put("InstanceID", levelIdentifier);
        objectNameMap.put("ConfigurationLevel", "instance");
        try {
          resultList.add(ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeInstanceTemplate", containmentPart, objectNameMap, ancestorsKeyProperties));
        } catch (MalformedObjectNameException mone) {
          LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeInstanceTemplate", mone);
        }
      }
    }

    if (resultList.size() == 0) {
      return null;
    }

    ObjectName[] result = (ObjectName[]) resultList.toArray(new ObjectName[resultList.size()]);
    sort(result, "SAP_ITSAMJ2eeInstanceTemplate.InstanceID");
    return result;
  }

  /**
   * Returns <code>ObjectName</code> array of SAP_ITSAMJ2eeServiceConfiguration
   * instances that belong to a given SAP_ITSAMJ2eeConfigurationTemplate
   * instance.
   * @param commonClusterFactory used to obtain the <code>ConfigurationLevel</code>
   * instance representing the given SAP_ITSAMJ2eeConfigurationTemplate
   * @param objectName an <code>ObjectName</code> instance representing an
   * SAP_ITSAMJ2eeConfigurationTemplate instance. The <code>ObjectName</code>
   * properties and the CIM class are used to get all necessary information
   * for building the array of <code>ObjectNames</code> to be returned
   * @return Array of <code>ObjectName</code> instances of the
   * SAP_ITSAMJ2eeServiceConfiguration CIM class that belong to the given
   * SAP_ITSAMJ2eeConfigurationTemplate instance.
   * @throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException if no configuration node, which to read
   * from, is available with the configuration handler
   * @throws ClusterConfigurationException is some problem with reading the
   * configuration occurs
   */
  public ObjectName[] getServiceCfgsFromCustomTemplate(CommonClusterFactory commonClusterFactory,
      ObjectName objectName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    //Results are composed of all properties from the parent plus the name
    String customTemplateIdentifier = ConfigObjectNameFactory.getConfigurationTemplateInstanceID(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(30, customTemplateIdentifier);
    String customTemplateName = configurationLevel.getLevelIdentifier();
    // The template key is overwritten with the level's own identifier.
    ancestorsKeyProperties.put(ConfigObjectNameFactory.SAP_ITSAMJ2eeConfigurationTemplate_Key_Properties[0], customTemplateName);
    ComponentHandler componentHandler = configurationLevel.getComponentAccess();
    // (byte) 0x0B is the component type passed for services throughout this class.
    String[] serviceNames = componentHandler.listComponentNames((byte) 0x0B);
    ObjectName[] result = new ObjectName[serviceNames.length];
    String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationTemplate.SAP_ITSAMJ2eeServiceConfiguration";
    for (int i = 0; i < serviceNames.length; i++) {
      Map objectNameMap = new HashMap();
      objectNameMap.put("InstanceID", serviceNames[i]);
      try {
        result[i] = ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeServiceConfiguration", containmentPart, objectNameMap, ancestorsKeyProperties);
      } catch (MalformedObjectNameException mone) {
        LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeServiceConfiguration", mone);
      }
    }
    sort(result, "SAP_ITSAMJ2eeServiceConfiguration.InstanceID");
    return result;
  }

  public ObjectName[] getKernelManagerCfgsFromCustomTemplate(CommonClusterFactory commonClusterFactory, ObjectName objectName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    String customTemplateIdentifier = ConfigObjectNameFactory.getConfigurationTemplateInstanceID(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(30, customTemplateIdentifier);
    ManagerHandler managerHandler = configurationLevel.getManagerAccess();
    String[] managerNames = managerHandler.listManagerNames();
    ObjectName[] result = new ObjectName[managerNames.length];
    String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationTemplate.SAP_ITSAMJ2eeKernelManagerConfiguration";
    for (int i = 0; i < managerNames.length; i++) {
      Map objectNameMap = new HashMap();
      objectNameMap.put("InstanceID", managerNames[i]);
      try {
        result[i] = ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeKernelManagerConfiguration", containmentPart, objectNameMap, ancestorsKeyProperties);
      } catch (MalformedObjectNameException mone) {
        LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeKernelManagerConfiguration", mone);
      }
    }
    sort(result, "SAP_ITSAMJ2eeKernelManagerConfiguration.InstanceID");
    return result;
  }

  /**
   * Returns <code>ObjectName</code> array of SAP_ITSAMJ2eeApplicationConfiguration
   * instances that belong to a given SAP_ITSAMJ2eeConfigurationTemplate
   * instance.
   * @param commonClusterFactory used to obtain the <code>ConfigurationLevel</code>
   * instance representing the given SAP_ITSAMJ2eeConfigurationTemplate
   * @param objectName an <code>ObjectName</code> instance representing an
   * SAP_ITSAMJ2eeConfigurationTemplate instance. The <code>ObjectName</code>
   * properties and the CIM class are used to get all necessary information
   * for building the array of <code>ObjectNames</code> to be returned
   * @return Array of <code>ObjectName</code> instances of the
   * SAP_ITSAMJ2eeApplicationConfiguration CIM class that belong to the given
   * SAP_ITSAMJ2eeConfigurationTemplate instance.
   * @throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException if no configuration node, which to read
   * from, is available with the configuration handler
   * @throws ClusterConfigurationException is some problem with reading the
   * configuration occurs
   */
  public ObjectName[] getApplicationCfgsFromCustomTemplate(CommonClusterFactory commonClusterFactory, ObjectName objectName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    String customTemplateIdentifier = ConfigObjectNameFactory.getConfigurationTemplateInstanceID(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationTemplate.SAP_ITSAMJ2eeApplicationConfiguration";
    ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(30, customTemplateIdentifier);
    ApplicationHandler applicationHandler = configurationLevel.getApplicationAccess();
    String[] vendors = applicationHandler.listVendors();
    List arrayList = new ArrayList();
    String[] applicationNames = null;
    // Applications from all vendors are gathered and sorted by name only. Names equal across
    // vendors keep vendor order.
    for (int j = 0; j < vendors.length; j++) {
      applicationNames = applicationHandler.listApplicationNames(vendors[j]);
      for (int i = 0; i < applicationNames.length; i++) {
        Map objectNameMap = new HashMap();
        objectNameMap.put("InstanceID", applicationNames[i]);
        objectNameMap.put("ApplicationVendor", vendors[j]);
        try {
          arrayList.add(ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeApplicationConfiguration", containmentPart, objectNameMap, ancestorsKeyProperties));
        } catch (MalformedObjectNameException mone) {
          LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeApplicationConfiguration", mone);
        }
      }
    }
    ObjectName[] result = (ObjectName[]) arrayList.toArray(new ObjectName[arrayList.size()]);
    sort(result, "SAP_ITSAMJ2eeApplicationConfiguration.InstanceID");
    return result;
  }

  /**
   * Returns <code>ObjectName</code> array of SAP_ITSAMJ2eeServiceConfiguration
   * instances that belong to a given SAP_ITSAMJ2eeInstanceTemplate instance.
   * @param commonClusterFactory used to obtain the <code>ConfigurationLevel</code>
   * instance representing the given SAP_ITSAMJ2eeInstanceTemplate
   * @param objectName an <code>ObjectName</code> instance representing an
   * SAP_ITSAMJ2eeInstanceTemplate instance. The <code>ObjectName</code>
   * properties and the CIM class are used to get all necessary information
   * for building the array of <code>ObjectNames</code> to be returned
   * @return Array of <code>ObjectName</code> instances of the
   * SAP_ITSAMJ2eeServiceConfiguration CIM class that belong to the given
   * SAP_ITSAMJ2eeInstanceTemplate instance.
   * @throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException if no configuration node, which to read
   * from, is available with the configuration handler
   * @throws ClusterConfigurationException is some problem with reading the
   * configuration occurs
   */
  public ObjectName[] getServiceCfgsFromInstanceTemplate(CommonClusterFactory commonClusterFactory, ObjectName objectName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    String instanceTemplateIdentifier = ConfigObjectNameFactory.getInstanceTemplateInstanceID(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(40, instanceTemplateIdentifier);
    ComponentHandler componentHandler = configurationLevel.getComponentAccess();
    String[] serviceNames = componentHandler.listComponentNames((byte) 0x0B);
    ObjectName[] result = new ObjectName[serviceNames.length];
    String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstanceTemplate.SAP_ITSAMJ2eeServiceConfiguration";
    for (int i = 0; i < serviceNames.length; i++) {
      Map objectNameMap = new HashMap();
      objectNameMap.put("InstanceID", serviceNames[i]);
      try {
        result[i] = ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeServiceConfiguration", containmentPart, objectNameMap, ancestorsKeyProperties);
      } catch (MalformedObjectNameException mone) {
        LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeServiceConfiguration", mone);
      }
    }
    sort(result, "SAP_ITSAMJ2eeServiceConfiguration.InstanceID");
    return result;
  }

  public ObjectName[] getKernelManagerCfgsFromInstanceTemplate(CommonClusterFactory commonClusterFactory, ObjectName objectName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    String instanceTemplateIdentifier = ConfigObjectNameFactory.getInstanceTemplateInstanceID(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(40, instanceTemplateIdentifier);
    ManagerHandler managerHandler = configurationLevel.getManagerAccess();
    String[] managerNames = managerHandler.listManagerNames();
    ObjectName[] result = new ObjectName[managerNames.length];
    String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstanceTemplate.SAP_ITSAMJ2eeKernelManagerConfiguration";
    for (int i = 0; i < managerNames.length; i++) {
      Map objectNameMap = new HashMap();
      objectNameMap.put("InstanceID", managerNames[i]);
      try {
        result[i] = ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeKernelManagerConfiguration", containmentPart, objectNameMap, ancestorsKeyProperties);
      } catch (MalformedObjectNameException mone) {
        LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeKernelManagerConfiguration", mone);
      }
    }
    sort(result, "SAP_ITSAMJ2eeKernelManagerConfiguration.InstanceID");
    return result;
  }

  /**
   * Returns <code>ObjectName</code> array of SAP_ITSAMJ2eeApplicationConfiguration
   * instances that belong to a given SAP_ITSAMJ2eeInstanceTemplate instance.
   * @param commonClusterFactory used to obtain the <code>ConfigurationLevel</code>
   * instance representing the given SAP_ITSAMJ2eeInstanceTemplate
   * @param objectName an <code>ObjectName</code> instance representing an
   * SAP_ITSAMJ2eeInstanceTemplate instance. The <code>ObjectName</code>
   * properties and the CIM class are used to get all necessary information
   * for building the array of <code>ObjectNames</code> to be returned
   * @return Array of <code>ObjectName</code> instances of the
   * SAP_ITSAMJ2eeApplicationConfiguration CIM class that belong to the given
   * SAP_ITSAMJ2eeInstanceTemplate instance.
   * @throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException if no configuration node, which to read
   * from, is available with the configuration handler
   * @throws ClusterConfigurationException is some problem with reading the
   * configuration occurs
   */
  public ObjectName[] getApplicationCfgsFromInstanceTemplate(CommonClusterFactory commonClusterFactory, ObjectName objectName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    String instanceTemplateIdentifier = ConfigObjectNameFactory.getInstanceTemplateInstanceID(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstanceTemplate.SAP_ITSAMJ2eeApplicationConfiguration";
    ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(40, instanceTemplateIdentifier);
    ApplicationHandler applicationHandler = configurationLevel.getApplicationAccess();
    String[] vendors = applicationHandler.listVendors();
    List arrayList = new ArrayList();
    String[] applicationNames = null;
    for (int j = 0; j < vendors.length; j++) {
      applicationNames = applicationHandler.listApplicationNames(vendors[j]);
      for (int i = 0; i < applicationNames.length; i++) {
        Map objectNameMap = new HashMap();
        objectNameMap.put("InstanceID", applicationNames[i]);
        objectNameMap.put("ApplicationVendor", vendors[j]);
        try {
          arrayList.add(ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeApplicationConfiguration", containmentPart, objectNameMap, ancestorsKeyProperties));
        } catch (MalformedObjectNameException mone) {
          LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeApplicationConfiguration", mone);
        }
      }
    }
    ObjectName[] result = (ObjectName[]) arrayList.toArray(new ObjectName[arrayList.size()]);
    sort(result, "SAP_ITSAMJ2eeApplicationConfiguration.InstanceID");
    return result;
  }

  /**
   * Returns the <code>ObjectName</code> of the configuration template
   * (custom or instance template) to which the given configuration belongs to.
   * @param commonClusterFactory the cluster factory
   * @param objectName an <code>ObjectName</code> instance representing the
   * configuration for which the template is to be returned
   * @return <code>ObjectName</code> of a SAP_ITSAMJ2eeConfigurationTemplate
   * or SAP_ITSAMJ2eeInstanceTemplate instance, or <code>null</code>
   * @throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException is no configuration node is found at the
   * given path
   * @throws ClusterConfigurationException is some problem with reading the
   * configuration occurs
   */
  public ObjectName getTemplateFromComponentConfiguration(CommonClusterFactory commonClusterFactory, ObjectName objectName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    String cimClass = ConfigObjectNameFactory.getCIMClass(objectName);
    String containingTemplateName = null;
    String configurationLevelType = null;
    // Unknown CIM classes leave the level type null, and null is returned.
    if ("SAP_ITSAMJ2eeServiceConfiguration".equals(cimClass)) {
      containingTemplateName = ConfigObjectNameFactory.getServiceConfigurationTemplateName(objectName);
      configurationLevelType = ConfigObjectNameFactory.getServiceConfigurationConfigurationLevelType(objectName);
    } else if ("SAP_ITSAMJ2eeKernelManagerConfiguration".equals(cimClass)) {
      containingTemplateName = ConfigObjectNameFactory.getKernelManagerConfigurationTemplateName(objectName);
      configurationLevelType = ConfigObjectNameFactory.getKernelManagerConfigurationConfigurationLevelType(objectName);
    } else if ("SAP_ITSAMJ2eeApplicationConfiguration".equals(cimClass)) {
      containingTemplateName = ConfigObjectNameFactory.getApplicationConfigurationTemplateName(objectName);
      configurationLevelType = ConfigObjectNameFactory.getApplicationConfigurationConfigurationLevelType(objectName);
    }
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName, false);
    Map objectNameMap = new HashMap();
    objectNameMap.put("InstanceID", containingTemplateName);
    objectNameMap.put("ConfigurationLevel", configurationLevelType);
    String containmentPart = null;
    if ("custom".equals(configurationLevelType)) {
      containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationTemplate";
      try {
        return ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeConfigurationTemplate", containmentPart, objectNameMap, ancestorsKeyProperties);
      } catch (MalformedObjectNameException mone) {
        LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationTemplate " + containingTemplateName, mone);
      }
    } else if ("instance".equals(configurationLevelType)) {
      containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstanceTemplate";
      try {
        return ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeInstanceTemplate", containmentPart, objectNameMap, ancestorsKeyProperties);
      } catch (MalformedObjectNameException mone) {
        LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeInstanceTemplate " + containingTemplateName, mone);
      }
    }
    return null;
  }

  /**
   * Returns the <code>ObjectName</code> instance representing the
   * <code>SAP_ITSAMJ2eeApplicationConfiguration</code> instance representing
   * a configuration for the given application component at the CUSTOM
   * configuration level represented with an <code>ObjectName</code> instance.
   * (the name of the custom level is taken from the <code>ObjectName</code>
   * instance).
   * @param commonClusterFactory used to obtain the <code>ConfigurationLevel</code>
   * instance representing the configuration level to which the desired
   * SAP_ITSAMJ2eeApplicationConfiguration belongs to
   * @param objectName an <code>ObjectName</code> instance representing the
   * custom configuration template (or its nearest ancestor represented with
   * SAP_ITSAMJ2eeCluster instance with ConfigurationLevel property CUSTOM
   * @param applicationVendor the name of the vendor of the application,
   * which should be available with the <code>ConfigurationLevel</code>
   * @param applicationName the name of the application component,
   * which configuration should be searched for
   * @return <code>ObjectName</code> of the SAP_ITSAMJ2eeApplicationConfiguration
   * instance representing the configuration for the desired application component
   * at the desired level
   * @throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException is if a configuration node is not found at
   * the applied path
   * @throws ClusterConfigurationException is some access error occurs
   */
  public ObjectName getApplicationCfgFromCustomTemplate(CommonClusterFactory commonClusterFactory, ObjectName objectName, String applicationVendor, String applicationName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    String customTemplateIdentifier = ConfigObjectNameFactory.getConfigurationTemplateInstanceID(objectName);
    ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(30, customTemplateIdentifier);
    ApplicationHandler applicationHandler = configurationLevel.getApplicationAccess();
    String[] vendors = applicationHandler.listVendors();
    // The names list is fetched for every vendor even though only the matching vendor is searched.
    // A matching vendor without the application returns null at once.
    for (int j = 0; j < vendors.length; j++) {
      String[] applicationNames = applicationHandler.listApplicationNames(vendors[j]);
      if (vendors[j].equals(applicationVendor)) {
        for (int i = 0; i < applicationNames.length; i++) {
          if (applicationNames[i].equals(applicationName)) {
            String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
            Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
            String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationTemplate.SAP_ITSAMJ2eeApplicationConfiguration";
            Map objectNameMap = new HashMap();
            objectNameMap.put("InstanceID", applicationName);
            objectNameMap.put("ApplicationVendor", applicationVendor);
            try {
              return ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeApplicationConfiguration", containmentPart, objectNameMap, ancestorsKeyProperties);
            } catch (MalformedObjectNameException mone) {
              LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeApplicationConfiguration", mone);
            }
          }
        }
        return null;
      }
    }
    return null;
  }

  /**
   * Returns the <code>ObjectName</code> instance representing the
   * <code>SAP_ITSAMJ2eeApplicationConfiguration</code> instance representing
   * a configuration for the given application component at the INSTANCE
   * template level.
   * @param commonClusterFactory used to obtain the <code>ConfigurationLevel</code>
   * instance representing the configuration level to which the desired
   * SAP_ITSAMJ2eeApplicationConfiguration belongs to
   * @param objectName an <code>ObjectName</code> instance representing the
   * instance configuration template (or its nearest ancestor represented with
   * SAP_ITSAMJ2eeCluster instance with ConfigurationLevel property INSTANCE)
   * @param applicationVendor the name of the vendor of the application,
   * which should be available with the <code>ConfigurationLevel</code>
   * @param applicationName the name of the application component,
   * which configuration should be searched for
   * @return <code>ObjectName</code> of the SAP_ITSAMJ2eeApplicationConfiguration
   * instance representing the configuration for the desired application component
   * at the desired level
   * @throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException is if a configuration node is not found at
   * the applied path
   * @throws ClusterConfigurationException is some access error occurs
   */
  public ObjectName getApplicationCfgFromInstanceTemplate(CommonClusterFactory commonClusterFactory, ObjectName objectName, String applicationVendor, String applicationName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    String instanceTemplateIdentifier = ConfigObjectNameFactory.getInstanceTemplateInstanceID(objectName);
    ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(40, instanceTemplateIdentifier);
    ApplicationHandler applicationHandler = configurationLevel.getApplicationAccess();
    String[] vendors = applicationHandler.listVendors();
    for (int j = 0; j < vendors.length; j++) {
      String[] applicationNames = applicationHandler.listApplicationNames(vendors[j]);
      if (vendors[j].equals(applicationVendor)) {
        for (int i = 0; i < applicationNames.length; i++) {
          if (applicationNames[i].equals(applicationName)) {
            String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
            Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
            String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstanceTemplate.SAP_ITSAMJ2eeApplicationConfiguration";
            Map objectNameMap = new HashMap();
            objectNameMap.put("InstanceID", applicationName);
            objectNameMap.put("ApplicationVendor", applicationVendor);
            try {
              return ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeApplicationConfiguration", containmentPart, objectNameMap, ancestorsKeyProperties);
            } catch (MalformedObjectNameException mone) {
              LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeApplicationConfiguration", mone);
            }
          }
        }
        return null;
      }
    }
    return null;
  }

  /**
   * Returns the <code>ObjectName</code> instance representing the
   * <code>SAP_ITSAMJ2eeServiceConfiguration</code> instance representing a
   * configuration for the given service at the CUSTOM configuration level.
   * Depending on the value of <code>makeDBCheck</code> the service is or
   * is not checked against the services available in the configuration level.
   * @param commonClusterFactory used to obtain the <code>ConfigurationLevel</code>
   * instance representing the configuration level to which the desired
   * SAP_ITSAMJ2eeServiceConfiguration belongs to.
   * @param objectName an <code>ObjectName</code> instance representing the
   * custom configuration level (or its nearest ancestor represented with
   * SAP_ITSAMJ2eeCluster instance with ConfigurationLevel property CUSTOM)
   * @param serviceCfgName the name of the service
   * @param makeDBCheck a flag to specify if there should be a check if the
   * service is availabe with the configuration level represented by the
   * <code>ObjectName</code> instance. If a check is made, the operation
   * succeeds only if the given service name matches a name of a service
   * available with the configuration level. Otherwise the operation succeeds
   * in all cases with no check for the possibility of the service name to
   * be a name of an existing in the configuration level service
   * @return <code>ObjectName</code> of the SAP_ITSAMJ2eeServiceConfiguration
   * instance representing the configuration for the given service at the
   * given level
   * @throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException is if a configuration node is not found at
   * the applied path
   * @throws ClusterConfigurationException is some access error occurs
   */
  public ObjectName getServiceCfgFromCustomTemplate(CommonClusterFactory commonClusterFactory, ObjectName objectName, String serviceCfgName, boolean makeDBCheck) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    String customTemplateIdentifier = ConfigObjectNameFactory.getConfigurationTemplateInstanceID(objectName);
    // Without the DB check an ObjectName is built for any name, whether or not that service
    // exists.
    if (makeDBCheck) {
      ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(30, customTemplateIdentifier);
      String[] services = configurationLevel.getComponentAccess().listComponentNames((byte) 0x0B);
      boolean serviceFoundInDB = false;
      for (int i = 0; i < services.length; i++) {
        if (services[i].equals(serviceCfgName)) {
          serviceFoundInDB = true;
          break;
        }
      }
      if (!serviceFoundInDB) {
        LOCATION.debugT("Service " + serviceCfgName + " not present in database on custom level!");
        return null;
      }
    }
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationTemplate.SAP_ITSAMJ2eeServiceConfiguration";
    Map objectNameMap = new HashMap();
    objectNameMap.put("InstanceID", serviceCfgName);
    try {
      return ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeServiceConfiguration", containmentPart, objectNameMap, ancestorsKeyProperties);
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeServiceConfiguration", mone);
      return null;
    }
  }

  /**
   * Returns the <code>ObjectName</code> instance representing the
   * <code>SAP_ITSAMJ2eeServiceConfiguration</code> instance representing a
   * configuration for the given service at the INSTANCE configuration level.
   * Depending on the value of <code>makeDBCheck</code> the service is or
   * is not checked against the services available in the configuration level.
   * @param commonClusterFactory used to obtain the <code>ConfigurationLevel</code>
   * instance representing the configuration level to which the desired
   * SAP_ITSAMJ2eeServiceConfiguration belongs to.
   * @param objectName an <code>ObjectName</code> instance representing the
   * instance configuration level (or its nearest ancestor represented with
   * SAP_ITSAMJ2eeCluster instance with ConfigurationLevel property INSTANCE)
   * @param serviceCfgName the name of the service
   * @param makeDBCheck a flag to specify if there should be a check if the
   * service is availabe with the configuration level represented by the
   * <code>ObjectName</code> instance. If a check is made, the operation
   * succeeds only if the given service name matches the name of a service
   * available with the configuration level. Otherwise the operation succeeds
   * in all cases with no check for the possibility of the service name to
   * be a name of an existing in the configuration level service.
   * @return <code>ObjectName</code> of the SAP_ITSAMJ2eeServiceConfiguration
   * instance representing the configuration for the given service at the given
   * level.
   * @throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException is if a configuration node is not found at
   * the applied path
   * @throws ClusterConfigurationException is some access error occurs
   */
  public ObjectName getServiceCfgFromInstanceTemplate(CommonClusterFactory commonClusterFactory, ObjectName objectName, String serviceCfgName, boolean makeDBCheck) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    String instanceTemplateIdentifier = ConfigObjectNameFactory.getInstanceTemplateInstanceID(objectName);
    if (makeDBCheck) {
      ConfigurationLevel configurationLevel = commonClusterFactory.openConfigurationLevel(40, instanceTemplateIdentifier);
      String[] services = configurationLevel.getComponentAccess().listComponentNames((byte) 0x0B);
      boolean serviceFoundInDB = false;
      for (int i = 0; i < services.length; i++) {
        if (services[i].equals(serviceCfgName)) {
          serviceFoundInDB = true;
          break;
        }
      }
      if (!serviceFoundInDB) {
        LOCATION.debugT("Service " + serviceCfgName + " not present in database on instance level!");
        return null;
      }
    }
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName);
    String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstanceTemplate.SAP_ITSAMJ2eeServiceConfiguration";
    Map objectNameMap = new HashMap();
    objectNameMap.put("InstanceID", serviceCfgName);
    try {
      return ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeServiceConfiguration", containmentPart, objectNameMap, ancestorsKeyProperties);
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeServiceConfiguration", mone);
      return null;
    }
  }

  /**
   * Returns the last modification timestamp of the given property sheet
   * @param propertySheet the <code>PropertySheet</code> instance which last
   * modification timestamp is requested
   * @return long value representing the timestamp
   * @throws ConfigurationException is thrown from the call to the given
   * <code>PropertySheet</code> instance
   */
  public long getLastModificationTimeStamp(PropertySheet propertySheet) throws ConfigurationException {
    return propertySheet.getLastModificationTimeStamp();
  }

  /**
   * Returns a <code>Properties</code> instance representing the profile of
   * a system instance provided as an argument
   * @param configurationHandlerFactory a factory to obtain a
   * <code>ConfigurationValueUtility</code> instance, used to access the
   * desired instance profile
   * @param instanceID an id of the instance, which profile is requested
   * @return <code>Properties</code> instance representing the desired profile
   * @throws ConfigurationException  is some problem with the configuration occurs
   */
  public Properties getInstanceProfileProperties(ConfigurationHandlerFactory configurationHandlerFactory, String instanceID) throws ConfigurationException {
    ConfigurationValueUtility configurationValueUtility = configurationHandlerFactory.getConfigurationValueUtility();
    return configurationValueUtility.getSystemProfile(instanceID);
  }

  /**
   * Returns the profile of a given instance in an instance of an ITSAMModel
   * CIM class.
   * @param configurationHandlerFactory a factory to obtain a
   * <code>ConfigurationValueUtility</code> instance, used to access the
   * desired instance profile
   * @param instanceID an id of the instance, which profile is requested
   * @return <code>SAP_ITSAMJ2eeProperties</code> instance representing the
   * desired profile
   * @throws ConfigurationException is some problem with the configuration occurs
   * @see #getInstanceProfileProperties
   */
  public SAP_ITSAMJ2eeProperties getInstanceProfile(ConfigurationHandlerFactory configurationHandlerFactory, String instanceID) throws ConfigurationException {
    Properties properties = getInstanceProfileProperties(configurationHandlerFactory, instanceID);
    Enumeration keys = properties.propertyNames();
    String key = null;
    String value = null;
    // The array is sized by size(), but propertyNames also yields default keys. If the Properties
    // has defaults, more names than slots can appear and the array overflows.
    SAP_ITSAMProperty[] sap_ITSAMProperties = new SAP_ITSAMProperty[properties.size()];
    int i = 0;
    while (keys.hasMoreElements()) {
      key = (String) keys.nextElement();
      value = properties.getProperty(key);
      sap_ITSAMProperties[i] = new SAP_ITSAMProperty(key);
      sap_ITSAMProperties[i++].setValue(value);
    }
    return new SAP_ITSAMJ2eeProperties(sap_ITSAMProperties, "Instance profile", "Instance profile");
  }

  /**
   * Returns the custom template to which an instance template belongs to.
   * @param commonClusterFactory used to obtain the <code>ConfigurationLevel</code>
   * instance representing the configuration template to which the given
   * instance configuration (specified by the given <code>ObjectName</code>)
   * belongs to
   * @param objectName an <code>ObjectName</code> instance representing the
   * instance configuration for which the cutom template is to be returned
   * @return <code>ObjectName</code> instance representing the custom
   * configuration template to which the instance configuration belongs to
   * @throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException is thrown when the configuration hierarchy
   * is not correct and the custom configuration template is not an ancestor
   * of the instance configuration
   * @throws ClusterConfigurationException is thrown as a result of some error
   * during the configuration process
   */
  public ObjectName getCustomTemplateFromInstanceTemplate(CommonClusterFactory commonClusterFactory, ObjectName objectName) throws com.sap.engine.lib.config.api.exceptions.NameNotFoundException, ClusterConfigurationException {
    String instanceTemplateName = ConfigObjectNameFactory.getInstanceTemplateInstanceID(objectName);
    String connectionID = ConfigObjectNameFactory.getConnectionID(objectName);
    Map ancestorsKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(objectName, false);
    ConfigurationLevel instanceConfiguraionLevel = commonClusterFactory.openConfigurationLevel(40, instanceTemplateName);
    // Assumes the instance level's parent is the custom template, which is reported as "custom".
    ConfigurationLevel parentConfigurationLevel = instanceConfiguraionLevel.getParent();
    String parentTemplateName = parentConfigurationLevel.getLevelIdentifier();
    String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationTemplate";
    Map objectNameMap = new HashMap();
    objectNameMap.put("InstanceID", parentTemplateName);
    objectNameMap.put("ConfigurationLevel", "custom");
    try {
      return ConfigObjectNameFactory.createNameFor("", connectionID, "SAP_ITSAMJ2eeConfigurationTemplate", containmentPart, objectNameMap, ancestorsKeyProperties);
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationTemplate", mone);
      return null;
    }
  }

  /**
   * Returns <code>ObjectName</code> array of SAP_ITSAMJ2eeConfigurationTemplate
   * instances available with the SAP_ITSAMJ2eeCluster instance given with param
   * <code>j2eeClusterObjectName</code>
   * @param commonClusterFactory retrieves data about the custom templates
   * available with the cluster data repository
   * @param j2eeClusterObjectName an <code>ObjectName</code> instance, which
   * properties and the name of the CIM class are used to compute the array
   * of <code>ObjectNames</code>
   * @param providerConnectionID identifies the CIM provider connection which
   * processes the object name properties and creates the array of the requested
   * ObjectNames
   * @return Array of <code>ObjectNames</code> representing the
   * SAP_ITSAMJ2eeConfigurationTemplate instances available with the desired
   * cluster node (represented with the param <code>j2eeClusterObjectName</code>)
   */
  public ObjectName[] getSAP_ITSAMJ2eeClusterTemplateNames(CommonClusterFactory commonClusterFactory, ObjectName j2eeClusterObjectName, String providerConnectionID) {
    ObjectName[] result = null;
    try {
      // Result slots whose name could not be built remain null. Failure to list the templates
      // returns null.
      String templateNames[] = commonClusterFactory.listIdentifiers(30);
      String type = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationTemplate";
      Map parentKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(j2eeClusterObjectName);
      result = new ObjectName[templateNames.length];
      for (int i = 0; i < templateNames.length; i++) {
        Map objectNameProperties = new HashMap();
        try {
          objectNameProperties.put("InstanceID", templateNames[i]);
          objectNameProperties.put("ConfigurationLevel", "custom");
          result[i] = ConfigObjectNameFactory.createNameFor("", providerConnectionID, "SAP_ITSAMJ2eeConfigurationTemplate", type, objectNameProperties, parentKeyProperties);
        } catch (MalformedObjectNameException mone) {
          LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationTemplate", mone);
        }
      }
    } catch (ClusterConfigurationException cce) {
      LOCATION.traceThrowableT(500, "unable to read cluster templates", cce);
    }
    return result;
  }

  /**
   * Returns <code>ObjectName</code> array of SAP_ITSAMJ2eeInstanceTemplate
   * instances available with the SAP_ITSAMJ2eeCluster instance given with
   * param <code>j2eeClusterObjectName</code>
   * @param commonClusterFactory retrieves data about the instance templates
   * available with the cluster data repository
   * @param configurationHandlerFactory retrieves data about the instance
   * profile of every instance of the template. If instance profile is not
   * available, no <code>ObjectName</code> is created for this template instance
   * @param j2eeClusterObjectName an <code>ObjectName</code> instance, which
   * properties and the name of the CIM class are used to compute the array
   * of <code>ObjectNames</code>
   * @param providerConnectionID identifies the CIM provider connection which
   * processes the object name properties and creates the array of the requested
   * ObjectNames
   * @return Array of <code>ObjectNames</code> representing the
   * SAP_ITSAMJ2eeInstanceTemplate instances available with the desired
   * cluster node (represented with the param <code>j2eeClusterObjectName</code>)
   */
  public ObjectName[] getSAP_ITSAMJ2eeInstanceTemplateNames(CommonClusterFactory commonClusterFactory, ConfigurationHandlerFactory configurationHandlerFactory, ObjectName j2eeClusterObjectName, String providerConnectionID) {
    List resultList = new ArrayList();
    try {
      String instanceTemplateNames[] = commonClusterFactory.listIdentifiers(40);
      String type = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstanceTemplate";
      Map parentKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(j2eeClusterObjectName);
      for (int i = 0; i < instanceTemplateNames.length; i++) {
        if (checkInstanceProfile(configurationHandlerFactory, instanceTemplateNames[i])) {
          Map objectNameProperties = new HashMap();
          try {
            objectNameProperties.put("InstanceID", instanceTemplateNames[i]);
            objectNameProperties.put("ConfigurationLevel", "instance");
            resultList.add(ConfigObjectNameFactory.createNameFor("", providerConnectionID, "SAP_ITSAMJ2eeInstanceTemplate", type, objectNameProperties, parentKeyProperties));
          } catch (MalformedObjectNameException mone) {
            LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeInstanceTemplate", mone);
          }
        }
      }
    } catch (ClusterConfigurationException cce) {
      LOCATION.traceThrowableT(500, "unable to read instance templates", cce);
    }
    // An empty list returns null rather than an empty array.
    return resultList.size()==0 ? null : (ObjectName[]) resultList.toArray(new ObjectName[resultList.size()]);
  }

  public ObjectName[] objectNameToArray(ObjectName objectName) {
    ObjectName[] result = null;
    if(objectName != null){
      result = new ObjectName[] {objectName};
    }
    return result;
  }

  /**
   * Returns <code>ObjectName</code> array of SAP_ITSAMJ2eeConfigurationNode
   * instances representing the root configuration nodes available with a
   * desired cluster node, represented with the param <code>j2eeClusterObjectName</code>
   * @param configurationHandlerFactory used to obtain a <code>ConfigurationHandler</code>
   * instance used to read the available root configuration nodes
   * @param j2eeClusterObjectName an <code>ObjectName</code> instance, which
   * properties and the name of the CIM class are used to compute the array
   * of <code>ObjectNames</code>
   * @param providerConnectionID identifies the CIM provider connection which
   * processes the object name properties and creates the array of the requested
   * ObjectNames
   * @return Array of <code>ObjectNames</code> representing the
   * SAP_ITSAMJ2eeConfigurationNode instances available with the desired
   * cluster node (represented with the param <code>j2eeClusterObjectName</code>)
   */
  public ObjectName[] getSAP_ITSAMJ2eeConfigurationRootNames(ConfigurationHandlerFactory configurationHandlerFactory, ObjectName j2eeClusterObjectName, String providerConnectionID) {
    ObjectName[] result = null;
    // A null connection ID returns null without reading anything.
    if(providerConnectionID != null){
      try {
        ConfigurationHandler configurationHandler = configurationHandlerFactory.getConfigurationHandler();
        ConfigMetaData[] rootConfigsMetaData = configurationHandler.getAllRootConfigsMetaData();
        String type = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeConfigurationNode";
        Map parentKeyProperties = ConfigObjectNameFactory.getParentKeyProperties(j2eeClusterObjectName);
        result = new ObjectName[rootConfigsMetaData.length];
        for (int i = 0; i < rootConfigsMetaData.length; i++) {
          Map objectNameProperties = new HashMap();
          String path = rootConfigsMetaData[i].getConfigurationPath();
          String name = rootConfigsMetaData[i].getName();
          objectNameProperties.put("Path", path);
          objectNameProperties.put("Name", name);
          objectNameProperties.put("ConfigType", "configuration");
          try {
            result[i] = ConfigObjectNameFactory.createNameFor("", providerConnectionID, "SAP_ITSAMJ2eeConfigurationNode", type, objectNameProperties, parentKeyProperties);
          } catch (MalformedObjectNameException mone) {
            LOCATION.traceThrowableT(500, "unable to create ObjectName for SAP_ITSAMJ2eeConfigurationNode", mone);
          }
        }
      } catch (ConfigurationException ce) {
        LOCATION.traceThrowableT(500, "unable to get root configurations metadata", ce);
      }
    }
    return result;
  }

  /**
   * Returns the <code>ObjectName</code>s of the SAP_ITSAMJ2eeApplicationInstance
   * instances of the given application that belong to the given J2EE instance.
   * @param itsamModelHelper used to obtain the MBean server and the
   * SAP_ITSAMJ2eeInstance <code>ObjectName</code>
   * @param j2eeInstanceID the id of the J2EE instance
   * @param applicationVendorName the vendor of the application
   * @param applicationConfigurationName the name of the application
   * @return Array of <code>ObjectNames</code> of the matching
   * SAP_ITSAMJ2eeApplicationInstance instances or <code>null</code> if none
   * is found
   */
  public ObjectName[] getApplicationInstances(ITSAMModelHelper itsamModelHelper, String j2eeInstanceID, String applicationVendorName, String applicationConfigurationName) {

    MBeanServer mBeanServer = itsamModelHelper.getMBeanServer();

    String instNameKeyProperty = "SAP_ITSAMJ2eeInstance.Name";

    ObjectName j2eeInstanceObjectName = itsamModelHelper.getSAP_ITSAMJ2eeInstance(j2eeInstanceID);
    String j2eeClusterName = j2eeInstanceObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name");
    String j2eeClusterCreationClassName = j2eeInstanceObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName");
    String j2eeInstanceName = j2eeInstanceObjectName.getKeyProperty("SAP_ITSAMJ2eeInstance.Name");
    // The value read here is discarded.
    j2eeInstanceObjectName.getKeyProperty("SAP_ITSAMJ2eeInstance.CreationClassName");

    // Get all the SAP_ITSAMJ2eeApplicationInstances.
    String containmentPart = "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeApplicationInstance";
    Hashtable objectNameMap = new Hashtable();
    objectNameMap.put("SAP_ITSAMJ2eeApplicationInstance.Name", applicationVendorName + "/" + applicationConfigurationName);
    objectNameMap.put("cimclass", "SAP_ITSAMJ2eeApplicationInstance");
    objectNameMap.put("type", containmentPart);
    objectNameMap.put("SAP_ITSAMJ2eeCluster.Name", j2eeClusterName);
    objectNameMap.put("SAP_ITSAMJ2eeCluster.CreationClassName", j2eeClusterCreationClassName);
    objectNameMap.put("SAP_ITSAMJ2eeApplicationInstance.CreationClassName", "SAP_ITSAMJ2eeApplicationInstance");

    Set<ObjectName> appInstanceObjectNames = null;
    Set<ObjectName> result = null;
    try {
      ObjectName queryPattern = new ObjectName("",
          objectNameMap);
      String stringPattern = queryPattern.toString();
      // Add the wildcard so that the query matches ObjectNames with further key properties
      stringPattern = stringPattern + ",*";
      queryPattern = new ObjectName(stringPattern);
      appInstanceObjectNames = mBeanServer.queryNames(queryPattern, null);
    } catch (MalformedObjectNameException mone) {
      LOCATION.traceThrowableT(500,
        "Error while creating ObjectNames for SAP_ITSAMJ2eeApplicationInstance for configuration " + applicationConfigurationName + ": " + mone, mone);
    }
    if (appInstanceObjectNames != null && appInstanceObjectNames.size() > 0) {
      result = new HashSet<ObjectName>(appInstanceObjectNames.size());
      // Keep only the application instances which belong to the given J2EE instance
      for (ObjectName appInstON : appInstanceObjectNames) {
        String instName = appInstON.getKeyProperty(instNameKeyProperty);
        // A matching name without the instance key throws NullPointerException here.
        if (instName.equals(j2eeInstanceName)) {
          result.add(appInstON);
        }
      }
      ObjectName[] objectNames = new ObjectName[result.size()];
      return  result.toArray(objectNames);
    }
    return null;
  }

  public String[][] getFilters(ConfigurationLevel level) throws ClusterConfigurationException {
    int numberOfUpperLevelFilters = 0;
    FilterHandler filterHandler = level.getFilters(true);
    List<ComponentFilter> filtersList = filterHandler.getUpperLevelsFilters();
    if (null == filtersList) {
      filtersList = filterHandler.getFilter();
    } else {
      numberOfUpperLevelFilters = filtersList.size();
      // the local filters follow the upper level filters
      filtersList.addAll(filterHandler.getFilter());
    }

    if (null == filtersList || 0 == filtersList.size())  {
      return new String[0][5];
    }

    // Each row has five fields indexed by the FILTER_INDEX constants. Inherited rows come first
    // because the local filters were appended after them.
    String[][] filters = new String[filtersList.size()][5];

    ComponentFilter filter = null;
    for (int i=0;i<filtersList.size();i++) {
      filter = filtersList.get(i);
      // Actions other than 0, 1 and 2 leave the action cell null.
      if (0 == filter.getAction()) {
        filters[i][FILTER_INDEX_ACTION] = FILTER_ACTION_START;
      }
      if (1 == filter.getAction()) {
        filters[i][FILTER_INDEX_ACTION] = FILTER_ACTION_STOP;
      }
      if (2 == filter.getAction()) {
        filters[i][FILTER_INDEX_ACTION] = FILTER_ACTION_DISABLE;
      }
      // getComponent indexes FILTER_COMPONENT directly. A value outside 0..3 throws
      // ArrayIndexOutOfBoundsException.
      filters[i][FILTER_INDEX_COMPONENT] = FILTER_COMPONENT[filter.getComponent()];
      filters[i][FILTER_INDEX_VENDOR_MASK] = filter.getVendorMask();
      filters[i][FILTER_INDEX_NAME_MASK] = filter.getNameMask();
      // Rows below the upper-level count are inherited; for example, with 2 upper-level filters,
      // rows 0 and 1 are INHERITED_FILTER.
      if (i < numberOfUpperLevelFilters) {
        filters[i][FILTER_INDEX_UPPER_LEVEL] = INHERITED_FILTER;
      } else {
        filters[i][FILTER_INDEX_UPPER_LEVEL] = LOCAL_FILTER;
      }
    }

    return filters;
  }


  /**
   * Compared two Lists of ComponentFilter and returns a TreeSet of all changes
   * that were made between them (removed elements and added elements)
   * @param task - The task of the change
   * @param newList - The new list with the changes
   * @param oldList - The old list
   * @param path - The change path
   * @return TreeSet with all the changes
   */
  public static TreeSet<String> getFiltersChanges(String task, List newList, List oldList, String path) {
    // Membership uses equals on the list elements. Messages land in a TreeSet, so they come out in
    // text order and identical messages are merged.
    String destination = " for - " + path;
    TreeSet<String> changes = new TreeSet<String>();
    String message;
    Object key;String name;
    for (int i = 0; i< newList.size(); i++) {
      key = newList.get(i);
      if(!oldList.contains(key)) {
        name = newList.get(i).toString();
        message = task + name + " was added";
        changes.add(message + destination);
      }
    }
    for (int i = 0; i< oldList.size(); i++) {
      key = oldList.get(i);
      if(!newList.contains(key)) {
        name = oldList.get(i).toString();
        message = task + name + " was removed";
        changes.add(message + destination);
      }
    }
    return changes;
  }


  /**
   * Any unrecognised action maps to disable (2), and an unrecognised component maps to all
   * components (0).
   */
  public void setFilters(ConfigurationLevel level, String[][] strList) {
    try {
      FilterHandler handler = level.getFilters(false);
      List oldList;
      try {
        // If the old filters cannot be read, oldList is null and getFiltersChanges will throw. The
        // catch below then only traces, so the new filters stay set but no changes are logged.
        oldList = handler.getFilter();
      } catch (ClusterConfigurationException cce) {
        oldList = null;
      }
      List list = new ArrayList();
      for (String[] s1 : strList) {
        String filter = "";
        String actionStr = s1[FILTER_INDEX_ACTION];
        String componentStr = s1[FILTER_INDEX_COMPONENT];

        int action = 0;
        if (FILTER_ACTION_START.equals(actionStr)) {
          action = 0;
        } else if (FILTER_ACTION_STOP.equals(actionStr)) {
          action = 1;
        } else {
          action = 2;
        }
        int component = 0;
        if (FILTERS_COMPONENT_ALL.equals(componentStr)) {
          component = 0;
        } else if (FILTERS_COMPONENT_SERVICE.equals(componentStr)) {
          component = 1;
        } else if (FILTERS_COMPONENT_LIBRARY.equals(componentStr)) {
          component = 2;
        } else if (FILTERS_COMPONENT_APPLICATION.equals(componentStr)) {
          component = 3;
        }
        list.add(handler.createRule(action, component, s1[FILTER_INDEX_VENDOR_MASK], s1[FILTER_INDEX_NAME_MASK]));
      }
      handler.setFilter(list);
      String path = level.getLevelIdentifier();
      TreeSet<String> changes = getFiltersChanges("Filter ", list, oldList, path);
      String change;
      for (Iterator<String> iter = changes.iterator(); iter.hasNext(); ) {
        change = iter.next();
        categoryChangesProperties.infoT(LOCATION, change);
      }
    } catch (Exception e) {
      level.getLevelIdentifier();
      LOCATION.traceThrowableT(500,"Failed to change the filters.",e);
      MBeanException mbe;
      // The MBeanException is thrown and caught right here, so callers never see a failure from
      // this method.
      try {
        mbe = new MBeanException(e);
        throw mbe;
      } catch (MBeanException e1) {
       LOCATION.traceThrowableT(500,"Failed to throw MBeanException",e1);
      }

    }
  }

  public String[][] NormalizeFilters(ConfigurationLevel level, String[][] filters) throws ClusterConfigurationException {
    FilterHandler filterHandler = level.getFilters(false);

    if (null == filters || 0 == filters.length) {
      return new String[0][5];
    }

    ComponentFilter[] toBeNormalized = new ComponentFilter[filters.length];
    for (int k=0;k<filters.length;k++) {
      String[] s1 = filters[k];

      String filter = "";
      String actionStr = s1[FILTER_INDEX_ACTION];
      String componentStr = s1[FILTER_INDEX_COMPONENT];

      int action = 0;
      if (FILTER_ACTION_START.equals(actionStr)) {
        action = 0;
      } else if (FILTER_ACTION_STOP.equals(actionStr)) {
        action = 1;
      } else {
        action = 2;
      }
      int component = 0;
      if (FILTERS_COMPONENT_ALL.equals(componentStr)) {
        component = 0;
      } else if (FILTERS_COMPONENT_SERVICE.equals(componentStr)) {
        component = 1;
      } else if (FILTERS_COMPONENT_LIBRARY.equals(componentStr)) {
        component = 2;
      } else if (FILTERS_COMPONENT_APPLICATION.equals(componentStr)) {
        component = 3;
      }

      toBeNormalized[k] = filterHandler.createRule(action, component, s1[FILTER_INDEX_VENDOR_MASK], s1[FILTER_INDEX_NAME_MASK]);
    }
    // Rules are built exactly as in setFilters but are only normalized, not stored. Every result
    // row is marked LOCAL_FILTER.
    ComponentFilter[] normalized = ConfigurationLibraryUtility.normalizeFilters(toBeNormalized);

    String[][] result = new String[normalized.length][5];
    ComponentFilter filter = null;
    for (int i=0;i<normalized.length;i++) {
      filter = normalized[i];
      if (0 == filter.getAction()) {
        result[i][FILTER_INDEX_ACTION] = FILTER_ACTION_START;
      }
      if (1 == filter.getAction()) {
        result[i][FILTER_INDEX_ACTION] = FILTER_ACTION_STOP;
      }
      if (2 == filter.getAction()) {
        result[i][FILTER_INDEX_ACTION] = FILTER_ACTION_DISABLE;
      }
      result[i][FILTER_INDEX_COMPONENT] = FILTER_COMPONENT[filter.getComponent()];
      result[i][FILTER_INDEX_VENDOR_MASK] = filter.getVendorMask();
      result[i][FILTER_INDEX_NAME_MASK] = filter.getNameMask();
      result[i][FILTER_INDEX_UPPER_LEVEL] = LOCAL_FILTER;
    }
    return result;
  }

  public String[][] getAllSupportedJVMParameters(ConfigurationLevel configurationLevel, int type)  throws ClusterConfigurationException {
    JVMParametersHandler jvmParametersHandler = configurationLevel.getJVMParameters(true);
    ExtendedParameters extendedParameters = null;
    // Any type other than SYSTEM_PARAMETERS or ADDITIONAL_PARAMETERS leaves the handler null, and
    // the next line throws NullPointerException.
    switch (type) {
      case SYSTEM_PARAMETERS :
       extendedParameters = jvmParametersHandler.getSystemParametersHandler();
       break;
      case ADDITIONAL_PARAMETERS :
       extendedParameters = jvmParametersHandler.getAdditionalParametersHandler();
       break;
    }
   VMOption[] supportedVMOption = extendedParameters.getVMOptions(VMOptionsUsageConstants.SUPPORTED);
   if (null == supportedVMOption || 0 ==  supportedVMOption.length) {
     return new String[0][3];
   }
   int length = supportedVMOption.length;
   String[][] allSupportedVMOptions = new String[length][3];
   for (int i=0;i<length;i++) {
     allSupportedVMOptions[i][VM_OPTION_FORMAT] = supportedVMOption[i].getFormat();
     allSupportedVMOptions[i][VM_OPTION_SYNTAX] = supportedVMOption[i].getSyntax();
     allSupportedVMOptions[i][VM_OPTION_DESCRIPTION] = supportedVMOption[i].getDescription();
   }
   return allSupportedVMOptions;
  }


  /**
   * Evaluates the parameters in context of the passed properties.
   * @param factory the factory which evaluates the parameters
   * @param instanceProfileProperties the parameters' environment
   * @param actualProperties the parameters to be evaluated
   * @param factoryType configuration level type
   * @return the evaluated properties
   * @throws ClusterConfigurationException exception which can be thrown by
   * the CommonClusterFactory
   */
  public List<SAP_ITSAM_EvaluatedVMParameter> getEvaluatedVMParams(CommonClusterFactory factory,
       Properties instanceProfileProperties, Properties actualProperties, int factoryType) throws
      ClusterConfigurationException{
   // Failed evaluations get a null value plus a result array holding the error text and the stack
   // trace. The order of the list follows the result map's key order.
   Map result = factory.evaluateVMParamsDetailedResult(actualProperties, instanceProfileProperties, factoryType);
   String value = null;
   String[] errorAndException = null;
   List<SAP_ITSAM_EvaluatedVMParameter> evaluatedVMParameters = new ArrayList<SAP_ITSAM_EvaluatedVMParameter>();
   Iterator<String> mapNames = result.keySet().iterator();
   while (mapNames.hasNext()) {
    String key = mapNames.next();
    JVMParamEvaluation prm = (JVMParamEvaluation) result.get(key);
    if (prm.isSuccessful()) {
     value = prm.getResult();
     errorAndException = null;
      } else {
      String error = "The parameter name '" + prm.getName() + "' or its value '" +
          prm.getResult() + "' is wrong.";
      Exception exception = (Exception) prm.getException();
      errorAndException = buildStringArrayResultSimpleT(error, exception);
      value = null;
    }

    SAP_ITSAM_EvaluatedVMParameter evaluatedVMParam = new SAP_ITSAM_EvaluatedVMParameter(key,
       value, errorAndException);
    evaluatedVMParameters.add(evaluatedVMParam);
   }
   return evaluatedVMParameters;
  }


  /**
   * Tests whether system start and stop scripts can be generated properly using the provided properties.
   * @param configurationLevel configuration level of the handler
   * @param vmSystemParameters the new system VM parameters
   * @param vmAdditionalParameters the new additional VM parameters
   * @return true in case validation was successful or false if it was not
   */
  public boolean checkVMStart(ConfigurationLevel configurationLevel,
			Properties vmSystemParameters,
			Properties vmAdditionalParameters) {
	  // Any exception from the validation means false; the cause is neither traced nor returned.
	  boolean result = true;
	  try{
		  JVMParametersHandler jvmParametersHandler = configurationLevel.getJVMParameters(true);
		  jvmParametersHandler.validateVMStart(vmSystemParameters, vmAdditionalParameters);
	  } catch (Exception e) {
		  result = false;
	  }
	  return result; 
  }


  public SAP_ITSAMJ2eeConfigurationProperty[] getSharedMemory(ConfigurationLevel level) throws ClusterConfigurationException {
    // Values are resolved only at the instance level (40). At other levels the raw value is
    // reported as calculated.
    boolean isInstanceLevel = level.getLevelConstant() == 40;
    ConfigurationLevel parentLevel = level.getParent();
    ShmConfiguration shmParentConfiguration = parentLevel.getShmAccess();
    ShmConfiguration shmConfiguration = level.getShmAccess();
    Properties props = shmConfiguration.getUnresolvedShmProperties();
    Properties parentProps = shmParentConfiguration.getUnresolvedShmProperties();
    SAP_ITSAMJ2eeConfigurationProperty[] result = new SAP_ITSAMJ2eeConfigurationProperty[props.size()];
    int i = 0;
    for (Object o : props.keySet()) {
      String key = (String) o;
      String value = props.getProperty(key);
      String parentValue = parentProps.getProperty(key);
      String calculatedValue = isInstanceLevel ? shmConfiguration.resolveShmPropertyValue(value) : value;

      // The flags come from the whole property set, not from each key, so every row gets the same
      // flags.
      int flags = shmConfiguration.getShmPropertiesFlags();
      int parentFlags = shmParentConfiguration.getShmPropertiesFlags();
      String shortDescription = shmConfiguration.getShortDescription(key);
      String description = shmConfiguration.getDescription(key);
      byte type = shmConfiguration.getType(key);
      boolean isLocal = shmConfiguration.isLocal(key);

      // A local key takes its default from the parent and its custom value from this level. An
      // inherited key has no custom value or flags.
      int defaultFlags = isLocal ? parentFlags : flags;
      int customFlags = isLocal ? flags : FLAGS_NONE;
      String defaultValue = isLocal ? parentValue : value;
      String customValue = isLocal ? value : null;
      String defaultCalculatedValue = null;
      if (isLocal) {
        defaultCalculatedValue = isInstanceLevel ? shmConfiguration.resolveShmPropertyValue(parentValue) : parentValue;
      } else {
        defaultCalculatedValue = isInstanceLevel ? shmConfiguration.resolveShmPropertyValue(value) : value;
      }
      // For a local key at the instance level this resolves value, which equals customValue.
      // Otherwise customValue is passed as it is.
      String customCalculatedValue = null == customValue ? null : isInstanceLevel ? shmConfiguration.resolveShmPropertyValue(value) : customValue;

      short vis = 0;
      // Range is empty and visibility is 0 for every shared memory property.
      SAP_ITSAMJ2eeConfigurationProperty property = new SAP_ITSAMJ2eeConfigurationProperty(defaultValue, customValue, calculatedValue, defaultCalculatedValue, customCalculatedValue, shortDescription, defaultFlags, customFlags, "", vis, type, key);
      property.setValue(value);
      property.setDescription(description);
      property.setInherited(! isLocal);
      result[i++] = property;
    }
    return result;
  }

  /**
   * Orders names case-insensitively through upper-cased keys. Names differing only in case
   * collapse to one entry, and the last one wins, so the result can be shorter than the input; for
   * example "a" and "A" leave only "A".
   */
  private String[] sort(String[] names) {
    TreeMap map = new TreeMap();
    for (int i = 0; i < names.length; i++) {
     map.put(names[i].toUpperCase(Locale.ENGLISH), names[i]);
    }
    return toStringArray(map);
  }

  /**
   * Copies the map's values in key order, so the result follows the sorted upper-cased names.
   */
  private String[] toStringArray(TreeMap map) {
    String[] result = new String[map.size()];
    Iterator keys = map.keySet().iterator();
    for (int i = 0; i < result.length; i++) {
      result[i] = (String) map.get(keys.next());
    }
    return result;
  }

  private boolean checkInstanceProfile(ConfigurationHandlerFactory configurationHandlerFactory, String instanceID) {
    Properties profile = null;
    try {
      profile = getInstanceProfileProperties(configurationHandlerFactory, instanceID);
    } catch (ConfigurationException ce) {
      LOCATION.traceThrowableT(500, "Unable to obtain instance profile for instance: " + instanceID, ce);
    }
    if (profile == null) {
      LOCATION.warningT("Missing instance profile for instance: " + instanceID);
      return false;
    }
    return true;
  }

  /**
   * Insertion sort by one key property, compared case-insensitively; equal keys keep their input
   * order. Every element must be non-null and carry the key: a null slot, left behind when
   * building its name failed, or a missing key property throws NullPointerException.
   */
  private void sort(ObjectName[] objectNames, String keyToCompare) {
    for (int i = 1; i < objectNames.length; i++) {
      for(int j = i; j > 0; j--) {
        String leftValueToCompare = objectNames[j-1].getKeyProperty(keyToCompare);
        String rightValueToCompare = objectNames[j].getKeyProperty(keyToCompare);
        if (leftValueToCompare.compareToIgnoreCase(rightValueToCompare) <= 0) {
          break;
        }
        ObjectName tempObjectName = objectNames[j - 1] ;
        objectNames[j - 1] = objectNames[j];
        objectNames[j] = tempObjectName;
      }
    }
  }

  /**
   * Insertion sort by instance ID, case-insensitive and stable. The IDs must be non-null, or
   * compareToIgnoreCase throws.
   */
  private void sort(SAP_ITSAMJ2eeConfigurationProperty[] properties) {
    for (int i = 1; i < properties.length; i++) {
      for(int j = i; j > 0; j--) {
        String leftValueToCompare = properties[j-1].getInstanceID();
        String rightValueToCompare = properties[j].getInstanceID();
        if (leftValueToCompare.compareToIgnoreCase(rightValueToCompare) <= 0) {
          break;
        }
        SAP_ITSAMJ2eeConfigurationProperty tempProperty = properties[j - 1] ;
        properties[j - 1] = properties[j];
        properties[j] = tempProperty;
      }
    }
  }

  /**
   * Insertion sort by instance ID, case-insensitive and stable. The same non-null rule applies as
   * for the property sort.
   */
  private void sort(SAP_ITSAMJVMConfigurationParameter[] properties) {
    for (int i = 1; i < properties.length; i++) {
      for(int j = i; j > 0; j--) {
        String leftValueToCompare = properties[j-1].getInstanceID();
        String rightValueToCompare = properties[j].getInstanceID();
        if (leftValueToCompare.compareToIgnoreCase(rightValueToCompare) <= 0) {
          break;
        }
        SAP_ITSAMJVMConfigurationParameter tempParameter = properties[j - 1] ;
        properties[j - 1] = properties[j];
        properties[j] = tempParameter;
      }
    }
  }

/**
 * Sets the properties provided that are VM environment properties or resets them.
 *
 * @param configurationLevel level on which the changes for the VM Parameters will be done
 * @param parametersToModify parameters to be modified
 * @param parametersToReset parameters to reset to their default values
 * @return returns code depending of the result of the operation
 */
public int setVMEvironmentSettings(ConfigurationLevel configurationLevel,
                           SAP_ITSAMJVMConfigurationParameter[] parametersToModify,
                                   String[] parametersToReset) {
  // TreeMap and TreeSet keep the logged changes in name order.
  Map<String, Properties> changedParameters = new TreeMap<String, Properties>();
  Set<String> deletedParameters = new TreeSet<String>();

  Map<String, String> modifyParameters = getModifyParametersAsMap(parametersToModify);
  Set<String> modifyParameterIDs = null;
  if (null != modifyParameters) {
    modifyParameterIDs = modifyParameters.keySet();
  }
  Set<String> resetParameterIDs = getResetParametersAsSet(parametersToReset);

  // check if any VM environment property is both modified and reset
  if (duplicateParameters(modifyParameterIDs,resetParameterIDs)) {
    return ERROR_DUPLICATE_PARAMS_FOR_MODIFY_AND_RESET;
  }

  ProcessEnvironment processEnvironment = null;

  try {
    // do all the operations with VM environment properties
    processEnvironment = configurationLevel.getProcessEnvironment(false);
    // Resets run before modifications. The duplicate check above keeps one ID from appearing in
    // both groups.
    if (null != resetParameterIDs) {
      for (String id : resetParameterIDs) {
        processEnvironment.resetValue(id);
        deletedParameters.add(id);
      }
    }
    if (null != modifyParameterIDs) {
      for (String id : modifyParameterIDs) {
        Object value = modifyParameters.get(id);
        Properties values = new Properties();
        // The old value is read before setValue and the new value after it, so the log shows the
        // value as the environment stores it.
        Object oldValue = processEnvironment.getValue(id);
        if (null != oldValue) {
          values.put(oldValueStr,oldValue);
        }
        processEnvironment.setValue(id, value);
        Object newValue = processEnvironment.getValue(id);
        if (null != newValue) {
          values.put(newValueStr,newValue);
        }
        changedParameters.put(id, values);
      }
    }
    // Changes are logged only after applyChanges succeeds. Any exception discards all pending
    // changes, and a failed discard returns its own code.
    processEnvironment.applyChanges();
    logChanges(null, changedParameters, deletedParameters);
    return SUCCESS_CODE;
  } catch (Exception ex) {
    if (null != processEnvironment) {
        try {
          processEnvironment.discardChanges();
        } catch (ClusterConfigurationException e) {
            return ERROR_ROLLBACK_ENVIRONMENT_PARAMETERS;
          }
    }
    return ERROR_CHANGE_ENVIRONMENT_PARAMETERS;
  }
}

/**
 * Sets memory parameters of the current configuration level.
 * @param jvmParametersHandler entry point to access the memory parameters.
 * @param parametersToModify parameters to be modified
 * @param parametersToReset parameters to be reset to their defaults
 * @param changedParameters contains all parameters changed and their old and new values
 * @return returns code depending of the result of the operation
 */
private int setVMMemoryParameters(JVMParametersHandler jvmParametersHandler,
                                  SAP_ITSAMJVMConfigurationParameter[] parametersToModify,
                                  String[] parametersToReset,
                                  Map<String, Properties> changedParameters)
                                  throws Exception {
  // Reports an error code instead of throwing when a parameter is unknown. The caller must discard
  // the pending changes because earlier resets may already be made.
  Set<String> modifyParameterIDs = getParameterIDs(parametersToModify);
  Set<String> resetParameterIDs = getResetParametersAsSet(parametersToReset);
  if (duplicateParameters(modifyParameterIDs,resetParameterIDs)) {
    return ERROR_DUPLICATE_PARAMS_FOR_MODIFY_AND_RESET;
  }

  MemoryParameters memoryParametersHandler = jvmParametersHandler.getMemoryParametersHandler();
  if (null != resetParameterIDs) {
    for (String id : resetParameterIDs) {
      if (memoryParametersHandler.existsParameter(id)) {
        Properties values = new Properties();
        values.setProperty(oldValueStr,memoryParametersHandler.getParameter(id).getValue());
        memoryParametersHandler.getParameter(id).resetToDefault();
        values.setProperty(newValueStr,memoryParametersHandler.getParameter(id).getValue());
        changedParameters.put(id, values);
      } else {
        // The parameter checked here is a memory parameter.
        return ERROR_NONEXISTING_MEMORY_PARAMETER;
      }
    }
  }
  if (null != parametersToModify) {
    for (SAP_ITSAMJVMConfigurationParameter p : parametersToModify) {
      String id = p.getInstanceID();
      if (!memoryParametersHandler.existsParameter(id)) {
          // The parameter checked here is a memory parameter.
          return ERROR_NONEXISTING_MEMORY_PARAMETER;
        }
      JVMParameter parameter = memoryParametersHandler.getParameter(id);
      Properties values = new Properties();
      values.setProperty(oldValueStr,parameter.getValue());
      String value = p.getValue();
      boolean enabled = p.getEnabled();
      parameter.setValue(value);
      values.setProperty(newValueStr,parameter.getValue());
      changedParameters.put(id, values);
      // enable or disable is called only when the state actually changes.
      if (enabled != parameter.isEnabled()) {
        if (enabled) {
          parameter.enable();
        } else {
          parameter.disable();
        }
      }
    }
  }
  return SUCCESS_CODE;
}

/**
 * Sets additional or system parameters of the current configuration level.
 * @param isSystem if true we modify system parameters, else additional parameters will be modified
 * @param jvmParametersHandler entry to get VM parameters
 * @param parametersToAdd parameters to be added
 * @param parametersToModify parameters to be modified
 * @param parametersToDelete parameters to be deleted
 * @param addedParameters all VM parameters added and their values
 * @param changedParameters all VM parameters changed and their old and new values
 * @param deletedParameters all VM parameters deleted
 * @return ERROR_DUPLICATE_PARAMS_FOR_MODIFY_AND_RESET, ERROR_DUPLICATE_PARAMS_FOR_ADD_AND_RESET,
 *         ERROR_DUPLICATE_PARAMS_FOR_MODIFY_AND_ADD, ERROR_NONEXISTING_SYSTEM_PARAMETER or
 *         ERROR_NONEXISTING_ADDITIONAL_PARAMETER if a listed parameter does not exist
 *         in the model or SUCCESS_CODE is the task is done successfully
 */
private int setVMSystemOrAdditionalParameters(boolean isSystem,
                                              JVMParametersHandler jvmParametersHandler,
                                              SAP_ITSAMJVMConfigurationParameter[] parametersToAdd,
                                              SAP_ITSAMJVMConfigurationParameter[] parametersToModify,
                                              String[] parametersToDelete,
                                              Map<String, String> addedParameters,
                                              Map<String, Properties> changedParameters,
                                              Set<String> deletedParameters )
                                              throws Exception {
  // The three groups must be pairwise disjoint by ID, checked in the order modify/delete,
  // modify/add, add/delete. Only the first conflict found is reported.
  Set<String> modifyParameterIDs = getParameterIDs(parametersToModify);
  Set<String> deleteParameterIDs = getResetParametersAsSet(parametersToDelete);
  Set<String> addParameterIDs = getParameterIDs(parametersToAdd);
  if (duplicateParameters(modifyParameterIDs,deleteParameterIDs)) {
    return ERROR_DUPLICATE_PARAMS_FOR_MODIFY_AND_RESET;
  }
  if (duplicateParameters(modifyParameterIDs,addParameterIDs)) {
    return ERROR_DUPLICATE_PARAMS_FOR_MODIFY_AND_ADD;
  }
  if (duplicateParameters(addParameterIDs,deleteParameterIDs)) {
    return ERROR_DUPLICATE_PARAMS_FOR_ADD_AND_RESET;
  }

  ExtendedParameters extendedParametersHandler = isSystem ?
      jvmParametersHandler.getSystemParametersHandler() :
      jvmParametersHandler.getAdditionalParametersHandler();

  if (null != deleteParameterIDs) {
    for (String id : deleteParameterIDs) {
      // A removal that fails with ClusterConfigurationException is rethrown and not logged
      // as deleted. An unknown ID stops the whole call with an error code.
      if (extendedParametersHandler.existsParameter(id)) {
        try {
          extendedParametersHandler.removeParameter(id);
          deletedParameters.add(id);
        } catch (ClusterConfigurationException cce) {
          throw cce;
        }
      } else {
          return isSystem ? ERROR_NONEXISTING_SYSTEM_PARAMETER : ERROR_NONEXISTING_ADDITIONAL_PARAMETER;
        }
    }
  }
  if (null != parametersToModify) {
    for (SAP_ITSAMJVMConfigurationParameter p : parametersToModify) {
      String id = p.getInstanceID();
      if (!extendedParametersHandler.existsParameter(id)) {
          return isSystem ? ERROR_NONEXISTING_SYSTEM_PARAMETER : ERROR_NONEXISTING_ADDITIONAL_PARAMETER;
        }
      JVMParameter parameter = extendedParametersHandler.getParameter(id);
      Properties values = new Properties();
      values.setProperty(oldValueStr,parameter.getValue());
      String value = p.getValue();
      boolean enabled = p.getEnabled();
      parameter.setValue(value);
      values.setProperty(newValueStr,parameter.getValue());
      changedParameters.put(id, values);
      if (enabled != parameter.isEnabled()) {
        if (enabled) {
          parameter.enable();
          } else {
          parameter.disable();
        }
      }
    }
  }
  if (null != parametersToAdd) {
    for (SAP_ITSAMJVMConfigurationParameter p : parametersToAdd) {
      String id = p.getInstanceID();
      String value = p.getValue();
      // Adding a name that already exists becomes a value change; the enabled flag and description
      // are left untouched.
      if (!extendedParametersHandler.existsParameter(id)) {
        String description = p.getDescription();
        extendedParametersHandler.addParameter(id, value, description);
        // Newly added parameters are always enabled.
        extendedParametersHandler.getParameter(id).enable();
        addedParameters.put(id, value);
      } else {     // just modify the value
        Properties values = new Properties();
        values.setProperty(oldValueStr,extendedParametersHandler.getParameter(id).getValue());
        extendedParametersHandler.getParameter(id).setValue(value);
        values.setProperty(newValueStr,extendedParametersHandler.getParameter(id).getValue());
        changedParameters.put(id, values);
      }
    }
  }
  return SUCCESS_CODE;
}

/**
 * Sets the memory, system and additional JVM parameters.
 * @param configurationLevel configuration level of the handler
 * @param memoryParametersToModify memory parameters to modify, set this to null if no changes should be made for them
 * @param memoryParametersToReset memory parameters to reset to their defaults
 * @param systemParametersToAdd system parameters to add
 * @param systemParametersToModify system parameters to be modified
 * @param systemParametersToDelete system parameters to be deleted
 * @param additionalParametersToAdd additional parameters to add
 * @param additionalParametersToModify additional parameters to modify
 * @param additionalParametersToDelete additional parameters to delete
 * @return SUCCESS_CODE if everything went fine or an error code otherwise
 */
public int setVMParameters(ConfigurationLevel configurationLevel,
                           SAP_ITSAMJVMConfigurationParameter[] memoryParametersToModify,
                           String[]  memoryParametersToReset,
                           SAP_ITSAMJVMConfigurationParameter[] systemParametersToAdd,
                           SAP_ITSAMJVMConfigurationParameter[] systemParametersToModify,
                           String[] systemParametersToDelete,
                           SAP_ITSAMJVMConfigurationParameter[] additionalParametersToAdd,
                           SAP_ITSAMJVMConfigurationParameter[] additionalParametersToModify,
                           String[] additionalParametersToDelete
) {
  // Memory, system and additional changes all share one handler, so a failure in any group
  // discards the pending changes of every group. Nothing is applied or logged unless all three
  // succeed.
  JVMParametersHandler jvmParametersHandler = null;
  try {
    Map<String, Properties> changedParameters = new TreeMap<String, Properties>();
    Set<String> deletedParameters = new TreeSet<String>();
    Map<String, String> addedParameters = new TreeMap<String, String>();
    int returnCode;

    jvmParametersHandler = configurationLevel.getJVMParameters(false);

    // start with all possible actions for the memory parameters
    if ( (null != memoryParametersToModify) || (null != memoryParametersToReset)) {
      returnCode  = setVMMemoryParameters(jvmParametersHandler,memoryParametersToModify,memoryParametersToReset,changedParameters);
      if (SUCCESS_CODE != returnCode) {
        jvmParametersHandler.discardChanges();
        changedParameters = null;
        addedParameters = null;
        deletedParameters = null;
        return returnCode;
      }
    }

    // continue with all possible actions for the system level parameters
    if ((null != systemParametersToAdd) || (null != systemParametersToModify) || (null != systemParametersToDelete)) {
      returnCode = setVMSystemOrAdditionalParameters(true,
                                                     jvmParametersHandler,
                                                     systemParametersToAdd,
                                                     systemParametersToModify,
                                                     systemParametersToDelete,
                                                     addedParameters,
                                                     changedParameters,
                                                     deletedParameters);
      if (SUCCESS_CODE != returnCode) {
        jvmParametersHandler.discardChanges();
        changedParameters = null;
        addedParameters = null;
        deletedParameters = null;
        return returnCode;
      }
    }

    // continue with all possible actions for the additional parameters
    if ((null != additionalParametersToAdd) || (null != additionalParametersToModify) || (null != additionalParametersToDelete)) {
      returnCode = setVMSystemOrAdditionalParameters(false,
                                                     jvmParametersHandler,
                                                     additionalParametersToAdd,
                                                     additionalParametersToModify,
                                                     additionalParametersToDelete,
                                                     addedParameters,
                                                     changedParameters,
                                                     deletedParameters);
      if (SUCCESS_CODE != returnCode) {
        jvmParametersHandler.discardChanges();
        changedParameters = null;
        addedParameters = null;
        deletedParameters = null;
        return returnCode;
      }
    }

    jvmParametersHandler.applyChanges();
    logChanges(addedParameters, changedParameters, deletedParameters);
    return SUCCESS_CODE;

  } catch (Exception ex) {
    if (null != jvmParametersHandler) {
        try {
          jvmParametersHandler.discardChanges();
        } catch (ClusterConfigurationException e) {
            return ERROR_ROLLBACK_PARAMETERS;
          }
    }
    return ERROR_CHANGE_PARAMETERS;
  }
}

/**
 * Converts basicadmin JVM parameters array to a map.
 * @param parameters
 * @return map containing the parameters and their values
 */
private Map<String, String> getModifyParametersAsMap(SAP_ITSAMJVMConfigurationParameter[] parameters) {
  // Duplicate IDs keep the last value given.
  Map<String, String> result = new HashMap<String, String>();
  if (null == parameters) {
    return null;
  }
  for (SAP_ITSAMJVMConfigurationParameter param : parameters) {
    String parameterID = param.getInstanceID();
    String value = param.getValue();
    result.put(parameterID, value);
  }
  return result;
}

/**
 * Converts an array of parameter names to a set.
 * @param parameters
 * @return set containing the parameter names
 */
private Set<String> getResetParametersAsSet(String[] parameters) {
  if (null == parameters) {
    return null;
  }
  Set<String> result = new HashSet<String>();
  for (String param : parameters) {
    result.add(param);
  }
  return result;
}

/**
 * Returns the IDs of the given basicadmin parameters.
 * @param parameters
 * @return set of the parameter IDs
 */
private Set<String> getParameterIDs(SAP_ITSAMJVMConfigurationParameter[] parameters) {
  if (null == parameters) {
    return null;
  }
  Set<String> result = new HashSet<String>();
  for (SAP_ITSAMJVMConfigurationParameter p : parameters) {
    result.add(p.getInstanceID());
  }
  return result;
}

/**
 * Checks if there are common elements in two string sets.
 * @param s1
 * @param s2
 * @return true if the sets have a common element
 */
private boolean duplicateParameters(Set<String> s1, Set<String> s2) {
  // A null set counts as no overlap, so one missing group never conflicts.
  if ( (null == s1) || (null == s2) ) {
    return false;
  }
  for (String p : s1) {
    if (s2.contains(p)) {
      return true;
    }
  }
  return false;
}

/**
 * Logs all changes made to the VM parameters.
 * @param addedParameters
 * @param changedParameters
 * @param deletedParameters
 */
private void logChanges(Map<String, String> addedParameters,
                        Map<String, Properties> changedParameters,
                        Set<String> deletedParameters) {
  if (null != changedParameters) {
    Set<String> ids = changedParameters.keySet();
    Properties values;
    Object oldValue, newValue;
    for (String id : ids) {
      values = changedParameters.get(id);
      oldValue = values.get(oldValueStr);
      newValue = values.get(newValueStr);
    SimpleLogger.log(300, categoryChangesProperties, LOCATION, "ASJ.lm_adm.000004","Property [{0}] for JVM was changed. Old version [{1}], new version [{2}].", new Object[]{id, oldValue, newValue});
  }
  }
  if (null != addedParameters) {
    Set<String> ids = addedParameters.keySet();
    String value;
    for (String id : ids) {
      value = addedParameters.get(id);
    SimpleLogger.log(300, categoryChangesProperties, LOCATION, "ASJ.lm_adm.000005","Property [{0}] for JVM was added. Value [{1}]", new Object[]{id, value});
  }
  }
  if (null != deletedParameters) {
    for (String id : deletedParameters) {
    SimpleLogger.log(300, categoryChangesProperties, LOCATION, "ASJ.lm_adm.000006",
        "Property [{0}] for JVM was deleted.", new Object[]{id});
  }
  }
}

  /**
   * Updates properties of one and the same component with a single transaction
   * @param properties used to obtain the <code>PropertySheet</code> instance,
   * on which operations will be made
   * @param propertiesToUpdate properties which would get a new values
   * @param timestamp used to check if the data in the data base has been
   * modified meanwhile
   * @param force indicates if an update is good to be done if the check shows
   * that the data in the database has been modified meanwhile
   * @param propertiesToRestore names of the properties which should be restored
   * to default value (both values: terse and calculated)
   * @return <code>true</code> if update completes succesfully
   * <code>false</code> if the data in the database has been modified meanwhile
   * @throws ClusterConfigurationException thrown by the used layers in case
   * of problems
   * @throws ConfigurationException thrown by the used layers in case of problems
   */
  public boolean updateOfflineProperties(ComponentProperties properties,
      SAP_ITSAMJ2eeConfigurationProperty[] propertiesToUpdate,
      long timestamp, boolean force,
      String[] propertiesToRestore) throws ClusterConfigurationException, ConfigurationException {
    // Optimistic check: a sheet modified after the caller's timestamp is rejected unless force is
    // set. The check and the writes below are not atomic.
    PropertySheet propertySheet = properties.getPropertySheet();
    long lastModificationTimestamp = propertySheet.getLastModificationTimeStamp();
    if ((lastModificationTimestamp > timestamp) && (! force) ) {
      return false;
    }

    // Restores run before updates. checkProperties keeps the two lists disjoint.
    if ((null != propertiesToRestore) && (0 < propertiesToRestore.length)) {
      for (String propertyName : propertiesToRestore) {
         LOCATION.debugT("Restoring value of property ["+ propertyName + "]");
         // An unknown name gives whatever getPropertyEntry returns. The result is used without a
         // null check.
         PropertyEntry entry = propertySheet.getPropertyEntry(propertyName);
         // An inherited entry goes back to its default. A local entry is deleted so that the
         // parent value shows through again.
         if(entry.isInherited()) {
            LOCATION.debugT("Property [" + propertyName + "] is inherited -> entry.restoreDefault().");
            entry.restoreDefault();
        } else {
            LOCATION.debugT("Property [" + propertyName + "] is local -> delete local value.");
          propertySheet.deletePropertyEntry(entry.getName());
        }
      }
     }
    if ((null != propertiesToUpdate) && (0 < propertiesToUpdate.length)) {
      for (SAP_ITSAMJ2eeConfigurationProperty property : propertiesToUpdate) {
        String value = property.getValue();
        String id = property.getInstanceID();
        PropertyEntry entry = propertySheet.getPropertyEntry(id);
            LOCATION.debugT("Setting new value [" + value + "] for property [" + id + "]");
        entry.setValue(value);
      }
    }
     return true;

  }

  /**
   * Checks if the list of properties to be updated does not contain an empty
   * array and if those two lists (properties to be restored and properties to
   * be updated) does not contain one and the same property.
   * @param propertiesToUpdate
   * @param propertiesToRestore
   * @return error code if the check fails or
   * <code>RETURN_CODE_OK</code> if it succeeds
   */
  public static int checkProperties(SAP_ITSAMJ2eeConfigurationProperty[] propertiesToUpdate,
                             String[] propertiesToRestore) {
      // Returns RETURN_CODE_ERROR_EMPTY_PROPERTIES_PROVIDED only when both lists are null or
      // empty. Otherwise it checks only for names present in both lists.
      if (((null == propertiesToUpdate) || (0 == propertiesToUpdate.length))
      && ((null == propertiesToRestore) || ( 0 == propertiesToRestore.length))) {
      return RETURN_CODE_ERROR_EMPTY_PROPERTIES_PROVIDED;
      }

    if ((null == propertiesToUpdate) || (0 == propertiesToUpdate.length)) {
      return RETURN_CODE_OK; // valid situation: only restore some of the component properties to default
    }

    if ((null == propertiesToRestore) || (0 == propertiesToRestore.length)) {
      return RETURN_CODE_OK; // valid situation: only change some of the component properties
    } else {  // check if the list of properties to be updated does not contain
              // properties from the list of properties to be restored
      Set<String> update = new TreeSet<String>();
      Set<String> restore = new TreeSet<String>();
      for (String s : propertiesToRestore) {
           restore.add(s);
      }
      for (SAP_ITSAMJ2eeConfigurationProperty p : propertiesToUpdate) {
        update.add(p.getInstanceID());
    }
      for (String s : propertiesToRestore) {
        if (update.contains(s)) {
          return RETURN_CODE_ERROR_DUPLICATE_PROPERTIES_FOR_UPDATE_AND_RESTORE_PROVIDED;
    }
      }
      return RETURN_CODE_OK; // valid situation: change values of some of the component properties
                            // restore values of some of the component properties
                            // the two sets do not have common properties
     }

  }

    /**
     * Edits the server nodes count of a Template or Instance.
     * @param factory the CommonClusterFactory of the current configuration handler
     * @param newNodeCount the new node count as string
     * @param path the path of the Template or Instance
     * @param allInstances true if the number of nodes on all instances
     * of a template has to be changed
     * @param reset true if the number of server nodes has to be set to the
     * default value
     * @return 0 if the task completed successfully, -1 otherwise
     */
    public int changeNodeCount(CommonClusterFactory factory, String newNodeCount,
                               String path, boolean allInstances, boolean reset)  {
            try {
            // allInstances selects the template level (30), otherwise the instance level (40). Any
            // failure returns -1 after tracing.
            ConfigurationLevel level = factory.openConfigurationLevel(allInstances ? 30 : 40, path);
            String oldNodes = level.getNumberOfNodes();
            if (reset) {
                level.restoreNumberOfNodes();
                // The reset message shows the old count and the all-instances flag.
                SimpleLogger.log(300, categoryChangesProperties, LOCATION, "ASJ.lm_adm.000006",
                "Number of server nodes was reset from [{0}] (on all instances : [{1}])",
                new Object[]{oldNodes, allInstances});

            } else {
                level.setNumberOfNodes(newNodeCount);
                SimpleLogger.log(300, categoryChangesProperties, LOCATION, "ASJ.lm_adm.000006",
                    "Number of server nodes was changed from [{0}] to [{1}] (on all instances : [{2}])",
                    new Object[]{oldNodes, newNodeCount, allInstances});
            }
            SimpleLogger.log(300, categoryChangesProperties, LOCATION, "ASJ.lm_adm.000006",
                    "Change number of server nodes completed.", new Object[0]);
            return 0;
          } catch (Exception e) {
              LOCATION.traceThrowableT(500, "Failed to change number of server nodes for '" + path + "'", e);
              return -1;
          }
    }

    /**
     * Creates the string array parameter for the callers, containing all
     * information needed for tracing.
     * @param code the result code
     * @param e the exception to be traced
     * @return the array with the exception and code
     */
    public static String[] buildStringArrayResultSimpleT(String code, Exception e) {
     // Only the code and stack trace cells are set; the other five stay null.
     String[] result = new String[7];
     result[STRING_ARR_RESULT_CODE_INDEX] = code;
     StringWriter sw = new StringWriter();
     PrintWriter pw = new PrintWriter(sw, true);
     e.printStackTrace(pw);
     pw.flush();
     sw.flush();
     String stackTrace =  sw.toString();
     result[STRING_ARR_RESULT_STACKTRC_INDEX] = stackTrace;
     return result;
    }

    public static String[] buildStringArrayResultSimple(String code, String stackTrace) {
        String[] result = new String[7];
        result[STRING_ARR_RESULT_CODE_INDEX] = code;
        result[STRING_ARR_RESULT_STACKTRC_INDEX] = stackTrace;
        return result;
    }

    /** Creates the string array parameter for the callers, containing all
     * information needed for tracing and composition of messages.
     * @param caption the caption of the dialog to be displayed with the message
     * @param code the result code
     * @param stackTrace the stack trace of the exception that occurs
     * @param description The description of the error
     * @param messageID indicates which message to be displayed to the user
     * with the help of the message params
     * @param messageParameters currently not used, the message parameters
     * entry is always empty
     * @param elementName the name of the element
     * @return the array with the result of the operation
     */
    public static String[] buildStringArrayResult(String caption, String code, String stackTrace, String messageID, String[] messageParameters, String description, String elementName) {
        // The message parameters argument is ignored and its cell is always "".
        String[] result = new String[7];
        result[STRING_ARR_RESULT_CAPTION_INDEX] = caption;
        result[STRING_ARR_RESULT_CODE_INDEX] = code;
        result[STRING_ARR_RESULT_DESCRIPTION_INDEX] = description;
        result[STRING_ARR_RESULT_ELEMENTNAME_INDEX] = elementName;
        result[STRING_ARR_RESULT_MSGID_INDEX] = messageID;
        String msgParams = "";
        result[STRING_ARR_RESULT_MSGPARAMS_INDEX] = msgParams;
        result[STRING_ARR_RESULT_STACKTRC_INDEX] = stackTrace;
        return result;
    }

    public Object changeTemplate(ConfigurationHandlerFactory configurationHandlerFactory,
                                 String templateName, boolean reset, boolean copy) {
      LOCATION.infoT("Starting change templateName task ...", "ASJ.lm_adm.000061");

    try {
        // The current template is taken from the first instance's parent, so at least one instance
        // must exist, or index 0 throws. reset recreates the template and every instance from
        // scratch. copy clones the current template, and the instances are then relinked.
        CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(configurationHandlerFactory);
        String[] instanceNames = factory.listIdentifiers(40);
        ConfigurationLevel firstInstance = factory.openConfigurationLevel(40, instanceNames[0]);
        ConfigurationLevel currentTemplate = firstInstance.getParent();
        String currentTemplateName = currentTemplate.getLevelIdentifier();
        if (reset) {
            factory.deleteLevelEntry(30, templateName);
            factory.createLevelEntry(30, templateName, templateName);
        } else if (copy) {
            factory.deleteLevelEntry(30, templateName);
            factory.cloneCustomTemplate(currentTemplateName, templateName);
        }
        for (String instanceName : instanceNames) {
            if (reset) {
                factory.deleteLevelEntry(40,
                                         instanceName);
                factory.createLevelEntry(40,
                                         instanceName,
                                         templateName);
            } else {
                ConfigurationLevel instance =
                    factory.openConfigurationLevel(40,
                                                   instanceName);
                factory.relinkInstanceToTemplate(instance.getLevelIdentifier(), templateName);
            }
        }
        SimpleLogger.log(
          300,
          Category.SYS_CONFIGURATION,
          LOCATION,
          "ASJ.lm_adm.000062",
          "System templateName was changed from [{0}] to [{1}]",
          new Object[]{
            currentTemplateName,
            templateName
          });
        LOCATION.infoT(
          "Change templateName completed.",
          "ASJ.lm_adm.000063");
        LOCATION.infoT(
          "In order for the changes to take effect, please restart the cluster.",
          "ASJ.lm_adm.000064");
        return null;
      } catch (Exception e) {
        LOCATION.traceThrowableT(500, "Failed to change templateName.", e);
        return buildStringArrayResultSimpleT("1", e);
      }
    }

    /**
     * Returns the existing templates. The first row is left empty on success
     * and holds the error code and stack trace on failure.
     * @param configurationHandlerFactory
     * @return the template names and their descriptions
     */
    public String[][] listChildTemplates(ConfigurationHandlerFactory configurationHandlerFactory) {
      // Row 0 stays empty on success. On failure row 0 holds "1" and the stack trace; rows already
      // filled stay as they are.
      String[][] result = (String[][]) null;
        try {
        CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(configurationHandlerFactory);
        String[] templateNames = factory.listIdentifiers(20);
        result = new String[templateNames.length + 1][2];
        for(int i = 0; i < templateNames.length; i++) {
          String templateName = templateNames[i];
          ConfigurationLevel defaultTemplateLevel = factory.openConfigurationLevel(20, templateName);
          String description;
          try {
            description = defaultTemplateLevel.getDescription();
          } catch (ClusterConfigurationException e) {
            description = null;
          }
          // A missing or unreadable description is reported as "Not available.".
          if(description == null) {
            description = "Not available.";
            }
          result[i+1][0] = templateName;
          result[i+1][1] = description;
          }
        }  catch(ClusterConfigurationException e) {
          LOCATION.traceThrowableT(500, "Failed to list templates", e);
          String[] errResult = buildStringArrayResultSimpleT("1", e);
          if (result == null) {
            result = new String[1][2];
          }
          result[0][0] = "1";
          result[0][1] = errResult[STRING_ARR_RESULT_STACKTRC_INDEX];
        }
      return result;
    }

  /**
   * Returns the collected names, or null if the instance levels cannot be listed.
   */
  public String[] getInstanceTemplateNames(CommonClusterFactory commonClusterFactory,
                                           ConfigurationHandlerFactory configurationHandlerFactory) {
    String instanceTemplateNamesArr[] = null;
    List<String> instanceTemplatesList;
    String instanceTemplateName;
    ConfigurationLevel cfg;

    try {
      String[] instanceIDsArr = commonClusterFactory.listIdentifiers(40);
      instanceTemplatesList = new ArrayList<String>(instanceIDsArr.length);

      for (String instanceID : instanceIDsArr) {
        if (!checkInstanceProfile(configurationHandlerFactory, instanceID)) {
          LOCATION.warningT("No profile for instance with ID " + instanceID);
        } else {
          cfg = commonClusterFactory.openConfigurationLevel(40, instanceID);
          cfg = cfg.getParent();
          instanceTemplateName = cfg.getDisplayName();
          if(instanceTemplateName == null){
            instanceTemplateName = cfg.getLevelIdentifier();
          }
          instanceTemplatesList.add(instanceTemplateName);
        }
      }
      instanceTemplateNamesArr = instanceTemplatesList.toArray(new String[instanceTemplatesList.size()]);
    } catch (ClusterConfigurationException cce) {
      LOCATION.traceThrowableT(500, "unable to read instance templates", cce);
    }

    return instanceTemplateNamesArr;
  }
  /**
   * Gets the name of the template for the given instance id.
   * @param instanceID
   * @return always <code>null</code>
   */
  public String getTemplateNameByInstanceID(String instanceID) {
    String templateName = null;

    return templateName;
  }

}
