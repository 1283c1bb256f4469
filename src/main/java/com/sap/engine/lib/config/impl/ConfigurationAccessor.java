/*
 * Wraps the configuration manager's handler API with read, write and link operations on cluster
 * configuration paths: property sheets, config entries such as node counts, display names and
 * descriptions, file entries, template links and temporary root configurations. Most operations
 * get a handler from getHandler, open the path through the shared ConfigurationMonitor with access
 * mode 0 for reads or 1 before writes, and end in a finally block that closes the handler's
 * configurations. In factory-backed mode, writes end in commit or rollback, and most reads retry
 * after an InconsistentReadException. In transactional mode the caller's handler is used as it is,
 * and commit, rollback and close are skipped, so the caller owns the transaction. Several methods
 * are built from others, so one call such as getIfExisting may open and close many handlers in
 * turn.
 */
package com.sap.engine.lib.config.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationIntersectionException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.HierarchicalPropertySheet;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.KernelFriend;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.engine.lib.config.api.component.AdditionalConfiguration;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.impl.component.AdditionalConfigurationImpl;
import com.sap.engine.lib.config.impl.component.ComponentPropertiesImpl;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;
import com.sap.engine.lib.config.impl.util.ConfigurationMonitor;
import com.sap.engine.lib.util.ArrayObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

public class ConfigurationAccessor extends ConfigurationLevels {
  /**
   * Source of handlers, the value utility, file searches and hierarchy timestamps. It is null when
   * the accessor is built in transactional mode, so searchFileEntry and
   * getLastModificationTimeStamp need the factory-backed constructor.
   */
  ConfigurationHandlerFactory cfgFactory = null;
  /**
   * Directory for the temporary files written by getEntryFile. A relative path resolves against
   * the process working directory, and setWorkingDir can replace it.
   */
  File tempDirectory = null;
  ConfigLibLogger logger = null;
  /**
   * Shared opener for configuration paths. It is constructed with the same transactional flag as
   * this accessor.
   */
  ConfigurationMonitor monitor = null;

  /**
   * Resolves values for resolveValue and getPartiallyResolvedValue. The factory-backed constructor
   * fills it from the factory. The transactional constructor leaves it null unless
   * setConfigurationValueUtility is called, and then both methods return null.
   */
  ConfigurationValueUtility configurationValueUtility = null;

  /**
   * This object is used to produce random names.
   */

  private Random random = new Random(System.currentTimeMillis());
  /**
   * Upper bound on name attempts in getTempCfg. With its do-while condition, exactly this many
   * createRootConfiguration calls are made before giving up.
   */
  private final static int NUMBER_OF_TRIES_TO_CREATE_CFG_NAME = 100000;
  /**
   * Charset used to decode the lines of filters.txt in getAllFilters.
   */
  private final static Charset CHARSET = Charset.forName("UTF-8");

  /**
   * Caller-supplied handler. The caller commits, rolls back and closes it, which is why the
   * private helpers below do nothing in this mode.
   */
  ConfigurationHandler clientHandler = null; // only in transactional mode
  /**
   * Chosen once by the constructor and never changed. It selects between the caller's handler and
   * factory handlers, and it switches off retries, commits, rollbacks and closes.
   */
  boolean transactionalMode = false;

  /**
   * Factory-backed mode: operations take their own handler from the factory and commit, roll back
   * and close it themselves.
   */
  public ConfigurationAccessor(ConfigurationHandlerFactory cfgFactory, ConfigLibLogger logger) {
    this.cfgFactory = cfgFactory;
    this.transactionalMode = false;
    this.logger = logger;
    this.monitor = new ConfigurationMonitor(100, 100, logger, transactionalMode);

    tempDirectory = new File("./temp/lib_config");

    // Only this constructor sets the value utility; the transactional constructor leaves it null.
    setConfigurationValueUtility(cfgFactory.getConfigurationValueUtility());

    // Created up front so that File.createTempFile in writeStreamInFile finds the directory; a
    // false result from mkdirs is ignored.
    tempDirectory.mkdirs();
  }

  /**
   * Transactional mode: all operations run on the given handler, and its commit, rollback and
   * close are left to the caller.
   */
  public ConfigurationAccessor(ConfigurationHandler handler, ConfigLibLogger logger) {
    this.clientHandler = handler;
    this.transactionalMode = true;
    this.logger = logger;
    this.monitor = new ConfigurationMonitor(100, 100, logger, transactionalMode);

    tempDirectory = new File("./temp/lib_config");
    tempDirectory.mkdirs();
  }

  /**
   * Returns the caller's handler in transactional mode. Otherwise it asks the factory for a
   * handler on every call, so calls in factory mode each work on the handler the factory hands out
   * at that moment.
   */
  public ConfigurationHandler getHandler() throws ConfigurationException {
    if (transactionalMode) {
      return clientHandler;
    } else {
      return cfgFactory.getConfigurationHandler();
    }
  }

  /**
   * Null is tolerated because many callers assign the handler inside try and reach finally when
   * getHandler itself threw. The same guard applies to commit and rollback below.
   */
  private void closeAllConfigurations(ConfigurationHandler handler) throws ConfigurationException {
    if (!transactionalMode && (handler != null)) {
      handler.closeAllConfigurations();
    }
  }

  /**
   * No-op in transactional mode, so changes made there stay pending in the caller's transaction
   * until the caller commits.
   */
  private void commit(ConfigurationHandler handler) throws ConfigurationException {
    if (!transactionalMode && (handler != null)) {
      handler.commit();
    }
  }

  /**
   * No-op in transactional mode, so after a failure, undoing the changes made on the caller's
   * handler is left to the caller.
   */
  private void rollback(ConfigurationHandler handler) throws ConfigurationException {
    if (!transactionalMode && (handler != null)) {
      handler.rollback();
    }
  }

  public boolean isTransactionalMode() {
    return this.transactionalMode;
  }

  /**
   * Generates a random name for a temporary configuration.
   */
  private String getUniqueCfgName() {
    // The suffix is a random long and may be negative, for example tempCfgName.-42. Uniqueness is
    // not checked here; getTempCfg draws a new name when creation fails with a lock or
    // intersection error.
    return "ZeroAdmin.VM.params.tempCfgName." + random.nextLong();
  }

  /**
   * Creates a root configuration with a random name on the caller's handler and returns it without
   * committing; commit and cleanup belong to the caller.
   */
  public Configuration getTempCfg(ConfigurationHandler cfgHandler) throws ClusterConfigurationException {
    Configuration cfg = null;
    boolean ok = false;
    int retries = 0;
    String tempCfgName = null;
    Exception tempException = null;

    // Reseeds from the clock on each call, so the name sequence depends on the start time of the
    // call.
    this.random = new Random(System.currentTimeMillis());

    // try to create a root configuration with a new random name
    do {
      tempCfgName = getUniqueCfgName();
      if (logger.getLogger().toTracePath()) {
        logger.getLogger().tracePathT("tempcfgname: " + tempCfgName);
      }
      try {
        cfg = cfgHandler.createRootConfiguration(tempCfgName);
        ok = true;
      } catch (ConfigurationLockedException cle) {
        // Lock and intersection errors are treated as retryable: the exception is kept for the
        // final report and the loop draws a new name.
        tempException = cle;
        if (logger.getLogger().toTracePath()) {
          logger.getLogger().tracePathT("Failed to generate a new name [" + tempCfgName + "] " +
                                        "for temporary configuration due to: " + cle);
        }
      } catch (ConfigurationIntersectionException cie) {
        tempException = cie;
        if (logger.getLogger().toTracePath()) {
          logger.getLogger().tracePathT("Failed to generate a new name [" + tempCfgName + "] " +
                                        "for temporary configuration due to: " + cie);
        }
      } catch (ConfigurationException e) {
        // Any other configuration error ends the attempts at once, and the report carries the
        // failed name and the number of retries made so far.
        if (logger.getLogger().toTracePath()) {
          logger.getLogger().tracePathT("Failed to generate a new name [" + tempCfgName + "] " +
                                        "for temporary configuration due to: " + e);
        }
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_CREATE_TEMP_CFG,
                                                new Object[] {tempCfgName, new Integer(retries)}, e, logger.getResourceAccessor());
      }

    } while (!ok && (++retries != NUMBER_OF_TRIES_TO_CREATE_CFG_NAME));

    // Reached only after all attempts failed with lock or intersection errors; the last such
    // exception becomes the cause.
    if (cfg == null) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_CREATE_TEMP_CFG,
                                              new Object[] {tempCfgName, new Integer(NUMBER_OF_TRIES_TO_CREATE_CFG_NAME)}, tempException, logger.getResourceAccessor());
    }
    return cfg;
  }

  /**
   * Used as an existence check. It returns normally when cfgPath can be opened; otherwise it
   * passes on the exception from opening it, such as NameNotFoundException.
   */
  public void checkExistance(String cfgPath) throws ConfigurationException {
    Configuration cfg = null;
    boolean result = false;
    ConfigurationHandler handler = getHandler();
    try {
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Maps a template name to a configuration key. It returns templateName when cfgPath opens;
   * otherwise it looks under level 20 for an entry whose display_name equals templateName and
   * returns that entry's key.
   */
  public String getIfExisting(String templateName, String cfgPath) throws ConfigurationException {
    Configuration cfg = null;
    ConfigurationHandler handler = getHandler();
    try {
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      return templateName;
    } catch (NameNotFoundException nnfe) {
      // Only a missing cfgPath leads here; other exceptions from opening it propagate unchanged.
      String result = null;
      String defaultTemplate = null;
      // In factory mode each helper called below opens and closes its own handler, while the outer
      // handler stays open until the finally block.
      String[] defaultTemplates = listSubConfigurationNames(getLevelPath(20));
      String tempCfgPath = null;
      String tempDisplayName = null;
      for (int i = 0; i < defaultTemplates.length; i++) {
        defaultTemplate = defaultTemplates[i];
        tempCfgPath = getLevelPath(20) + "/" + defaultTemplate;
        // The existence check comes first because getDisplayName returns null for an entry without
        // display_name, and calling equals on that null would fail.
        if (existsDisplayName(tempCfgPath)) {
          tempDisplayName = getDisplayName(tempCfgPath);
          if (tempDisplayName.equals(templateName)) {
            // Keeps the first match in listing order and ignores later entries with the same
            // display name. Example: templateName X with level 20 entries A and B, both displayed
            // as X, yields A.
            if (result == null) {
              result = defaultTemplate;
            }
          }
        }
      }
      if (result == null)
      {
        return templateName;
      }
      else
      {
        if (logger.getLogger().toTraceWarning()) {
          logger.getLogger().traceWarning("The default template[" + result + "] has a display name[" + templateName +
                                          "] different from its SDA keyName[" + result + "]. It is recommended to have equal displayName and " +
                                          "SDA keyName. In template.xml of your template change your displayName " +
                                          "attribute to [" + result + "]");
        }
        // The key differs from the display name in this branch, hence the warning before it is
        // returned instead of templateName.
        return result;
      }
    } finally {
      closeAllConfigurations(handler);
    }
  }

  public String substituteParamString(String cfgPath) throws ConfigurationException {
    ConfigurationHandler handler = getHandler();
    try {
      // Delegates placeholder substitution in the path to the custom parameter mappings of the
      // handler.
      return handler.getCustomParameterMappings().substituteParamString(cfgPath);
    } finally {
      closeAllConfigurations(handler);
    }
  }

  public String getParentConfigurationName(String cfgPath) throws ConfigurationException {
    // Takes the last segment of the parent link: a link a/b/c gives c, and a link without a slash
    // is returned whole. cfgPath must name a derived configuration so that a parent path exists.
    String parentName = getParentConfigurationPath(cfgPath);
    int index = parentName.lastIndexOf("/");
    if (index != -1) {
      return parentName.substring(index + 1);
    } else {
      return parentName;
    }
  }

  /**
   * Returns the link target of a DerivedConfiguration and null for any other configuration.
   * getLastModificationTimeStamp uses it to walk the inheritance chain upward until null.
   */
  public String getParentConfigurationPath(String cfgPath) throws ConfigurationException {
    String result = null;
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (cfg instanceof DerivedConfiguration) {
        return ((DerivedConfiguration) cfg).getLink();
      } else {
        return null;
      }
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Collects the names under lowerLevelPath whose link equals cfgPath exactly as a string; each
   * candidate is opened and closed separately through isInheritedFrom. Example: children a and b
   * under lowerLevelPath, with only a linked to cfgPath, yield [a].
   */
  public Object[] getChildConfigurationNames(String cfgPath, String lowerLevelPath) throws ConfigurationException {
    ArrayObject result = new ArrayObject();
    String[] identifiers = listSubConfigurationNames(lowerLevelPath);
    for (int i = 0; i < identifiers.length; i++) {
      if (isInheritedFrom(cfgPath, lowerLevelPath + "/" + identifiers[i])) {
        result.add(identifiers[i]);
      }
    }
    return result.toArray();
  }

  /**
   * A childPath that names no DerivedConfiguration (a default template) inherits from nothing.
   */
  boolean isInheritedFrom(String parentPath, String childPath) throws ConfigurationException {
    // The comparison is plain string equality on the stored link, so a path written differently,
    // for example with a trailing slash, does not match; parentPath must not be null.
    ConfigurationHandler handler = null;
    Configuration cfg = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, childPath, 0, true);
      return cfg instanceof DerivedConfiguration && parentPath.equals(((DerivedConfiguration) cfg).getLink());
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Same test as getChildConfigurationNames, but it stops at the first child linked to parentPath
   * instead of collecting all of them.
   */
  public boolean hasChildren(String parentPath, String lowerLevelPath) throws ConfigurationException {
    ArrayObject result = new ArrayObject();
    String[] identifiers = listSubConfigurationNames(lowerLevelPath);
    for (int i = 0; i < identifiers.length; i++) {
      if (isInheritedFrom(parentPath, lowerLevelPath + "/" + identifiers[i]))
        return true;

    }
    return false;
  }

  /**
   * This method links an instance to a template.
   * @param cfgPath
   * @param parentPath
   * @throws ConfigurationException
   */
  void reasignLink(String cfgPath, String parentPath) throws ConfigurationException {
    // Opens cfgPath with access mode 1 and casts it to DerivedConfiguration, so cfgPath must name
    // one. The new link is committed in factory mode, and only a ConfigurationException triggers
    // the rollback.
    ConfigurationHandler handler = null;
    Configuration cfg = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
      ((DerivedConfiguration) cfg).setLink(parentPath);
      commit(handler);
    } catch (ConfigurationException ce) {
      rollback(handler);
      throw ce;
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   *
   * @param instancePath
   * @param parentPath
   * @param templateName
   * @param parentLevel
   * @throws ConfigurationException
   * @throws ClusterConfigurationException
   */
  public void relinkInstanceToTemplate(String instancePath, String parentPath, String templateName, int parentLevel)
                                                                                                                    throws ConfigurationException,
  ClusterConfigurationException {
    // At level 20 the instance is not linked directly. A level 30 entry named templateName is
    // created, or kept, with a link to parentPath, and the instance is linked to that entry.
    // Example: parentLevel 20 with templateName T links the instance to getLevelPath(30) + "/T";
    // any other level links it straight to parentPath.
    if (parentLevel == 20) {
      // creates a new template level entry linked to the default template; an existing one is left unchanged
      try {
        this.createNewConfiguration(getLevelPath(30), templateName, parentPath, null);
      } catch (NameAlreadyExistsException nae) {
        // An existing level 30 entry is reused as it is; its current link is not changed to
        // parentPath.
        logger.getLogger().traceThrowable(nae);
      } catch (Exception e) {
        // Any other failure while creating the entry is wrapped, together with the template name
        // and the level 30 label.
        logger.getLogger().traceThrowable(e);
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_CREATE_LEVEL_ENTRY,
                                                new Object[] {templateName, LEVELS.get(30)}, e, logger.getResourceAccessor());
      }
      // From here on, the level 30 entry is the parent that reasignLink links the instance to.
      parentLevel = 30;
      parentPath = getLevelPath(parentLevel) + "/" + templateName;
    }
    reasignLink(instancePath, parentPath);
  }

  /**
   * Changes only an existing entry. A missing sheet or a missing property ends in the API's
   * NameNotFoundException before anything is written.
   */
  public void setPropertyValue(String cfgPath,
                               String propertySheetName,
                               String propName,
                               String propValue) throws ConfigurationException, com.sap.engine.lib.config.api.exceptions.NameNotFoundException {
    ConfigurationHandler handler = null;
    Configuration cfg = null;
    try {
      handler = getHandler();
      // Access mode 1 is used because the entry is modified and committed below.
      cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
      if (!cfg.existsSubConfiguration(propertySheetName)) {
        throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.SHM_PROPERTYSHEET_DOES_NOT_EXIST,
                                        new Object[] {propName, propertySheetName, cfgPath}, logger.getResourceAccessor());
      }
      cfg = cfg.getSubConfiguration(propertySheetName);
      PropertySheet ps = cfg.getPropertySheetInterface();
      // New properties cannot be added through this method; a name the sheet does not already hold
      // is rejected with CANNOT_ADD_NEW_SHM_PROPERTY.
      if (!ps.existsPropertyEntry(propName)) {
        throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.CANNOT_ADD_NEW_SHM_PROPERTY,
                                        new Object[] {propName, propValue}, logger.getResourceAccessor());
      }
      PropertyEntry property = ps.getPropertyEntry(propName);
      property.setValue(propValue);
      // In factory mode this commit covers only this single value; in transactional mode the
      // change waits for the caller.
      commit(handler);
    } catch (ConfigurationException ce) {
      rollback(handler);
      throw ce;
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Deletes propName from the sheet at cfgPath. A missing sheet returns without writing or
   * committing, and the finally block still closes.
   */
  public void restorePropertyValue(String cfgPath,
                                   String propertySheetName,
                                   String propName) throws ConfigurationException, com.sap.engine.lib.config.api.exceptions.NameNotFoundException {
    ConfigurationHandler handler = null;
    Configuration cfg = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
      if (!cfg.existsSubConfiguration(propertySheetName)) {
        return;
      }
      cfg = cfg.getSubConfiguration(propertySheetName);
      PropertySheet ps = cfg.getPropertySheetInterface();
      ps.deletePropertyEntry(propName);
      commit(handler);
    } catch (ConfigurationException ce) {
      rollback(handler);
      throw ce;
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Returns -1 when propName is absent from the first sheet; otherwise it reads the type from the
   * second sheet, where it must be the text of the byte 10 or 20. Example: a second sheet mapping
   * propName to 20 gives 20. A missing entry or a value such as 15 throws RuntimeException, and
   * non-numeric text throws NumberFormatException from Byte.parseByte.
   */
  public byte getShmType(String cfgPath1,
                         String propSheetName1,
                         String cfgPath2,
                         String propSheetName2,
                         String propName) throws ConfigurationException {
    Properties props = getProperties(cfgPath1, propSheetName1);
    if (props.get(propName) != null) {
      props = getProperties(cfgPath2, propSheetName2);
      String type = props.getProperty(propName);
      if (type == null) {
        throw new RuntimeException("No type is written for shared memory property " + propName);
      }
      byte result = Byte.parseByte(type);
      if ((result != 20) && (result != 10)) {
        throw new RuntimeException("The type " + result + " read for property " + propName + " is not among possible values.");
      }
      return result;
    } else {
      return -1;
    }
  }

  /**
   * Local means that the entry is not inherited at this level; a missing sheet raises the API
   * NameNotFoundException.
   */
  public boolean isPropertyLocal(String cfgPath,
                                 String propertySheetName,
                                 String propName) throws ConfigurationException, com.sap.engine.lib.config.api.exceptions.NameNotFoundException {
    PropertySheet ps = getPropertySheet(cfgPath, propertySheetName);
    if (ps == null) {
      throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.SHM_PROPERTYSHEET_DOES_NOT_EXIST, new Object[] {propName, propertySheetName, cfgPath}, logger.getResourceAccessor());
    }
    return !ps.getPropertyEntry(propName).isInherited();
  }

  /**
   * Reads the long description of the entry; it shares the sheet lookup and the missing-sheet
   * error with isPropertyLocal.
   */
  public String getPropertyDescription(String cfgPath,
                                       String propertySheetName,
                                       String propName) throws ConfigurationException, com.sap.engine.lib.config.api.exceptions.NameNotFoundException {
    PropertySheet ps = getPropertySheet(cfgPath, propertySheetName);
    if (ps == null) {
      throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.SHM_PROPERTYSHEET_DOES_NOT_EXIST, new Object[] {propName, propertySheetName, cfgPath}, logger.getResourceAccessor());
    }
    return ps.getPropertyEntry(propName).getDescription();
  }

  /**
   * Short-description counterpart of getPropertyDescription, with the same lookup and error.
   */
  public String getPropertyShortDescription(String cfgPath,
                                            String propertySheetName,
                                            String propName) throws ConfigurationException, com.sap.engine.lib.config.api.exceptions.NameNotFoundException {
    PropertySheet ps = getPropertySheet(cfgPath, propertySheetName);
    if (ps == null) {
      throw new com.sap.engine.lib.config.api.exceptions.NameNotFoundException(ConfigLibLogConstants.SHM_PROPERTYSHEET_DOES_NOT_EXIST, new Object[] {propName, propertySheetName, cfgPath}, logger.getResourceAccessor());
    }
    return ps.getPropertyEntry(propName).getShortDescription();
  }

  /**
   * Returns the stored DB value of one entry through getUnresolvedProperties, or null when the
   * sheet or the entry is missing.
   */
  public String getPropertyDBValue(String cfgPath,
                                   String propertySheetName,
                                   String name) throws ConfigurationException {
    Properties props = getUnresolvedProperties(cfgPath, propertySheetName);
    return props.getProperty(name);
  }

  /**
   * Counterpart of getPropertyDBValue that reads from the sheet's own getProperties view; it
   * returns null when the sheet or the entry is missing.
   */
  public String getPropertyValue(String cfgPath,
                                 String propertySheetName,
                                 String name) throws ConfigurationException {
    Properties props = getProperties(cfgPath, propertySheetName);
    return props.getProperty(name);
  }

  /**
   * Builds a map from name to DB value over every entry of the sheet; a missing sheet gives an
   * empty Properties object.
   */
  public Properties getUnresolvedProperties(String cfgPath,
                                            String propertySheetName) throws ConfigurationException {
    Properties result = new Properties();
    PropertySheet ps = getPropertySheet(cfgPath, propertySheetName);
    if (ps == null) {
      return new Properties();
    }
    PropertyEntry[] elements = ps.getAllPropertyEntries();
    PropertyEntry temp = null;
    for (int i = 0; i < elements.length; i++) {
      temp = elements[i];
      result.put(temp.getName(), temp.getDBValue());
    }
    return result;
  }

  /**
   * A missing sheet gives an empty Properties object instead of null, so callers can look up names
   * directly.
   */
  public Properties getProperties(String cfgPath,
                                  String propertySheetName) throws ConfigurationException {
    PropertySheet ps = getPropertySheet(cfgPath, propertySheetName);
    if (ps == null) {
      return new Properties();
    }
    return ps.getProperties();
  }

  /**
   * Shared lookup behind the property getters above. It opens cfgPath for reading and returns null
   * when there is no sub configuration named propertySheetName. In factory mode it retries the
   * lookup after an InconsistentReadException.
   */
  private PropertySheet getPropertySheet(String cfgPath,
                                         String propertySheetName) throws ConfigurationException {
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    handler = getHandler();
    cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
    PropertySheet props = null;
    if (!transactionalMode) {
      boolean success = false;
      // Retry budget: the counter is checked before it is decremented, so 101 inconsistent reads
      // in a row, with about 10 seconds of 100 ms pauses, end in rethrowing the last exception.
      // Every retry loop in this class uses the same budget and pause.
      int itter = 100;
      while (!success) {
        try {
          if (cfg.existsSubConfiguration(propertySheetName)) {
            cfg = cfg.getSubConfiguration(propertySheetName);
            props = cfg.getPropertySheetInterface();
          } else {
            props = null;
          }
          success = true;
        } catch (InconsistentReadException ire) {
          // The handler's open configurations are closed before the pause, and cfg is reopened
          // from cfgPath below so that the next attempt starts from a fresh read.
          closeAllConfigurations(handler);
          try {
            Thread.sleep(100L);
          } catch (InterruptedException e) {
            // An interrupt only ends the current pause early; it is traced and the retry goes on.
            logger.getLogger().traceThrowable(e);
          }
          if (itter == 0) {
            if (logger.getLogger().toTraceError()) {
              logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getComponentProperties(" + cfgPath + ")"});
            }
            logger.getLogger().traceThrowable(ire);
            throw ire;
          }
          itter--;
          cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
        }
      }
    } else {
      // Transactional mode reads once on the caller's handler, and an InconsistentReadException
      // goes straight to the caller.
      if (cfg.existsSubConfiguration(propertySheetName)) {
        cfg = cfg.getSubConfiguration(propertySheetName);
        props = cfg.getPropertySheetInterface();
      } else {
        props = null;
      }
    }
    return props;
  }

  /**
   * Opens the sheet at cfgPath/psName directly on the caller's handler, with access mode 0 when
   * readOnly is set and 1 otherwise, and leaves the handler open for the caller. Only a read-only
   * lookup in factory mode is retried.
   */
  public PropertySheet getProperties(ConfigurationHandler handler,
                                     String cfgPath,
                                     String psName,
                                     boolean readOnly) throws ConfigurationException {
    PropertySheet result = null;
    Configuration cfg = monitor.getConfiguration(handler, cfgPath + "/" + psName, readOnly ? 0 : 1, true);
    if (!transactionalMode && readOnly) {
      boolean success = false;
      // cfgPath is extended here so that the reopen inside the retry and the trace message both
      // use the full sheet path.
      cfgPath = cfgPath + "/" + psName;
      int itter = 100;
      while (!success) {
        try {
          result = cfg.getPropertySheetInterface();
          success = true;
        } catch (InconsistentReadException ire) {
          closeAllConfigurations(handler);
          try {
            Thread.sleep(100L);
          } catch (InterruptedException e) {
            logger.getLogger().traceThrowable(e);
          }
          if (itter == 0) {
            if (logger.getLogger().toTraceError()) {
              logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getProperties(" + cfgPath + ")"});
            }
            logger.getLogger().traceThrowable(ire);
            throw ire;
          }
          itter--;
          // cfgPath already contains the property sheet name here
          cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
        }
      }
    } else {
      result = cfg.getPropertySheetInterface();
    }
    // Entry metadata is touched after the sheet is obtained, in both branches.
    loadMetaData(result);
    return result;
  }

  public ComponentProperties getProperties(String cfgPath, boolean readOnly) throws ConfigurationException {
    ConfigurationHandler handler = null;
    // The handler is not closed here because it is passed on to the returned ComponentProperties.
    handler = getHandler();

    return getProperties(cfgPath, readOnly, handler);
  }

  /**
   * This method returns a component properties wrapped in a ComponentProperties object.
   *
   * @param cfgPath
   * @param readOnly
   * @param handler
   * @return
   * @throws ConfigurationException
   */
  public ComponentProperties getProperties(String cfgPath, boolean readOnly, ConfigurationHandler handler) throws ConfigurationException {

    // Opens cfgPath itself as the property sheet, with access mode 0 for reads and 1 for writes.
    ComponentProperties result = null;
    Configuration cfg = null;

    if (readOnly) {
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
    } else {
      cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
    }

    PropertySheet props = null;
    if (!transactionalMode && readOnly) {
      boolean success = false;
      int itter = 100;
      while (!success) {
        try {
          // Metadata loading sits inside the retry, so an inconsistent read during loadMetaData
          // also leads to a fresh attempt.
          props = cfg.getPropertySheetInterface();
          loadMetaData(props);
          success = true;
        } catch (InconsistentReadException ire) {
          closeAllConfigurations(handler);
          try {
            Thread.sleep(100L);
          } catch (InterruptedException e) {
            logger.getLogger().traceThrowable(e);
          }
          if (itter == 0) {
            if (logger.getLogger().toTraceError()) {
              logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getComponentProperties(" +
                                            cfgPath + ")"});
            }
            logger.getLogger().traceThrowable(ire);
            throw ire;
          }
          itter--;
          cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
        }
      }
    } else {
      props = cfg.getPropertySheetInterface();
      loadMetaData(props);
    }
    // The wrapper receives the handler, the readOnly flag, the mode and the path of the opened
    // configuration; the handler stays open for it.
    result = new ComponentPropertiesImpl(props, handler, readOnly, logger, transactionalMode, cfg.getPath());
    return result;
  }

  /**
   * Calls getType on every entry for its side effect only and discards the returned types; an
   * empty sheet does nothing.
   */
  private void loadMetaData(PropertySheet ps) throws ConfigurationException {
    PropertyEntry[] entries = ps.getAllPropertyEntries();
    for (int i = 0; i < entries.length; i++) {
      entries[i].getType();
    }
  }

  /**
   * Reads the display-name property, with a hyphen, from the property sheet of cfgPath itself.
   * getDisplayName, by contrast, reads the display_name config entry.
   */
  public String getComponentDisplayName(String cfgPath) throws ConfigurationException {
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    PropertySheet props = null;
    PropertyEntry entry = null;
    String displayName = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            props = cfg.getPropertySheetInterface();
            entry = props.getPropertyEntry("display-name");
            displayName = entry.getValue().toString();
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getComponentDisplayName(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        props = cfg.getPropertySheetInterface();
        entry = props.getPropertyEntry("display-name");
        displayName = entry.getValue().toString();
      }
    } finally {
      closeAllConfigurations(handler);
    }
    return displayName;
  }

  /**
   * This method returns the property sheet of the given configuration.
   *
   * @param cfgHandler
   * @param cfgPath
   * @param readOnly
   * @return
   * @throws ConfigurationException
   */
  public PropertySheet getProperties(ConfigurationHandler cfgHandler, String cfgPath, boolean readOnly) throws ConfigurationException {

    // Same as the psName overload, except that cfgPath already names the sheet, so the retry
    // reopens cfgPath unchanged.
    PropertySheet result = null;
    Configuration cfg = (readOnly ? monitor.getConfiguration(cfgHandler, cfgPath, 0, true)
                         : monitor.getConfiguration(cfgHandler, cfgPath, 1, true));

    if (!transactionalMode && readOnly) {
      boolean success = false;
      int itter = 100;
      while (!success) {
        try {
          result = cfg.getPropertySheetInterface();
          success = true;
        } catch (InconsistentReadException ire) {
          closeAllConfigurations(cfgHandler);
          try {
            Thread.sleep(100L);
          } catch (InterruptedException e) {
            logger.getLogger().traceThrowable(e);
          }
          if (itter == 0) {
            if (logger.getLogger().toTraceError()) {
              logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getProperties(" +
                                            cfgPath + ")"});
            }
            logger.getLogger().traceThrowable(ire);
            throw ire;
          }
          itter--;
          cfg = monitor.getConfiguration(cfgHandler, cfgPath, 0, true);
        }
      }
    } else {
      result = cfg.getPropertySheetInterface();
    }
    loadMetaData(result);
    return result;
  }

  /**
   * This method returns addditional configuration wrapped in an AdditionalConfiguration object.
   *
   * @param cfgPath
   * @return
   * @throws ConfigurationException
   */
  public AdditionalConfiguration getAdditionalConfiguration(String cfgPath, boolean readOnly) throws ConfigurationException,
  ClusterConfigurationException {

    // Picks the first sub configuration whose type has bit 1 clear, the same test
    // listManagersNames uses, and wraps it with this handler. The handler is passed on and not
    // closed here.
    AdditionalConfiguration result = null;
    Configuration cfg = null;
    ConfigurationHandler handler = null;

    handler = getHandler();

    if (readOnly) {
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
    } else {
      cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
    }

    if (!transactionalMode && readOnly) {
      boolean success = false;
      int itter = 100;
      while (!success) {
        try {
          // Having no sub configurations at all is an error. The message names the last path
          // segment plus Manager; for example, a/b/deploy gives deployManager.
          String[] subconfigs = cfg.getAllSubConfigurationNames();
          if (subconfigs.length == 0) {
            throw new ClusterConfigurationException(ConfigLibLogConstants.ADDCONFIG_NOT_DEFINED,
                                                    new Object[] {cfgPath.substring(cfgPath.lastIndexOf("/") + 1) + "Manager"}, logger.getResourceAccessor());
          }

          Configuration temp = null;

          for (int i = 0; i < subconfigs.length; i++) {
            temp = cfg.getSubConfiguration(subconfigs[i]);
            if ((temp.getConfigurationType() & 1) != 1) {
              // Returning from inside the retry loop ends both the loop and the method at the
              // first match.
              result = new AdditionalConfigurationImpl(temp, handler, readOnly, logger, transactionalMode);
              return result;
            }
          }
          // Reached when every sub configuration has bit 1 set; the loop ends and the error after
          // the if-else is thrown.
          success = true;
        } catch (InconsistentReadException ire) {
          closeAllConfigurations(handler);
          try {
            Thread.sleep(100L);
          } catch (InterruptedException e) {
            logger.getLogger().traceThrowable(e);
          }
          if (itter == 0) {
            if (logger.getLogger().toTraceError()) {
              logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getAdditionalConfiguration(" +
                                            cfgPath + ")"});
            }
            logger.getLogger().traceThrowable(ire);
            throw ire;
          }
          itter--;
          cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
        }
      }
    } else {
      String[] subconfigs = cfg.getAllSubConfigurationNames();
      if (subconfigs.length == 0) {
        throw new ClusterConfigurationException(ConfigLibLogConstants.ADDCONFIG_NOT_DEFINED,
                                                new Object[] {cfgPath.substring(cfgPath.lastIndexOf("/") + 1) + "Manager"}, logger.getResourceAccessor());
      }

      Configuration temp = null;

      for (int i = 0; i < subconfigs.length; i++) {
        temp = cfg.getSubConfiguration(subconfigs[i]);
        if ((temp.getConfigurationType() & 1) != 1) {
          result = new AdditionalConfigurationImpl(temp, handler, readOnly, logger, transactionalMode);
          return result;
        }
      }
    }
    // Thrown in either mode when no sub configuration qualifies.
    throw new ClusterConfigurationException(ConfigLibLogConstants.ADDCONFIG_NOT_DEFINED,
                                            new Object[] {cfgPath.substring(cfgPath.lastIndexOf("/") + 1) + "Manager"}, logger.getResourceAccessor());
  }

  public ConfigurationValueUtility getConfigurationValueUtility() {
    return this.configurationValueUtility;
  }

  public void setConfigurationValueUtility(ConfigurationValueUtility configurationValueUtility) {
    this.configurationValueUtility = configurationValueUtility;
  }

  /**
   * Registers resolver under the name vm.params unless one is registered already. Failures are
   * traced rather than thrown, and nothing is committed.
   */
  public void registerVMParamsResolver(ExternalResolver resolver) {
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      if (!handler.existsExternalResolver("vm.params")) {
        handler.registerExternalResolver("vm.params", resolver);
      } else {
        if (logger.getLogger().toTracePath()) {
          logger.getLogger().tracePathT("ExternelResolver with name: vm.params already exists => skip the registration");
        }
      }
    } catch (ConfigurationException ce) {
      logger.getLogger().traceErrorT("Cannot register ExternalResolver for VM Parameters due to: " + ce);
      logger.getLogger().traceThrowable(ce);
    } finally {
      // Closing is wrapped separately, so a failure there is traced and cannot escape from the
      // finally block.
      try {
        closeAllConfigurations(handler);
      } catch (ConfigurationException e) {
        logger.getLogger().traceThrowable(e);
      }
    }
  }

  /**
   * Returns the stored DB value of number_of_nodes as text, or null when that value is null.
   */
  String getNumberOfNodes(String cfgPath) throws ConfigurationException {
    Object result = null;
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            result = cfg.getConfigEntryDBValue("number_of_nodes");
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getNumberOfNodes(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        result = cfg.getConfigEntryDBValue("number_of_nodes");
      }
    } finally {
      closeAllConfigurations(handler);
    }

    return (result != null ? result.toString() : null);
  }

  /**
   * True when cfgPath has a display_name config entry; getIfExisting calls this before
   * getDisplayName.
   */
  public boolean existsDisplayName(String cfgPath) throws ConfigurationException {
    boolean result = false;
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            result = cfg.existsConfigEntry("display_name");
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getDisplayName(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        result = cfg.existsConfigEntry("display_name");
      }
    } finally {
      closeAllConfigurations(handler);
    }
    return result;
  }

  /**
   * Returns the DB value of display_name cast to String, or null when the entry is absent.
   */
  public String getDisplayName(String cfgPath) throws ConfigurationException {
    String result = null;
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            if (!cfg.existsConfigEntry("display_name")) {
              result = null;
            } else {
              result = (String)cfg.getConfigEntryDBValue("display_name");
            }
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getDisplayName(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        if (!cfg.existsConfigEntry("display_name")) {
          result = null;
        } else {
          result = (String)cfg.getConfigEntryDBValue("display_name");
        }
      }
    } finally {
      closeAllConfigurations(handler);
    }
    return result;
  }

  /**
   * Same lookup as getDisplayName, here for the description entry, plus mapping of the stored text
   * null back to a null result.
   */
  public String getDescription(String cfgPath) throws ConfigurationException {
    String result = null;
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            if (!cfg.existsConfigEntry("description")) {
              result = null;
            } else {
              result = (String)cfg.getConfigEntryDBValue("description");
            }
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getDescription(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        if (!cfg.existsConfigEntry("description")) {
          result = null;
        } else {
          result = (String)cfg.getConfigEntryDBValue("description");
        }
      }
    } finally {
      closeAllConfigurations(handler);
    }
    // setDescription stores the text null for a null or empty description, so the round trip gives
    // null: setDescription("") stores "null" and getDescription then returns null.
    if ((result != null) && (result.equals("null"))) {
      result = null;
    }
    return result;
  }

  /**
   * Reads number_of_nodes through getConfigEntry, not the DB value used by getNumberOfNodes, and
   * parses it as an int. Text such as 4 gives 4; anything non-numeric throws
   * NumberFormatException.
   */
  int getCalculatedNumberOfNodes(String cfgPath) throws ConfigurationException {
    String result = null;
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            result = cfg.getConfigEntry("number_of_nodes").toString();
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getCalculatedNumberOfNodes(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        result = cfg.getConfigEntry("number_of_nodes").toString();
      }
    } finally {
      closeAllConfigurations(handler);
    }
    return Integer.parseInt(result);
  }

  /**
   * True when number_of_nodes is defined locally on cfgPath; the cast requires cfgPath to be a
   * DerivedConfiguration.
   */
  boolean isNumberOfNodesLocal(String cfgPath) throws ConfigurationException {
    boolean result = false;
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            result = ((DerivedConfiguration)cfg).isLocalConfigEntry("number_of_nodes");
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"isNumberOfNodesLocal(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        result = ((DerivedConfiguration)cfg).isLocalConfigEntry("number_of_nodes");
      }
    } finally {
      closeAllConfigurations(handler);
    }
    return result;
   }

    /**
     * Writes number_of_nodes with the type argument 14, the same as setNumberOfDebugNodes, then
     * commits. Any exception rolls back in factory mode and is rethrown.
     */
    void setNumberOfNodes(String cfgPath, String value) throws Exception {
        ConfigurationHandler handler = null;
        Configuration cfg = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
            cfg.modifyConfigEntry("number_of_nodes", value, 14, true);
            commit(handler);
        }catch (ConfigurationException ce) {
            rollback(handler);
            throw ce;
        }catch (Exception e) {
            rollback(handler);
            throw e;
        }finally{
            closeAllConfigurations(handler);
        }
    }

    /**
     * Writes display_name, the entry that getDisplayName and existsDisplayName read, and commits.
     */
    void setDisplayName(String cfgPath, String value) throws Exception {
        ConfigurationHandler handler = null;
        Configuration cfg = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler,  cfgPath, 1, true);
            cfg.modifyConfigEntry("display_name", value, true);
            commit(handler);
        }catch (ConfigurationException ce) {
            rollback(handler);
            throw ce;
        }catch (Exception e) {
            rollback(handler);
            throw e;
        }finally{
            closeAllConfigurations(handler);
        }
    }

    void setDescription(String cfgPath, String value) throws Exception {
        ConfigurationHandler handler = null;
        Configuration cfg = null;
        // Null and empty text are both stored as the text null, which getDescription turns back
        // into null.
        if ((value == null) || ((value != null) && (value.equals("")))) {
            value = "null";
        }
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler,  cfgPath, 1, true);
            cfg.modifyConfigEntry("description", value, true);
            commit(handler);
        }catch (ConfigurationException ce) {
            rollback(handler);
            throw ce;
        }catch (Exception e) {
            rollback(handler);
            throw e;
        }finally{
            closeAllConfigurations(handler);
        }
    }

    /**
     * The value to resolve comes from the caller; only the entry type of number_of_nodes is read.
     * That type is passed as the flags argument of resolveValue after the handler is closed.
     */
    String resolveNumberOfNodes(String instanceID, String cfgPath, String value) throws Exception {
        Configuration cfg = null;
        ConfigurationHandler handler = null;
        int type = -1;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
            if (!transactionalMode) {
                boolean success = false;
                int itter = 100;
                while (!success) {
                    try{
                        type = cfg.getEntryType("number_of_nodes");
                        success = true;
                    }catch (InconsistentReadException ire) {
                        closeAllConfigurations(handler);
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            logger.getLogger().traceThrowable(e);
                        }
                        if (itter==0) {
                            if (logger.getLogger().toTraceError()) {
                                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"resolveNumberOfNodes("+cfgPath+", "+value+")"});
                            }
                            logger.getLogger().traceThrowable(ire);
                            throw ire;
                        }
                        itter--;
                        cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
                    }
                }
            }else{
                type = cfg.getEntryType("number_of_nodes");
            }
        }finally{
            closeAllConfigurations(handler);
        }
        // Returns null when no value utility is set, as in transactional mode without
        // setConfigurationValueUtility.
        return resolveValue(instanceID, cfgPath, value, type);
    }

    /**
     * Deletes the number_of_nodes entry at cfgPath and commits.
     */
    void restoreNumberOfNodes(String cfgPath) throws Exception {
        ConfigurationHandler handler = null;
        Configuration cfg = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
            cfg.deleteConfigEntry("number_of_nodes");
            commit(handler);
        }catch (ConfigurationException ce) {
            rollback(handler);
            throw ce;
        }catch (Exception e) {
            rollback(handler);
            throw e;
        }finally{
            closeAllConfigurations(handler);
        }
    }

    /**
     * Debug-node counterpart of getNumberOfNodes: the stored DB value of number_of_debug_nodes as
     * text, or null.
     */
    String getNumberOfDebugNodes(String cfgPath) throws ConfigurationException{
        Object result = null;
        Configuration cfg = null;
        ConfigurationHandler handler = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
            if (!transactionalMode) {
                boolean success = false;
                int itter = 100;
                while (!success) {
                    try{
                        result = cfg.getConfigEntryDBValue("number_of_debug_nodes");
                        success=true;
                    }catch (InconsistentReadException ire) {
                        closeAllConfigurations(handler);
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            logger.getLogger().traceThrowable(e);
                        }
                        if (itter==0) {
                            if (logger.getLogger().toTraceError()) {
                                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getNumberOfDebugNodes("+cfgPath+")"});
                            }
                            logger.getLogger().traceThrowable(ire);
                            throw ire;
                        }
                        itter--;
                        cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
                    }
                }
            }else{
                result = cfg.getConfigEntryDBValue("number_of_debug_nodes");
            }
        }finally{
            closeAllConfigurations(handler);
        }
        return (result != null ? result.toString() : null);
    }

    /**
     * Debug-node counterpart of getCalculatedNumberOfNodes; the value is parsed with
     * Integer.parseInt.
     */
    int getCalculatedNumberOfDebugNodes(String cfgPath)throws ConfigurationException{
        String result = null;
        Configuration cfg = null;
        ConfigurationHandler handler = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
            if (!transactionalMode) {
                boolean success = false;
                int itter = 100;
                while (!success) {
                    try{
                        result = cfg.getConfigEntry("number_of_debug_nodes").toString();
                        success=true;
                    }catch (InconsistentReadException ire) {
                        closeAllConfigurations(handler);
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            logger.getLogger().traceThrowable(e);
                        }
                        if (itter==0) {
                            if (logger.getLogger().toTraceError()) {
                                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getCalculatedNumberOfDebugNodes("+cfgPath+")"});
                            }
                            logger.getLogger().traceThrowable(ire);
                            throw ire;
                        }
                        itter--;
                        cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
                    }
                }
            }else{
                result = cfg.getConfigEntry("number_of_debug_nodes").toString();
            }
        }finally{
            closeAllConfigurations(handler);
        }
        return Integer.parseInt(result);
    }

    /**
     * True when number_of_debug_nodes is defined on cfgPath itself; cfgPath must be a
     * DerivedConfiguration.
     */
    boolean isNumberOfDebugNodesLocal(String cfgPath)throws ConfigurationException{
        boolean result = false;
        Configuration cfg = null;
        ConfigurationHandler handler = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
            if (!transactionalMode) {
                boolean success = false;
                int itter = 100;
                while (!success) {
                    try{
                        result = ((DerivedConfiguration)cfg).isLocalConfigEntry("number_of_debug_nodes");
                        success=true;
                    }catch (InconsistentReadException ire) {
                        closeAllConfigurations(handler);
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            logger.getLogger().traceThrowable(e);
                        }
                        if (itter==0) {
                            if (logger.getLogger().toTraceError()) {
                                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"isNumberOfDebugNodesLocal("+cfgPath+")"});
                            }
                            logger.getLogger().traceThrowable(ire);
                            throw ire;
                        }
                        itter--;
                        cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
                    }
                }
            }else{
                result = ((DerivedConfiguration)cfg).isLocalConfigEntry("number_of_debug_nodes");
            }
        }finally{
            closeAllConfigurations(handler);
        }
        return result;
    }

    /**
     * Writes number_of_debug_nodes with the type argument 14 and commits.
     */
    void setNumberOfDebugNodes(String cfgPath, String value) throws Exception {
        ConfigurationHandler handler = null;
        Configuration cfg = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
            cfg.modifyConfigEntry("number_of_debug_nodes", value, 14, true);
            commit(handler);
        }catch (ConfigurationException ce) {
            rollback(handler);
            throw ce;
        }catch (Exception e) {
            rollback(handler);
            throw e;
        }finally{
            closeAllConfigurations(handler);
        }
    }

    /**
     * Reads the type of number_of_debug_nodes and resolves the caller's value with it, as
     * resolveNumberOfNodes does.
     */
    String resolveNumberOfDebugNodes(String instanceID, String cfgPath, String value) throws Exception {
        Configuration cfg = null;
        ConfigurationHandler handler = null;
        int type = -1;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
            if (!transactionalMode) {
                boolean success = false;
                int itter = 100;
                while (!success) {
                    try{
                        type = cfg.getEntryType("number_of_debug_nodes");
                        success = true;
                    }catch (InconsistentReadException ire) {
                        closeAllConfigurations(handler);
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            logger.getLogger().traceThrowable(e);
                        }
                        if (itter==0) {
                            if (logger.getLogger().toTraceError()) {
                                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"resolveNumberOfDebugNodes("+cfgPath+", "+value+")"});
                            }
                            logger.getLogger().traceThrowable(ire);
                            throw ire;
                        }
                        itter--;
                        cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
                    }
                }
            }else{
                type = cfg.getEntryType("number_of_debug_nodes");
            }
        }finally{
            closeAllConfigurations(handler);
        }
        return resolveValue(instanceID, cfgPath, value, type);
    }

    /**
     * Deletes number_of_debug_nodes at cfgPath and commits.
     */
    void restoreNumberOfDebugNodes(String cfgPath) throws Exception{
        ConfigurationHandler handler = null;
        Configuration cfg = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
            cfg.deleteConfigEntry("number_of_debug_nodes");
            commit(handler);
        }catch (ConfigurationException ce) {
            rollback(handler);
            throw ce;
        }catch (Exception e) {
            rollback(handler);
            throw e;
        }finally{
            closeAllConfigurations(handler);
        }
    }

    /**
     * Delegates to the value utility with the given flags. A null result also appears when no
     * utility is set.
     */
    public String resolveValue(String instanceId, String cfgPath, String value, int flags) throws Exception {
      if (configurationValueUtility != null) {
        return configurationValueUtility.getValue(instanceId, cfgPath, value, flags);
      } else {
        return null;
      }
    }

    /**
     * Same as resolveValue, but it calls the utility's five-argument getValue with false as the
     * last argument.
     */
    public String getPartiallyResolvedValue(String instanceId, String cfgPath, String value, int flags) throws Exception {
      if (configurationValueUtility != null) {
        return configurationValueUtility.getValue(instanceId, cfgPath, value, flags, false);
      } else {
        return null;
      }
    }

    /**
     * Casts the handler to ConfigurationHandlerExtension to reach its KernelFriend; the handler is
     * not closed here.
     */
    public String resolveValueLinks(String cfgPath, String propertyName, String value, int flags) throws Exception {
      KernelFriend kernelFriend = ((ConfigurationHandlerExtension)getHandler()).getKernelFriend();
      return kernelFriend.resolveValueLinks(cfgPath, propertyName, value, flags);
    }

    /**
     * Reads the instance_type DB value as a String.
     */
    public String getInstanceType(String cfgPath) throws ConfigurationException {
        String result = null;
        Configuration cfg = null;
        ConfigurationHandler handler = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
            if (!transactionalMode) {
                boolean success = false;
                int itter = 100;
                while (!success) {
                    try{
                        result = (String)cfg.getConfigEntryDBValue("instance_type");
                        success=true;
                    }catch (InconsistentReadException ire) {
                        closeAllConfigurations(handler);
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            logger.getLogger().traceThrowable(e);
                        }
                        if (itter==0) {
                            if (logger.getLogger().toTraceError()) {
                                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getInstanceType("+cfgPath+")"});
                            }
                            logger.getLogger().traceThrowable(ire);
                            throw ire;
                        }
                        itter--;
                        cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
                    }
                }
            }else{
                result = (String)cfg.getConfigEntryDBValue("instance_type");
            }
        }finally{
            closeAllConfigurations(handler);
        }
        return result;
    }

    /**
     * Writes instance_type and commits.
     */
    public void setInstanceType(String cfgPath, String value) throws Exception {
        ConfigurationHandler handler = null;
        Configuration cfg = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
            cfg.modifyConfigEntry("instance_type", value, true);
            commit(handler);
        }catch (ConfigurationException ce) {
            rollback(handler);
            throw ce;
        }catch (Exception e) {
            rollback(handler);
            throw e;
        }finally{
            closeAllConfigurations(handler);
        }
    }

  /**
   * Returns the named entry through getConfigEntry cast to String, so an entry that is not a
   * String throws ClassCastException.
   */
  public String getConfigurationEntry(String cfgPath, String entryName) throws ConfigurationException {
      String result = null;
        Configuration cfg = null;
        ConfigurationHandler handler = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
            if (!transactionalMode) {
                boolean success = false;
                int itter = 100;
                while (!success) {
                    try{
                        result = (String)cfg.getConfigEntry(entryName);
                        success=true;
                    }catch (InconsistentReadException ire) {
                        closeAllConfigurations(handler);
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            logger.getLogger().traceThrowable(e);
                        }
                        if (itter==0) {
                            if (logger.getLogger().toTraceError()) {
                                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getConfigurationEntry("+cfgPath+", "+entryName+")"});
                            }
                            logger.getLogger().traceThrowable(ire);
                            throw ire;
                        }
                        itter--;
                        cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
                    }
                }
            }else{
                result = (String)cfg.getConfigEntry(entryName);
            }
        }finally{
            closeAllConfigurations(handler);
        }
        return result;
  }

    /**
     * Same as getDescription, including the mapping of the text null.
     */
    public String getTemplateDescription(String cfgPath) throws ConfigurationException {
        return getDescription(cfgPath);
    }

    /**
     * Writes runMode, runAction and performerID on cluster_config and guards SAFE mode per
     * performer. Example: with SAFE stored for performer A, a SAFE request from A changes nothing,
     * and a SAFE request from B throws CANNOT_SET_STARTUP_MODE. A request for any other mode, from
     * either performer, overwrites all three entries.
     */
    void setStartupMode(String mode, String action, String performerID) throws Exception {
        ConfigurationHandler handler = null;
        Configuration cfg = null;
        String startupMode = null;
        String startupAction = null;
        String startupPID = null;
        String startupModePath = "cluster_config";
        try{
            handler = getHandler();
            // Access mode 1 is used on cluster_config because all three entries may be written.
            cfg = monitor.getConfiguration(handler, startupModePath, 1, true);
            try {
                startupMode = (String)cfg.getConfigEntry("runMode");
            } catch (NameNotFoundException nnfe) {
                // entry does not exist yet => write all startup entries
                cfg.addConfigEntry("runMode", mode);
                cfg.modifyConfigEntry("runAction", action, true);
                cfg.modifyConfigEntry("performerID", performerID, true);
                commit(handler);
                return;
            }
            // Only a stored SAFE mode restricts the request; any other stored mode is simply
            // overwritten.
            if (startupMode.equals("SAFE")) {
                try{
                    startupPID = (String)cfg.getConfigEntry("performerID");
                }catch (NameNotFoundException nnfe) {
                    // no performer is stored => override all startup entries
                    cfg.modifyConfigEntry("runMode", mode, true);
                    cfg.modifyConfigEntry("runAction", action, true);
                    cfg.modifyConfigEntry("performerID", performerID, true);
                    commit(handler);
                    return;
                }
                if (startupPID.equals(performerID)) {
                    // same performer requests SAFE mode again => nothing to change
                    if (mode.equals("SAFE")) {
                        // Nothing has been modified yet, so this rollback undoes nothing in
                        // factory mode and is skipped in transactional mode.
                        rollback(handler);
                        return;
                    }
                } else { // different performerID
                    if (mode.equals("SAFE")) {
                        rollback(handler);
                        // The generic catch below also catches this exception, rolls back once
                        // more and rethrows it.
                        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_SET_STARTUP_MODE,
                                                                new Object[] {mode, action, performerID, startupMode, startupPID}, logger.getResourceAccessor());
                    }
                }
            }
            // existing entries are overridden
            cfg.modifyConfigEntry("runMode", mode, true);
            cfg.modifyConfigEntry("runAction", action, true);
            cfg.modifyConfigEntry("performerID", performerID, true);
            commit(handler);
        }catch (ConfigurationException ce) {
            rollback(handler);
            throw ce;
        }catch (Exception e) {
            rollback(handler);
            throw e;
        }finally{
            closeAllConfigurations(handler);
        }
    }

    /**
     * Lists the sub configuration names of cfgPath without current_instance. Example: [a,
     * current_instance, b] gives [a, b].
     */
    public String[] listSubConfigurationNames(String cfgPath) throws ConfigurationException {
        String[] result = null;
        Configuration cfg = null;
        ConfigurationHandler handler = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
            if (!transactionalMode) {
                boolean success = false;
                int itter = 100;
                while (!success) {
                    try{
                        String[] temp = cfg.getAllSubConfigurationNames();
                        if (cfg.existsSubConfiguration("current_instance")) {
                            result = new String[temp.length-1];
                            // After the skipped name, j runs one behind i, so the shorter result
                            // array has no gap.
                            for (int i=0,j=0;i<temp.length; i++,j++) {
                                if (!temp[i].equalsIgnoreCase("current_instance")) {
                                    result[j]=temp[i];
                                }else{
                                    j--;
                                }
                            }
                        }else{
                            result= temp;
                        }
                        success=true;
                    }catch (InconsistentReadException ire) {
                        closeAllConfigurations(handler);
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            logger.getLogger().traceThrowable(e);
                        }
                        if (itter==0) {
                            if (logger.getLogger().toTraceError()) {
                                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"listSubConfigurationNames("+cfgPath+")"});
                            }
                            logger.getLogger().traceThrowable(ire);
                            throw ire;
                        }
                        itter--;
                        cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
                    }
                }
            }else{
                String[] temp = cfg.getAllSubConfigurationNames();
                if (cfg.existsSubConfiguration("current_instance")) {
                    result = new String[temp.length-1];
                    for (int i=0,j=0;i<temp.length; i++,j++) {
                        if (!temp[i].equalsIgnoreCase("current_instance")) {
                            result[j]=temp[i];
                        }else{
                            j--;
                        }
                    }
                }else{
                    result= temp;
                }
            }
        }finally{
            closeAllConfigurations(handler);
        }
        return result;
    }

    /**
     * Returns the names of sub configurations whose type has bit 1 clear, each with Manager
     * appended: a sub configuration deploy gives deployManager.
     */
    public String[] listManagersNames(String cfgPath) throws ConfigurationException {
        String[] result = null;
        ArrayObject result1 = new ArrayObject();
        Configuration cfg = null;
        ConfigurationHandler handler = null;
        try{
            handler = getHandler();
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
            if (!transactionalMode) {
                boolean success = false;
                int itter = 100;
                while (!success) {
                    try{
                        String[] names = cfg.getAllSubConfigurationNames();
                        for (int i = 0; i < names.length; i++) {
                            if ((cfg.getSubConfiguration(names[i]).getConfigurationType() & 1) != 1) {
                                result1.add(names[i].concat("Manager"));
                            }
                        }
                        success=true;
                    }catch (InconsistentReadException ire) {
                        closeAllConfigurations(handler);
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            logger.getLogger().traceThrowable(e);
                        }
                        if (itter==0) {
                            if (logger.getLogger().toTraceError()) {
                                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"listManagersNames("+cfgPath+")"});
                            }
                            logger.getLogger().traceThrowable(ire);
                            throw ire;
                        }
                        itter--;
                        cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
                    }
                }
            }else{
                String[] names = cfg.getAllSubConfigurationNames();
                for (int i = 0; i < names.length; i++) {
                    if ((cfg.getSubConfiguration(names[i]).getConfigurationType() & 1) != 1) {
                        result1.add(names[i].concat("Manager"));
                    }
                }
            }
        }finally{
            closeAllConfigurations(handler);
        }
        result = new String[result1.size()];
        result1.toArray(result);
        return result;
    }

  /**
   * Lists the file entry names under cfgPath or, when cfgType is given, under its sub
   * configuration cfgType; a missing cfgType gives an empty array. The names are relative paths
   * built by listNames.
   */
  public String[] listConfigurationEntries(String cfgPath, String cfgType) throws ConfigurationException {
    String[] result = null;
    ArrayObject entryNames = new ArrayObject();
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            if (cfgType != null) {
              if (!cfg.existsSubConfiguration(cfgType)) {
                // Returning here still runs the finally block, so the handler is closed.
                return new String[0];
              }
              cfg = cfg.getSubConfiguration(cfgType);
            }
            listNames(cfg, entryNames, "");
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"listConfigurationEntries(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        if (cfgType != null) {
          if (!cfg.existsSubConfiguration(cfgType)) {
            return new String[0];
          }
          cfg = cfg.getSubConfiguration(cfgType);
        }
        listNames(cfg, entryNames, "");
      }
    } finally {
      closeAllConfigurations(handler);
    }
    result = new String[entryNames.size()];
    entryNames.toArray(result);
    return result;
  }

  /**
   * Adds the file entries of cfg with the prefix, then recurses into each sub configuration whose
   * metadata type is not 1, extending the prefix with its name and a slash. Example: file a.xml at
   * the top and file b.xml in sub x give a.xml and x/b.xml. Sub configurations follow the
   * iteration order of the returned map.
   */
  private void listNames(Configuration cfg,
                         ArrayObject names,
                         String namePrefix) throws ConfigurationException {
    String[] fileEntryNames = cfg.getAllFileEntryNames();
    for (int i = 0; i < fileEntryNames.length; i++) {
      names.add(namePrefix + fileEntryNames[i]);
    }

    //add sub configurations
    Map subCfgs = cfg.getAllSubConfigurations();
    if (!subCfgs.isEmpty()) {
      String subCfgName = null;
      Configuration subCfg = null;

      Set keys = subCfgs.keySet();
      Iterator iterator = keys.iterator();
      while (iterator.hasNext()) {
        subCfgName = (String)iterator.next();
        subCfg = (Configuration)subCfgs.get(subCfgName);
        // property sheets are skipped
        if (subCfg.getMetaData().getConfigurationType() != 1) {
          listNames(subCfg, names, namePrefix + subCfgName + "/");
        }
      }
    }
  }

  /**
   * Returns the nested sheet names of the property sheet at cfgPath, or an empty array when the
   * sheet is not a HierarchicalPropertySheet.
   */
  public String[] getNestedPropertiesNames(String cfgPath) throws ConfigurationException {
    String[] result = new String[0];
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            PropertySheet ps = cfg.getPropertySheetInterface();
            if (ps instanceof HierarchicalPropertySheet) {
              result = ((HierarchicalPropertySheet)ps).getAllNestedPropertySheetNames();
            }
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"listConfigurationEntries(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        PropertySheet ps = cfg.getPropertySheetInterface();
        if (ps instanceof HierarchicalPropertySheet) {
          result = ((HierarchicalPropertySheet)ps).getAllNestedPropertySheetNames();
        }
      }
    } finally {
      closeAllConfigurations(handler);
    }
    return result;
  }

  //migrationVersion methods
  public int getMigrationVersion(String cfgPath) throws ConfigurationException {
    // Reads _migrationVersion_ on cfgPath itself as an Integer and unboxes it for the return.
    Integer result = null;
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            result = (Integer)cfg.getConfigEntry("_migrationVersion_");
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getMigrationVersion(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        result = (Integer)cfg.getConfigEntry("_migrationVersion_");
      }
    } finally {
      closeAllConfigurations(handler);
    }
    return result;
  }

  /**
   * Stores the version on the cfgType sub configuration, creating it and any missing parents
   * first, so it is read back with getMigrationVersion(cfgPath + "/" + cfgType). An existing entry
   * is modified with the type argument 0, and a missing one is added.
   */
  public void setMigrationVersion(String cfgPath, String cfgType, int version) throws Exception {
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
      if (cfg.existsSubConfiguration(cfgType)) {
        cfg = cfg.getSubConfiguration(cfgType);
      } else {
        cfg = createConfiguration(cfg, cfgType);
      }
      if (cfg.existsConfigEntry("_migrationVersion_")) {
        cfg.modifyConfigEntry("_migrationVersion_", new Integer(version), 0, true);
      } else {
        cfg.addConfigEntry("_migrationVersion_", new Integer(version));
      }
      commit(handler);
    } catch (ConfigurationException ce) {
      rollback(handler);
      throw ce;
    } catch (Exception e) {
      rollback(handler);
      throw e;
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Makes sure a sub configuration cfgName exists below cfgPath, creating any missing path parts.
   * An existing one is left as it is, and the commit runs in both cases.
   */
  public void createNewConfiguration(String cfgPath, String cfgName) throws Exception {
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
      if (!cfg.existsSubConfiguration(cfgName)) {
        createConfiguration(cfg, cfgName);
      }
      commit(handler);
    } catch (ConfigurationException ce) {
      rollback(handler);
      throw ce;
    } catch (Exception e) {
      rollback(handler);
      throw e;
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Walks the slash-separated name from cfg, reusing or creating each intermediate part, and
   * always creates the last part. Example: a/b/c below cfg ensures a and a/b and creates c.
   * Callers check beforehand that the final part does not exist yet.
   */
  private Configuration createConfiguration(Configuration cfg, String name) throws ConfigurationException {
    String next = null;
    int index;
    while ((index = name.indexOf('/')) != -1) {
      next = name.substring(0, index);
      name = name.substring(index + 1);
      if (cfg.existsSubConfiguration(next)) {
        cfg = cfg.getSubConfiguration(next);
      } else {
        cfg = cfg.createSubConfiguration(next);
      }
    }
    cfg = cfg.createSubConfiguration(name);
    return cfg;
  }

  /**
   * Returns the stream from getFileFromCopy; the handler's configurations are closed before the
   * caller reads it.
   */
  public InputStream getProviderXML(String cfgPath, String xmlName) throws ConfigurationException, IOException {
    InputStream result = null;
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;

        while (!success) {
          try {
            result = cfg.getFileFromCopy(xmlName);
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getProviderXML(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        result = cfg.getFileFromCopy(xmlName);
      }
    } finally {
      closeAllConfigurations(handler);
    }
    return result;
  }

  /**
   * True when the file entry is defined on cfgPath itself; the cast requires a
   * DerivedConfiguration.
   */
  public boolean isFileEntryLocal(String cfgPath,
                                  String name) throws ConfigurationException,
  IOException {
    ConfigurationHandler handler = getHandler();
    boolean result = false;
    try {
      DerivedConfiguration cfg = (DerivedConfiguration)monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            result = cfg.isLocalFileEntry(name);
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"isFileEntryLocal(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            cfg = (DerivedConfiguration)monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        result = cfg.isLocalFileEntry(name);
      }
    } finally {
      handler.closeAllConfigurations();
    }
    return result;
  }

  /**
   * Reads a file entry addressed by a path relative to cfgPath: a leading slash is dropped, and
   * the part before the last slash names a sub configuration. Example: /dir/sub/f.xml reads f.xml
   * from the sub configuration dir/sub.
   */
  public InputStream getEntryStream(String cfgPath, String name) throws ConfigurationException, IOException {
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    InputStream result = null;
    int fileType = 0;
    try {
      name = (name.charAt(0) == '/' ? name.substring(1) : name);
      int nameIndex = name.lastIndexOf('/');
      handler = getHandler();
      Object configuration = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;

        while (!success) {
          try {
            if (nameIndex != -1) {
              configuration = ((Configuration)configuration).getSubConfiguration(name.substring(0, nameIndex));
              name = name.substring(nameIndex + 1);
            }

            result = (((Configuration)configuration).getFileFromCopy(name));
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getEntryStream(" +
                                              cfgPath + ", " + name + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            configuration = (DerivedConfiguration)monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        if (nameIndex != -1) {
          configuration = ((Configuration)configuration).getSubConfiguration(name.substring(0, nameIndex));
          name = name.substring(nameIndex + 1);
        }
        result = (((Configuration)configuration).getFileFromCopy(name));
      }
    } finally {
      closeAllConfigurations(handler);
    }
    return (result);
  }

  public List getAllFilters(String cfgPath) throws ConfigurationException, IOException {
    // read all filters
    String name = "filters.txt";
    // Collects the trimmed lines of filters.txt along the inheritance chain, starting at the
    // configuration cfgPath links to rather than at cfgPath itself. A linked configuration
    // contributes when it is not derived or holds a local filters.txt. Each contribution is put in
    // front, so the farthest ancestor's lines come first.
    ArrayList list = new ArrayList();
    ConfigurationHandler handler = getHandler();
    try {
      Object configuration = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;

        while (!success) {
          try {
            while (configuration instanceof DerivedConfiguration) {
              configuration = ((DerivedConfiguration)configuration).getLinkedConfiguration();
              if (!(configuration instanceof DerivedConfiguration) ||
                  (configuration instanceof DerivedConfiguration) &&
                  (((DerivedConfiguration)configuration).isLocalFileEntry(name))) { //chain the filter rules
                InputStream in = ((Configuration)configuration).getFile(name);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, CHARSET));
                String line = null;
                ArrayList list_ = new ArrayList();
                while ((line = reader.readLine()) != null) {
                  list_.add(line.trim());
                }
                list.addAll(0, list_);

              }
            }
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"getAllFilters(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            configuration = (DerivedConfiguration)monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        while (configuration instanceof DerivedConfiguration) {
          configuration = ((DerivedConfiguration)configuration).getLinkedConfiguration();
          if (!(configuration instanceof DerivedConfiguration) ||
              (configuration instanceof DerivedConfiguration) &&
              (((DerivedConfiguration)configuration).isLocalFileEntry(name))) { //chain the filter rules
            InputStream in = ((Configuration)configuration).getFile(name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, CHARSET));
            String line = null;
            ArrayList list_ = new ArrayList();
            while ((line = reader.readLine()) != null) {
              list_.add(line.trim());
            }
            list.addAll(0, list_);
          }
        }
      }
    } finally {
      closeAllConfigurations(handler);
    }
    return list;
  }

  /**
   * Copies the stream into a new cfg_lib*.tmp file in tempDirectory, marks the file for deletion
   * at JVM exit and closes the input stream.
   */
  private File writeStreamInFile(InputStream stream) throws IOException {
    File tmp = null;
    tmp = File.createTempFile("cfg_lib", ".tmp", tempDirectory);
    tmp.deleteOnExit();
    FileOutputStream fos = new FileOutputStream(tmp);

    byte[] buffer = new byte[1024];
    int r = 0;

    while ((r = stream.read(buffer)) != -1) {
      fos.write(buffer, 0, r);
    }
    stream.close();
    fos.flush();
    fos.close();

    return tmp;
  }

  /**
   * Buffers the whole stream in memory, closes it and returns a re-readable in-memory copy.
   */
  private InputStream writeStreamInByteArray(InputStream stream) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    byte[] buffer = new byte[1024];
    int read = 0;

    while ((read = stream.read(buffer)) != -1) {
      baos.write(buffer, 0, read);
    }
    stream.close();
    baos.flush();
    baos.close();

    byte[] data = baos.toByteArray();
    return new ByteArrayInputStream(data);
  }

  /**
   * Stores a file entry under cfgPath, optionally inside the sub configuration cfgType; name may
   * carry a sub path. Example: cfgType app with name conf/x.properties stores x.properties in
   * cfgPath/app/conf and creates app and conf when they are missing.
   */
  public void setEntryStream(String cfgPath, String cfgType, String name, InputStream stream, boolean secured) throws Exception {

    ConfigurationHandler handler = null;
    Configuration cfg = null;
    try {
      // make the stream re-usable: each call to read() the stream will move the pointer further.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      byte[] buffer = new byte[512];
      int read = 0;
      while ((read = stream.read(buffer)) != -1) {
        baos.write(buffer, 0, read);
      }
      stream.close();
      baos.flush();
      baos.close();
      byte[] data = baos.toByteArray();
      stream = new ByteArrayInputStream(data);

      // The stream is read before the handler is taken, so a read error leaves handler null, and
      // the rollback and close in the catch and finally blocks skip it.
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 1, true);

      if (cfgType != null) {
        if (cfg.existsSubConfiguration(cfgType)) {
          cfg = cfg.getSubConfiguration(cfgType);
        } else {
          cfg = createConfiguration(cfg, cfgType);
        }
      }

      String path = null;

      int nameIndex = name.lastIndexOf('/');
      if (nameIndex != -1) {
        path = name.substring(0, nameIndex);
        // Only a leading slash of the sub path is removed; name itself keeps everything after the
        // last slash.
        path = (path.charAt(0) == '/' ? path.substring(1) : path);
        name = name.substring(nameIndex + 1);
      }
      if (path != null) {
        if (cfg.existsSubConfiguration(path)) {
          cfg = cfg.getSubConfiguration(path);
        } else {
          cfg = createConfiguration(cfg, path);
        }
      }

      // Unsecured entries are written with updateFileAsStream and the flag true. Secured entries
      // use the type argument 1 and are updated or added depending on whether the file already
      // exists.
      if (!secured) {
        cfg.updateFileAsStream(name, stream, true);
      } else {
        if (cfg.existsFile(name)) {
          cfg.updateFileAsStream(name, stream, 1);
        } else {
          cfg.addFileAsStream(name, stream, 1);
        }
      }
      commit(handler);
    } catch (ConfigurationException ce) {
      rollback(handler);
      throw ce;
    } catch (Exception e) {
      rollback(handler);
      throw e;
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Like getEntryStream, but it copies the entry into a temporary file before the handler is
   * closed and returns that file. An entry of file type 1 is still returned; it only adds an info
   * trace with the original name and the thread's context class loader.
   */
  public File getEntryFile(String cfgPath, String name) throws Exception {
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    InputStream result = null;
    String originalName = name;
    int fileType = 0;
    try {
      name = (name.charAt(0) == '/' ? name.substring(1) : name);
      int nameIndex = name.lastIndexOf('/');
      handler = getHandler();
      Object configuration = monitor.getConfiguration(handler, cfgPath, 0, true);
      if (!transactionalMode) {
        boolean success = false;
        int itter = 100;
        while (!success) {
          try {
            if (nameIndex != -1) {
              configuration = ((Configuration)configuration).getSubConfiguration(name.substring(0, nameIndex));
              name = name.substring(nameIndex + 1);
            }
            result = (((Configuration)configuration).getFileFromCopy(name));
            fileType = ((Configuration)configuration).getFileEntryType(name);
            if (fileType == 1) {
              if (logger.getLogger().toTraceInfo()) {
                logger.getLogger().traceInfo(ConfigLibLogConstants.WRONG_READING_OF_SECURED_FILE, new Object[] {"/" + originalName, Thread.currentThread().getContextClassLoader()});
              }

            }
            success = true;
          } catch (InconsistentReadException ire) {
            closeAllConfigurations(handler);
            try {
              Thread.sleep(100L);
            } catch (InterruptedException e) {
              logger.getLogger().traceThrowable(e);
            }
            if (itter == 0) {
              if (logger.getLogger().toTraceError()) {
                logger.getLogger().traceError(ConfigLibLogConstants.INCONSISTENT_READ_EX, new Object[] {"isFileEntryLocal(" +
                                              cfgPath + ")"});
              }
              logger.getLogger().traceThrowable(ire);
              throw ire;
            }
            itter--;
            configuration = (DerivedConfiguration)monitor.getConfiguration(handler, cfgPath, 0, true);
          }
        }
      } else {
        if (nameIndex != -1) {
          configuration = ((Configuration)configuration).getSubConfiguration(name.substring(0, nameIndex));
          name = name.substring(nameIndex + 1);
        }
        result = (((Configuration)configuration).getFileFromCopy(name));

        fileType = ((Configuration)configuration).getFileEntryType(name);
        if (fileType == 1) {
          if (logger.getLogger().toTraceInfo()) {
            logger.getLogger().traceInfo(ConfigLibLogConstants.WRONG_READING_OF_SECURED_FILE, new Object[] {"/" + originalName, Thread.currentThread().getContextClassLoader()});
          }
        }
      }
      // The copy is made inside try, before the finally block closes the configurations the stream
      // came from.
      return writeStreamInFile(result);
    } finally {
      closeAllConfigurations(handler);
    }
  }

  public void setEntryFile(String path, String type, String name, File file, boolean isSecured) throws Exception {
    // setEntryStream reads and closes the FileInputStream opened here.
    setEntryStream(path, type, name, new FileInputStream(file), isSecured);

  }

  /**
   * Deletes a file entry addressed the same way as in getEntryStream: a leading slash is dropped,
   * and the part before the last slash names an existing sub configuration.
   */
  public void removeEntry(String cfgPath, String name) throws Exception {
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      name = (name.charAt(0) == '/' ? name.substring(1) : name);
      int nameIndex = name.lastIndexOf('/');
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
      if (nameIndex != -1) {
        cfg = cfg.getSubConfiguration(name.substring(0, nameIndex));
        name = name.substring(nameIndex + 1, name.length());
      }
      cfg.deleteFile(name);
      commit(handler);
    } catch (ConfigurationException e) {
      rollback(handler);
      throw e;
    } catch (Exception e) {
      rollback(handler);
      throw e;
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * returns empty String[] if nothing has been found
   *
   * @param searchPaths
   * @param fileName
   * @param componentType
   * @return
   */
  public String[] searchFileEntry(ArrayObject searchPaths, String fileName, String componentType) throws ConfigurationException {
    // Runs a factory search for fileName under each search path and turns every hit into a
    // component name. A HashSet removes duplicates, so the result order is not defined.
    Set components = new HashSet();
    String[] searchResults = null;
    String componentName = null;
    long bench = 0;
    for (int i = 0; i < searchPaths.size(); i++) {
      if (logger.getLogger().toTracePath()) {
        // Timing is measured only when path tracing is on.
        bench = System.currentTimeMillis();
      }
      searchResults = cfgFactory.searchFileEntries((String)searchPaths.get(i), fileName);
      if (logger.getLogger().toTracePath()) {
        bench = System.currentTimeMillis() - bench;
        logger.getLogger().tracePath(ConfigLibLogConstants.FILE_SEARCH_BENCH, new Object[] {fileName, searchPaths.get(i), String.valueOf(bench)});
      }
      for (int j = 0; j < searchResults.length; j++) {
        componentName = getComponentNameFromFilePath(searchResults[j], componentType);
        if (componentName != null) {
          components.add(componentName);
        }
      }
    }
    if (logger.getLogger().toTracePath()) {
      logger.getLogger().tracePath(ConfigLibLogConstants.FILE_SEARCH_RESULT, new Object[] {fileName, components});
    }
    String[] componentNames = new String[components.size()];
    componentNames = (String[])components.toArray(componentNames);
    return componentNames;
  }

  /**
   * Returns the largest hierarchy timestamp over cfg and each parent reached through
   * getParentConfigurationPath, then also over instanceProfile when it is given. The walk ends
   * after the first configuration that is not derived. Example: timestamps 100 for cfg, 250 for
   * its parent and 180 for the root give 250, and an instanceProfile stamp of 300 raises the
   * result to 300.
   */
  public long getLastModificationTimeStamp(String cfg, String instanceProfile) throws ConfigurationException {
    long result = 0;
    long temp = 0;
    long bench = 0;
    String originalPath = cfg;
    do {
      if (logger.getLogger().toTracePath()) {
        bench = System.currentTimeMillis();
      }
      temp = cfgFactory.getHierarchyModificationTS(cfg);
      if (logger.getLogger().toTracePath()) {
        bench = System.currentTimeMillis() - bench;
        logger.getLogger().tracePath(ConfigLibLogConstants.TIMESTAMP_FOR_CFG_IS, new Object[] {cfg, String.valueOf(temp), String.valueOf(bench)});
      }
      if (result < temp) {
        result = temp;
      }
      cfg = getParentConfigurationPath(cfg);
      if (logger.getLogger().toTracePath()) {
        logger.getLogger().tracePath(ConfigLibLogConstants.PARENT_LEVEL_OF_CFG_IS, new Object[] {cfg});
      }
    } while (cfg != null);
    if (instanceProfile != null) {
      if (logger.getLogger().toTracePath()) {
        bench = System.currentTimeMillis();
      }
      temp = cfgFactory.getHierarchyModificationTS(instanceProfile);
      if (logger.getLogger().toTracePath()) {
        bench = System.currentTimeMillis() - bench;
        logger.getLogger().tracePath(ConfigLibLogConstants.TIMESTAMP_FOR_CFG_IS, new Object[] {instanceProfile, String.valueOf(temp), String.valueOf(bench)});
      }
      if (result < temp) {
        result = temp;
      }
    }
    if (logger.getLogger().toTracePath()) {
      logger.getLogger().tracePath(ConfigLibLogConstants.TIMESTAMP_TO_RETURN_IS, new Object[] {originalPath, String.valueOf(result)});
    }
    return result;
  }

  /**
   * Returns the path segment that follows componentType, or null if the path does not
   * contain componentType or "descriptors".
   *
   * @param filePath path of the file entry
   * @param componentType part of the path that precedes the component name
   * @return
   */
  private String getComponentNameFromFilePath(String filePath, String componentType) {
    // Example: the hit apps/myapp/descriptors/x.xml with componentType apps/ gives myapp. The
    // descriptors check looks anywhere in the path, not only after componentType, and the first
    // occurrence of componentType is used.
    int index = filePath.indexOf(componentType);
    if (index == -1) {
      return null;
    }
    if (filePath.indexOf("descriptors") == -1) {
      return null;
    }
    String ending = filePath.substring(index + componentType.length());
    return ending.substring(0, ending.indexOf("/"));
  }

  /**
   * @param cfgPath
   * @param name
   * @param linkPath
   * @param description - optional
   * @return
   * @throws Exception
   */
  boolean createNewConfiguration(String cfgPath,
                                 String name,
                                 String linkPath,
                                 String description) throws Exception {
    // Creates a derived sub configuration, with type argument 2 and an immediate cast to
    // DerivedConfiguration, links it to linkPath, adds an optional description entry and commits.
    // A normal return always yields true; failures surface as exceptions, and
    // relinkInstanceToTemplate catches a NameAlreadyExistsException from this call.
    boolean result = false;
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
      cfg = cfg.createSubConfiguration(name, 2);
      ((DerivedConfiguration)cfg).setLink(linkPath);
      if (description != null) {
        // The description is stored as given; the mapping of null text done by setDescription is
        // not applied here.
        cfg.modifyConfigEntry("description", description, true);
      }
      commit(handler);
      result = true;
    } catch (ConfigurationException e) {
      rollback(handler);
      throw e;
    } catch (Exception e) {
      rollback(handler);
      throw e;
    } finally {
      closeAllConfigurations(handler);
    }
    return result;
  }

  /**
   * create new property sheet
   * @return
   * @throws Exception
   */
  public boolean createNewPropertySheet(String cfgRootPath,
                                        String cfgPath,
                                        boolean isNested) throws Exception {
    // Creates the sheet path below cfgRootPath on its own handler and commits. The sheet interface
    // is requested once and discarded before the commit.
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    boolean result = false;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgRootPath, 1, true);
      cfg = createPropertySheetWithPath(cfg, cfgPath, isNested);
      cfg.getPropertySheetInterface();
      commit(handler);
      result = true;
    } catch (ConfigurationException e) {
      rollback(handler);
      throw e;
    } catch (Exception e) {
      rollback(handler);
      throw e;
    } finally {
      closeAllConfigurations(handler);
    }
    return result;
  }

  /**
   * create new property sheet
   * @return
   * @throws Exception
   */
  public boolean createNewPropertySheet(String cfgRootPath,
                                        String cfgPath,
                                        boolean isNested,
                                        ConfigurationHandler handler) throws Exception {
    Configuration cfg = null;
    boolean result = false;
    // Variant for a caller's handler: the root is opened through
    // getConfigurationFromTheSameHandler, and nothing is committed or closed here.
    cfg = monitor.getConfigurationFromTheSameHandler(handler, cfgRootPath, true);
    cfg = createPropertySheetWithPath(cfg, cfgPath, isNested);
    cfg.getPropertySheetInterface();
    result = true;
    return result;
  }

  /**
   * Like createConfiguration, but empty segments from leading or doubled slashes are skipped.
   * Missing intermediates are created as property sheets when isNested is set and as plain sub
   * configurations otherwise, and the last part is always created with type 1. Example: /x//ps
   * with isNested false creates x as plain and ps as a sheet.
   */
  private Configuration createPropertySheetWithPath(Configuration cfg,
                                                    String name,
                                                    boolean isNested) throws ConfigurationException {
    String next = null;
    int index;
    while ((index = name.indexOf('/')) != -1) {
      next = name.substring(0, index);
      name = name.substring(index + 1);
      if (next.equals("")) {
        continue;
      }
      if (cfg.existsSubConfiguration(next)) {
        cfg = cfg.getSubConfiguration(next);
      } else {
        if (!isNested) {
          cfg = cfg.createSubConfiguration(next);
        } else {
          cfg = cfg.createSubConfiguration(next, 1);
        }
      }
    }
    // the last path element is always created as a property sheet
    cfg = cfg.createSubConfiguration(name, 1);
    return cfg;
  }

  /**
   * Deletes the configuration at cfgPath and commits in factory mode; the finally block closes
   * either way.
   */
  public void deleteConfiguration(String cfgPath) throws ConfigurationException {
    boolean result = false;
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, cfgPath, 1, true);
      cfg.deleteConfiguration();
      commit(handler);
    } finally {
      closeAllConfigurations(handler);
    }
  }

  // temp directory setter
  public void setWorkingDir(String path) {
    // Only writeStreamInFile uses the new directory; cloneConfiguration keeps its own
    // ./temp/lib_config file path.
    this.tempDirectory = new File(path);
    tempDirectory.mkdirs();
  }

  /**
   * Adds the listener for cfgPath in the given mode on the handler, then commits, rolls back on
   * failure and closes, like the writers above.
   */
  public void registerListener(ConfigurationChangedListener listener,
                               String cfgPath,
                               int mode) throws Exception {
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      handler.addConfigurationChangedListener(listener, cfgPath, mode);
      commit(handler);
    } catch (ConfigurationException e) {
      rollback(handler);
      throw e;
    } catch (Exception e) {
      rollback(handler);
      throw e;
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * Removes the listener for cfgPath, with the same commit, rollback and close as
   * registerListener.
   */
  public void unregisterListener(ConfigurationChangedListener listener, String cfgPath) throws Exception {
    Configuration cfg = null;
    ConfigurationHandler handler = null;
    try {
      handler = getHandler();
      handler.removeConfigurationChangedListener(listener, cfgPath);
      commit(handler);
    } catch (ConfigurationException e) {
      rollback(handler);
      throw e;
    } catch (Exception e) {
      rollback(handler);
      throw e;
    } finally {
      closeAllConfigurations(handler);
    }
  }

  /**
   * creates a new custom template with the content of an existing custom template and links it
   * to the default template with the new name.
   *
   * @param newName a name of the new custom template.
   * @param oldName a name of the exisitng custom template.
   * @param customTemplatePath cfgLevelPath for the custom templates.
   * @param defaultTemplatePath cfgLevelPath for the default templates.
   */
  public void cloneConfiguration(String newName,
                                 String oldName,
                                 String customTemplatePath,
                                 String defaultTemplatePath) throws ConfigurationException,
  com.sap.engine.lib.config.api.exceptions.NameAlreadyExistsException {
    // Order matters: the new name must be free and the default template of the same name must open
    // before anything is exported. The old content is then exported to a temporary file, the new
    // derived configuration is created and linked, the content is imported and everything is
    // committed. The temporary file is deleted in the finally block on success and on failure.
    Configuration cfg = null;
    Configuration oldTemplateCfg = null;
    ConfigurationHandler handler = null;
    // Example: defaultTemplatePath d with newName N gives the link target d/N.
    String parentPath = defaultTemplatePath + "/" + newName;

    // Example: oldName T1 gives ./temp/lib_config/ExportedTemplate_T1 followed by the current
    // milliseconds, so repeated clones of one template use different files.
    String fileName = "./temp/lib_config/ExportedTemplate_" + oldName + System.currentTimeMillis();
    try {
      handler = getHandler();
      cfg = monitor.getConfiguration(handler, customTemplatePath, 1, true);
      oldTemplateCfg = cfg.getSubConfiguration(oldName);
      if (cfg.existsSubConfiguration(newName)) {
        throw new com.sap.engine.lib.config.api.exceptions.NameAlreadyExistsException(ConfigLibLogConstants.ENTRY_ALREADY_EXISTS, new Object[] {newName, LEVELS.get(30)}, logger.getResourceAccessor());
      }
      // Opened only to confirm that the link target exists; the returned configuration is not used
      // further.
      Configuration defaultTemplate = monitor.getConfiguration(handler, parentPath, 0, true);

      // export the content of the old custom template
      oldTemplateCfg.export(fileName);
      if (logger.getLogger().toTracePath()) {
        logger.getLogger().tracePathT("Exported content of custom template [" + oldName + "] to file [" +
                                      fileName + "]");
      }
      // create the new custom template
      cfg = cfg.createSubConfiguration(newName, 2);
      // link the new custom template to the default template with the same name
      ((DerivedConfiguration)cfg).setLink(parentPath);
      if (logger.getLogger().toTracePath()) {
        logger.getLogger().tracePathT("Created configuration [" + cfg.getPath() + "] with type [" +
                                      cfg.getConfigurationType() + "]");
      }
      // import the content of the old custom template in the new custom template.
      ((ConfigurationExtension)cfg).importContent(fileName, null, true);
      if (logger.getLogger().toTracePath()) {
        logger.getLogger().tracePathT("Imported content from file [" + fileName + "] in custom template [" +
                                      newName + "]");
      }
      commit(handler);
    } finally {
      closeAllConfigurations(handler);
      deleteFile(fileName);
    }

  }

  /**
   * Deletes the file if it exists, ignores the result of delete and traces any exception. Because
   * it runs in a finally block, a cleanup problem cannot replace an exception already leaving
   * cloneConfiguration.
   */
  private void deleteFile(String fileName) {
    try {
      File fileToDelete = new File(fileName);
      if (fileToDelete.exists()) {
        if (logger.getLogger().toTracePath()) {
          logger.getLogger().tracePathT("Deleting temp file [" + fileToDelete.getAbsolutePath() + "]");
        }
        fileToDelete.delete();
      }
    } catch (Exception e) {
      logger.getLogger().traceThrowable(e);
    }
  }
}
