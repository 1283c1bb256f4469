/*
 * Implements the cluster configuration factory on top of a ConfigurationAccessor. Callers open,
 * list, create, delete, relink and clone entries on numbered configuration levels; each method
 * maps the level to a storage path with ConfigurationLevels, resolves names through
 * cfgAccessor.getIfExisting, and hands the storage work to the accessor. Low-level configuration
 * exceptions are turned into the library's NameNotFoundException, NameAlreadyExistsException and
 * ClusterConfigurationException, using message keys from ConfigLibLogConstants. A second group of
 * methods evaluates JVM parameter sets: it writes them into a temporary property sheet and
 * resolves each value through the accessor's ConfigurationValueUtility. The VM parameter resolver
 * lives in a static field shared by all instances and is registered once, by whichever instance
 * first finds it null.
 */
package com.sap.engine.lib.config.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.ConfigurationLibraryUtility;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameAlreadyExistsException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.lib.config.api.jvm.JVMParamEvaluation;
import com.sap.engine.lib.config.impl.jvm.JVMParamEvaluationImpl;
import com.sap.engine.lib.config.impl.jvm.VMParamsResolver;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;
import com.sap.engine.lib.config.impl.logging.LogHelper;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class CommonClusterFactoryImpl implements CommonClusterFactory {

  /**
   * Shared by every instance and assigned once, under the class lock in registerVMParamsResolver.
   * It is volatile so that the unlocked null check in the constructors sees a resolver published
   * by another thread.
   */
  private static volatile ExternalResolver vmResolver = null;
  /**
   * Every storage operation of this class goes through this accessor. It is created in the
   * constructor and not replaced afterwards.
   */
  private ConfigurationAccessor cfgAccessor = null;
  /**
   * Per-instance logger whose resource accessor supplies the localized text of every exception
   * built here. initializeLogging swaps in a custom LogHelper.
   */
  private ConfigLibLogger logger = null;
  /**
   * Static location used only for the path traces of the VM parameter evaluation methods. The
   * constructors build their own local location named "com.sap.engine.lib.config", which shadows
   * this field.
   */
  private static Location location = Location.getLocation(ConfigurationLibraryUtility.class);

  /**
   * Builds the logger first, because the accessor is given that logger. It then registers the VM
   * resolver only if no instance has done so yet. The unlocked null check skips the synchronized
   * call on every later construction.
   */
  public CommonClusterFactoryImpl( ConfigurationHandlerFactory cfgFactory ) {
    Location location = Location.getLocation("com.sap.engine.lib.config");
    LogHelper defaultLogger = new LogHelper(location);
    logger = new ConfigLibLogger(defaultLogger);
    cfgAccessor = new ConfigurationAccessor(cfgFactory, logger);
    if (vmResolver == null)
      registerVMParamsResolver();
  }

  /**
   * Same setup as the factory-based constructor, but the accessor wraps an already open handler.
   */
  public CommonClusterFactoryImpl( ConfigurationHandler handler ) {
    Location location = Location.getLocation("com.sap.engine.lib.config");
    LogHelper defaultLogger = new LogHelper(location);
    logger = new ConfigLibLogger(defaultLogger);
    cfgAccessor = new ConfigurationAccessor(handler, logger);
    if (vmResolver == null)
      registerVMParamsResolver();
  }

  /**
   * Resolves the identifier first, then wraps it in a ConfigurationLevelImpl. Both steps report
   * failures with the level's name taken from ConfigurationLevels.LEVELS.
   */
  public ConfigurationLevel openConfigurationLevel( int level, String identifier )
          throws NameNotFoundException, ClusterConfigurationException {
    checkLevelValidity(level);
    try {
      String parentPath = ConfigurationLevels.getLevelPath(level);
      // The identifier is replaced by what getIfExisting returns for its full path under the
      // level, so ConfigurationLevelImpl receives the resolved name.
      identifier = cfgAccessor.getIfExisting(identifier, parentPath + "/" + identifier);
    } catch (ConfigurationException e) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER,
                                              new Object[]{identifier, ConfigurationLevels.LEVELS.get(level)}, e, logger.getResourceAccessor());
    }
    try {
      // A missing entry surfaces as the library NameNotFoundException; any other
      // ConfigurationException becomes a ClusterConfigurationException with the same message key
      // as a failed resolution.
      return new ConfigurationLevelImpl(level, identifier, cfgAccessor, logger);
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException nnfe) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_IDENTIFIER,
                                      new Object[]{identifier, ConfigurationLevels.LEVELS.get(level)}, nnfe, logger.getResourceAccessor());
    } catch (ConfigurationException e) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER,
                                              new Object[]{identifier, ConfigurationLevels.LEVELS.get(level)}, e, logger.getResourceAccessor());

    }
  }

  /**
   * Builds the level directly instead of calling checkLevelValidity, which rejects 10. The fixed
   * identifier "custom_global" is the same name that createLevelEntry substitutes when its parent
   * search reaches level 10.
   */
  public ConfigurationLevel openGlobalConfigurationLevel() throws ClusterConfigurationException {
    try {
      return new ConfigurationLevelImpl(10, "custom_global", cfgAccessor, logger);
    } catch (ConfigurationException e) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_OPEN_GLOBAL_CFG_LEVEL, e, logger.getResourceAccessor());
    }
  }

  /**
   * Returns the subconfiguration names the accessor lists under the level path, without passing
   * them through getIfExisting.
   */
  public String[] listIdentifiers( int level ) throws ClusterConfigurationException {
    checkLevelValidity(level);
    try {
      return cfgAccessor.listSubConfigurationNames(ConfigurationLevels.getLevelPath(level));
    } catch (ConfigurationException e) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_LIST_IDENTIFIERS,
                                              new Object[]{ConfigurationLevels.LEVELS.get(level)}, e, logger.getResourceAccessor());
    }
  }

  public ConfigurationLevel createLevelEntry( int level, String name, String parentName )
          throws NameAlreadyExistsException, NameNotFoundException, ClusterConfigurationException {
    // A null description always passes the level-20-only description check, so this overload is
    // valid for levels 20, 30 and 40.
    return createLevelEntry(level, name, parentName, null);
  }

  /**
   * Resolves the names, finds an existing parent on one of the upper levels, creates the entry
   * linked to that parent, and then reopens the new entry.
   */
  public ConfigurationLevel createLevelEntry( int level, String name, String parentName, String templateDescription )
          throws NameAlreadyExistsException, NameNotFoundException, ClusterConfigurationException {
    checkLevelValidity(level);
    // For example, a description given with level 30 raises IllegalArgumentException before any
    // storage access; only level 20 accepts one.
    if (templateDescription != null && (level != 20)) {
      throw new IllegalArgumentException(new LocalizableTextFormatter(logger.getResourceAccessor(),
                                                                      ConfigLibLogConstants.CANNOT_SET_LEVEL_DESCRIPTION, new Object[]{
              ConfigurationLevels.LEVELS.get(level), ConfigurationLevels.LEVELS.get(20)}).toString());
    }

    /**
     * Name translation if necessary
     */
    if (level == 30) {
      // Only level 30 names are resolved here; for levels 20 and 40 the name is stored exactly as
      // given.
      try {
        String tempPath = ConfigurationLevels.getLevelPath(level) + "/" + name;
        name = cfgAccessor.getIfExisting(name, tempPath);
      } catch (ConfigurationException e) {
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER,
                                                new Object[]{name, ConfigurationLevels.LEVELS.get(level)}, e, logger.getResourceAccessor());
      }
    }

    /**
     * Parent translation
     */
    try {
      // The parent name is resolved against the path of the level being created, before the loop
      // below knows which upper level holds the parent.
      String tempParentPath = ConfigurationLevels.getLevelPath(level) + "/" + parentName;
      parentName = cfgAccessor.getIfExisting(parentName, tempParentPath);
    } catch (ConfigurationException e) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER,
                                              new Object[]{parentName, ConfigurationLevels.LEVELS.get(level)}, e, logger.getResourceAccessor());
    }
    /**
     * Check parent existence, trying the upper levels in order until
     * the parent is found.
     */
    String parentPath = null;
    // The candidate parent levels are tried in the order ConfigurationLevels.getUpperLevel returns
    // them.
    int[] parentLevel = getUpperLevel(level);
    // i is declared outside the loop so that, after the break, it indexes the level where the
    // parent was found. The messages and the link check below use parentLevel[i].
    int i = 0;
    for (i = 0; i < parentLevel.length; i++) {
      parentPath = ConfigurationLevels.getLevelPath(parentLevel[i]);
      // Reaching level 10 overwrites parentName with "custom_global". The new value stays in place
      // for later candidates and for the level 30 name comparison below.
      if (parentLevel[i] == 10) {
        parentName = "custom_global";
      }
      parentPath = parentPath + "/" + parentName;
      try {
        // A successful check breaks out with parentPath pointing at the existing parent.
        cfgAccessor.checkExistance(parentPath);
        break;
      } catch (ConfigurationException ce) {
        // Example: if getUpperLevel returned {30, 20, 10}, misses at index 0 and 1 move on to the
        // next candidate (except in the level 20 case below), and a miss at index 2 throws, naming
        // level 10.
        if (i == parentLevel.length - 1) { // If all relation levels are
          // exhausted
          throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_ENTRY,
                                          new Object[]{parentName, ConfigurationLevels.LEVELS.get(parentLevel[i])}, ce, logger.getResourceAccessor());
        } else {
          // When dealing with a template, if there was parent specified
          // and its not found we should not proceed creating.
          if (level == 20 && parentName != null) {
            // When creating on level 20 with an explicit parent, the first miss is fatal. A null
            // parentName falls through to later candidates, where reaching level 10 replaces it.
            throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_ENTRY,
                                            new Object[]{parentName, ConfigurationLevels.LEVELS.get(parentLevel[i])}, ce, logger.getResourceAccessor());
          } else {
            // A non-final miss is only traced before the next candidate is tried.
            logger.getLogger().traceThrowable(ce);
            continue;
          }
        }

      }
    }

    try {
      if (level == 30) {
        // A name that differs from its parent's name is only traced as an error; creation still
        // continues.
        if (!name.equals(parentName)) {
          logger.getLogger().traceError(ConfigLibLogConstants.CUSTOM_TEMPLATE_NAME_INVALID, new Object[]{name, parentName});
        }

        // If the accessor reports children of the parent under the level 30 path, creation is
        // refused. The exception is thrown inside this try, so the generic catch below rewraps it
        // as CANNOT_CREATE_LEVEL_ENTRY, with it as the cause.
        if (cfgAccessor.hasChildren( parentPath, ConfigurationLevels.getLevelPath(level)))
          throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_ASIGN_LINK, new Object[]{
                  name,
                  ConfigurationLevels.LEVELS.get(level),
                  parentName,
                  ConfigurationLevels.LEVELS.get(parentLevel[i]),
                  parentName
          }, logger.getResourceAccessor());
      }
      // Example: "id01" passes the check, while "X" or "node1" is traced as an invalid instance
      // name. Either way the entry is still created.
      if (level == 40 && (name.length() < 2 || !name.substring(0, 2)
              .equalsIgnoreCase("ID"))) {
        logger.getLogger().traceError(ConfigLibLogConstants.INSTANCE_NAME_INVALID, new Object[]{name});
      }
      // The entry is created under its own level path, with parentPath (found by the loop) as its
      // parent.
      cfgAccessor.createNewConfiguration(ConfigurationLevels.getLevelPath(level), name, parentPath,
                                         templateDescription );
    } catch (com.sap.engine.frame.core.configuration.NameAlreadyExistsException nae) {
      // A duplicate name is reported against the level being created.
      throw new NameAlreadyExistsException(ConfigLibLogConstants.ENTRY_ALREADY_EXISTS,
                                           new Object[]{name, ConfigurationLevels.LEVELS.get(level)}, nae, logger.getResourceAccessor());
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException nae) {
      // A missing name at creation time is reported against the parent level where the loop
      // stopped.
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_ENTRY,
                                      new Object[]{name, ConfigurationLevels.LEVELS.get(parentLevel[i])}, nae, logger.getResourceAccessor());
    } catch (Exception e) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_CREATE_LEVEL_ENTRY,
                                              new Object[]{name, ConfigurationLevels.LEVELS.get(level)}, e, logger.getResourceAccessor());
    }
    // Reopening the entry applies the same resolution and exception mapping as a direct
    // openConfigurationLevel call.
    return openConfigurationLevel(level, name);
  }

  /**
   * Deleting an entry that does not exist is not an error. Any other storage failure is wrapped.
   */
  public void deleteLevelEntry( int level, String name ) throws ClusterConfigurationException {
    checkLevelValidity(level);
    try {
      cfgAccessor.deleteConfiguration(ConfigurationLevels.getLevelPath(level) + "/" + name);
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException nnfe) {
      // The missing entry is only traced, and the method returns normally.
      logger.getLogger().traceThrowable(nnfe);
      return;
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_DELETE_LEVEL_ENTRY,
                                              new Object[]{name, ConfigurationLevels.LEVELS.get(level)}, ce, logger.getResourceAccessor());
    }

  }

  /**
   * Thin wrapper, so that createLevelEntry's candidate order comes from ConfigurationLevels alone.
   */
  private int[] getUpperLevel( int level ) {
    return ConfigurationLevels.getUpperLevel(level);
  }

  /**
   * Only levels 20, 30 and 40 are accepted, which is why level 10 can be reached only through
   * openGlobalConfigurationLevel.
   */
  private void checkLevelValidity( int level ) {
    if (!(level == 30 ||
            level == 20 ||
            level == 40)) {
      throw new IllegalArgumentException(new LocalizableTextFormatter(logger.getResourceAccessor(),
                                                                      ConfigLibLogConstants.UNDEFINED_LEVEL, new Object[]{ConfigurationLevels.LEVELS.get(level)}).toString());
    }
  }

  /**
   * Builds a LogHelper from the location and installs it as the custom logger. The overload below
   * does the same with only a location.
   */
  public void initializeLogging( Location location, Category category ) {
    LogHelper helper = new LogHelper(location);
    logger.setCustomLogger(helper);
  }

  public void initializeLogging( Location location ) {
    LogHelper helper = new LogHelper(location);
    logger.setCustomLogger(helper);
  }

  public void setWorkingDirectory( String path ) {
    // The accessor keeps the working directory; this class does not read it.
    cfgAccessor.setWorkingDir(path);
  }

  public void setConfigurationValueUtility( ConfigurationValueUtility utility ) {
    // The evaluation methods read the utility back from the accessor, so the utility set here is
    // the one that resolves VM parameter values.
    cfgAccessor.setConfigurationValueUtility(utility);

  }

  /**
   * Resolves the template name, requires that the instance exists on level 40, finds the template
   * on level 30 or else on level 20, and then asks the accessor to relink.
   */
  public void relinkInstanceToTemplate( String instanceName, String templateName )
          throws ClusterConfigurationException, NameNotFoundException {
    try {
      String parentPath = ConfigurationLevels.getLevelPath(20);
      // The template name is resolved against the level 20 path, even when the template is later
      // found on level 30.
      templateName = cfgAccessor.getIfExisting(templateName, parentPath + "/" + templateName);
    } catch (ConfigurationException e) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER,
                                              new Object[]{templateName, ConfigurationLevels.LEVELS.get(20)}, e, logger.getResourceAccessor());
    }
    String instancePath = ConfigurationLevels.getLevelPath(40) + "/" + instanceName;
    try {
      // The instance must exist before the template is looked up at all.
      cfgAccessor.checkExistance(instancePath);
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException nnfe) {
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_IDENTIFIER,
                                      new Object[]{instanceName, ConfigurationLevels.LEVELS.get(40)}, nnfe, logger.getResourceAccessor());
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER,
                                              new Object[]{instanceName, ConfigurationLevels.LEVELS.get(40)}, ce, logger.getResourceAccessor());
    }
    // Stays -1 until the template is found. It then records which level, 30 or 20, is passed to
    // the accessor.
    int parentLevel = -1;
    String parentPath = ConfigurationLevels
            .getLevelPath(30) + "/" + templateName;
    try {
      // Level 30 is tried first. Only a NameNotFoundException here leads to the level 20 lookup;
      // other failures are wrapped at once.
      cfgAccessor.checkExistance(parentPath);
      parentLevel = 30;
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException nnfe) {
      parentPath = ConfigurationLevels.getLevelPath(20)
              + "/" + templateName;
      try {
        cfgAccessor.checkExistance(parentPath);
        // A level 20 template is accepted only if the accessor reports no children of it under the
        // level 30 path. createLevelEntry applies the same link rule for level 30 entries.
        if (cfgAccessor.hasChildren( parentPath, ConfigurationLevels
                .getLevelPath(30)))
          throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_ASIGN_LINK, new Object[]{
                  templateName,
                  ConfigurationLevels.LEVELS.get(30),
                  templateName,
                  ConfigurationLevels.LEVELS.get(20),
                  templateName
          }, logger.getResourceAccessor());
        parentLevel = 20;
      } catch (com.sap.engine.frame.core.configuration.NameNotFoundException nfe) {
        logger.getLogger().traceThrowable(nfe);
        throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_IDENTIFIER, new Object[]{templateName,
                                                                                                   ConfigurationLevels.LEVELS.get(20)}, nnfe, logger.getResourceAccessor());
      } catch (ConfigurationException ce) {
        logger.getLogger().traceThrowable(ce);
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER,
                                                new Object[]{templateName, ConfigurationLevels.LEVELS.get(20)},
                                                ce, logger.getResourceAccessor());
      }
    } catch (ConfigurationException ce) {
      logger.getLogger().traceThrowable(ce);
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER, new Object[]{templateName,
                                                                                                              ConfigurationLevels.LEVELS.get(30)}, ce, logger.getResourceAccessor());
    }
    try {
      // The accessor performs the relink and is told on which level the new parent was found.
      cfgAccessor.relinkInstanceToTemplate(instancePath, parentPath, templateName, parentLevel);
    } catch (ConfigurationException ce) {
      logger.getLogger().traceThrowable(ce);
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RELINK_INSTANCE,
                                              new Object[]{instanceName, templateName, ce}, ce, logger.getResourceAccessor());
    }
  }

  /* (non-Javadoc)
* @see CommonClusterFactory#getActiveTemplates()
*/
  public Set<String> getActiveTemplates() throws NameNotFoundException, ClusterConfigurationException {

    // Each identifier on level 30 is opened, and its children are scanned for entries on level 40.
    // If level 30 has no entries, the result is an empty set.
    String[] customTemplates = listIdentifiers(30);
    Set<String> activeTemplates = new HashSet<String>();

    for (String identifier : customTemplates) {
      ConfigurationLevel customTemplate = openConfigurationLevel(30, identifier);
      for (ConfigurationLevel child : customTemplate.getChildren()) {
        if (child.getLevelConstant() == 40) {
          // The identifier is added once for each matching child; the set collapses the repeats.
          activeTemplates.add(identifier);
        }
      }
    }
    return activeTemplates;
  }

  /* (non-Javadoc)
	 * @see CommonClusterFactory#cloneCustomTemplate(java.lang.String, java.lang.String)
	 */
  public void cloneCustomTemplate( String sourceTemplateName, String targetTempalteName )
          throws ClusterConfigurationException, NameNotFoundException, NameAlreadyExistsException {

    // The outer try maps storage failures from both name resolutions and from the clone itself
    // into the library exceptions below.
    try {
      try {
        String parentPath = ConfigurationLevels.getLevelPath(20);
        // Both names are resolved against the level 20 path before cloning.
        sourceTemplateName = cfgAccessor.getIfExisting(sourceTemplateName, parentPath + "/" + sourceTemplateName);
      } catch (ConfigurationException e) {
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER, new Object[]{
                sourceTemplateName,
                ConfigurationLevels.LEVELS.get(20)
        }, e, logger.getResourceAccessor());
      }

      try {
        String parentPath = ConfigurationLevels.getLevelPath(20);
        targetTempalteName = cfgAccessor.getIfExisting(targetTempalteName, parentPath + "/" + targetTempalteName);
      } catch (ConfigurationException e) {
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RETRIEVE_IDENTIFIER, new Object[]{
                targetTempalteName,
                ConfigurationLevels.LEVELS.get(20)
        }, e, logger.getResourceAccessor());
      }

      // The target name comes first. The two paths are passed in the order level 30, then level
      // 20.
      cfgAccessor.cloneConfiguration(targetTempalteName, sourceTemplateName, ConfigurationLevels
              .getLevelPath(30), ConfigurationLevels
              .getLevelPath(20));
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException nfe) {
      // A missing template is traced and reported with both names and the cause text.
      logger.getLogger().traceThrowable(nfe);
      throw new NameNotFoundException(ConfigLibLogConstants.MISSING_TEMPLATE_IN_CLONE, new Object[]{
              sourceTemplateName,
              targetTempalteName,
              nfe.toString()
      }, nfe, logger.getResourceAccessor());
    } catch (ConfigurationException e) {
      logger.getLogger().traceThrowable(e);
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_CLONE_CUSTOM_TEMPLATE, new Object[]{
              sourceTemplateName,
              targetTempalteName,
              e.toString()
      }, e, logger.getResourceAccessor());
    }

  }

  /**
   * The class lock is what limits registration to once across all instances. The null check is
   * repeated inside the lock because the constructors check without it.
   */
  public synchronized void registerVMParamsResolver() {
    synchronized (CommonClusterFactoryImpl.class) {
      if (vmResolver == null) { // double checked locking
        // The resolver is built with this instance's accessor and logger, and only this accessor
        // is told to register it. Later instances find the field set and skip registration.
        vmResolver = new VMParamsResolver(cfgAccessor, logger);
        cfgAccessor.registerVMParamsResolver(vmResolver);
        if (logger.getLogger().toTraceInfo()) {
          logger.getLogger().traceInfoT(
                  "ExternalResolver for external links of type vm.params " + "is registered successfully in configuration manager.");
        }
      }
    }
  }

  /**
   * Writes every parameter into a temporary property sheet, then resolves each stored value. The
   * first failure aborts the whole call with a ClusterConfigurationException.
   */
  public Properties evaluateVMParameters( Properties parameters, Properties systemProfile, int parameterType )
          throws ClusterConfigurationException {
    String name = null;
    String dbname = null;
    String dbValue = null;
    ConfigurationHandler cfgHandler = null;
    Properties result = new Properties();

    // The flags are computed before a handler is opened. An invalid type is rejected only later,
    // by getPSName, after getHandler has run, so the finally block still closes the handler.
    int valueFlags = getValueFlags(parameterType);
    try {
      try {
        cfgHandler = cfgAccessor.getHandler();
        Configuration tmpCfg = cfgAccessor.getTempCfg(cfgHandler);
        // The subconfiguration is named after the parameter type, so type 1 writes into "memory",
        // 2 into "additional" and 3 into "system".
        Configuration temp = tmpCfg.createSubConfiguration(getPSName(parameterType),
                                                           1);

        PropertySheet ps = temp.getPropertySheetInterface();
        // First pass: every parameter is stored before any is resolved, so a value that refers to
        // another parameter finds that entry already in the sheet.
        Enumeration entries = parameters.keys();
        while (entries.hasMoreElements()) {
          name = (String) entries.nextElement();
          dbValue = (String) parameters.get(name);
          if (location.bePath()) {
            location.pathT("Param [" + name + "] dbValue [" + dbValue + "]");
          }
          // Each parameter is stored under its name plus ".value"; for example, "Xmx" becomes
          // "Xmx.value".
          dbname = name + ".value";
          ps.createPropertyEntry(dbname, dbValue, "", valueFlags);
          if (logger.getLogger().toTracePath()) {
            logger.getLogger().tracePathT(
                    "entry " + dbname + ", value set " + dbValue + ", real value " + ps.getPropertyEntry(dbname)
                            .getValue() + ", flags " + valueFlags);
          }
        }
        String value = null;
        String originalValue = null;
        // Second pass, over a fresh enumeration, because the first one is exhausted.
        entries = parameters.keys();
        while (entries.hasMoreElements()) {
          name = (String) entries.nextElement();
          dbname = name + ".value";
          // Reads the value back from the property sheet rather than from the parameters map, so
          // the stored form is what gets resolved.
          originalValue = ps.getPropertyEntry(dbname).getValue().toString();
          // Resolution uses the system profile and the path of the temporary subconfiguration with
          // the same flags the entry was created with.
          value = cfgAccessor.getConfigurationValueUtility()
                  .getValue(systemProfile, temp.getPath(), originalValue, valueFlags);
          // A null result from the utility falls back to the stored value, so every input name
          // appears in the result.
          if (value != null) {
            result.put(name, value);
          } else {
            result.put(name, originalValue);
          }
        }
        return result;
      } catch (ConfigurationException ce) {
        // The trace is written only when path tracing is on; the exception is always wrapped and
        // rethrown.
        if (location.bePath()) {
          location.traceThrowableT(200, "Exception caught while trying to evaluate VM parameters", ce);
        }
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_EVAL_VM_PARAMS,
                                                new Object[]{ce}, ce, logger.getResourceAccessor());
      }
    } finally {
      // All configurations are closed only if a handler was obtained and the accessor is not in
      // transactional mode. In transactional mode they are left open.
      if (cfgHandler != null && !cfgAccessor.isTransactionalMode()) {
        try {
          cfgHandler.closeAllConfigurations();
        } catch (ConfigurationException e) {
          if (location.bePath()) {
            location.traceThrowableT(100, "Exception caught while trying to close all configurations.",
                                     e);
          }
        }
      }
    }
  }

  /**
   * Like evaluateVMParameters, but each parameter's failure is recorded in its own
   * JVMParamEvaluation instead of aborting the call. Only a ConfigurationException outside the
   * per-parameter blocks still aborts.
   */
  public Map<String, JVMParamEvaluation> evaluateVMParamsDetailedResult( Properties parameters, Properties systemProfile, int parameterType )
          throws ClusterConfigurationException {
    String name = null;
    String dbname = null;
    String dbValue = null;
    // Names of parameters that failed, or that depend on one that failed. The second pass consults
    // this list.
    Vector<String> unresolvedParameters = new Vector<String>();
    ConfigurationHandler cfgHandler = null;
    // A TreeMap, so the result is sorted by parameter name.
    TreeMap<String, JVMParamEvaluation> result = new TreeMap<String, JVMParamEvaluation>();

    int valueFlags = getValueFlags(parameterType);
    try {
      try {
        cfgHandler = cfgAccessor.getHandler();
        Configuration tmpCfg = cfgAccessor.getTempCfg(cfgHandler);
        Configuration temp = tmpCfg.createSubConfiguration(getPSName(parameterType),
                                                           1);

        PropertySheet ps = temp.getPropertySheetInterface();
        Enumeration entries = parameters.keys();
        while (entries.hasMoreElements()) {
          // A failure while storing one parameter marks it as unresolved, records the exception,
          // and the loop continues with the next parameter.
          try {
            name = (String) entries.nextElement();
            dbValue = (String) parameters.get(name);
            if (location.bePath()) {
              location.pathT("Param [" + name + "] dbValue [" + dbValue + "]");
            }
            dbname = name + ".value";
            ps.createPropertyEntry(dbname, dbValue, "", valueFlags);
            if (logger.getLogger().toTracePath()) {
              logger.getLogger().tracePathT(
                      "entry " + dbname + ", value set " + dbValue + ", real value " + ps.getPropertyEntry(dbname)
                              .getValue() + ", flags " + valueFlags);
            }
          } catch (Exception e) {
            if (location.bePath()) {
              location.traceThrowableT(200, "Exception caught while trying to evaluate VM parameter [" + name + "]", e);
            }
            unresolvedParameters.add(name);
            result.put(name, new JVMParamEvaluationImpl(name, dbValue, false, e));
          }
        }
        String value = null;
        String originalValue = null;
        entries = parameters.keys();
        while (entries.hasMoreElements()) {
          try {
            name = (String) entries.nextElement();
            // Parameters that already failed during storing keep their first-pass result.
            if (unresolvedParameters.contains(name)) {
              continue;
            }
            dbname = name + ".value";
            dbValue = (String) parameters.get(name);
            boolean unresolved = false;
            // The match is a plain substring test on the raw value. For example, if "Xmx" failed,
            // a value "a-Xmx-b" is marked unresolved. Names added during this pass affect only
            // parameters enumerated after them.
            for (String unresolvedName : unresolvedParameters) {
              if (dbValue.contains(unresolvedName)) {
                unresolved = true;
              }
            }
            if (unresolved) {
              unresolvedParameters.add(name);
              if (location.bePath()) {
                location.pathT(
                        "Could not evaluate VM parameter [" + name + "] because its value [" + dbValue + "] " + "depends on the value of unresolved parameter");
              }
              result.put(name, new JVMParamEvaluationImpl(name, dbValue, false, new IllegalStateException(
                      "Could not evaluate VM parameter [" + name + "] because its value [" + dbValue + "] " + "depends on the value of unresolved parameter")));
              continue;
            }
            // The stored sheet value is resolved exactly as in evaluateVMParameters.
            originalValue = ps.getPropertyEntry(dbname).getValue().toString();
            value = cfgAccessor.getConfigurationValueUtility()
                    .getValue(systemProfile, temp.getPath(), originalValue, valueFlags);
            if (value != null) {
              // A non-null value counts as resolved. A null value keeps the raw input and is
              // flagged unresolved, without an exception.
              result.put(name, new JVMParamEvaluationImpl(name, value, true, null));
            } else {
              result.put(name, new JVMParamEvaluationImpl(name, (String) parameters.get(name), false, null));
            }
          } catch (Exception e) {
            if (location.bePath()) {
              location.traceThrowableT(200, "Exception caught while trying to evaluate VM parameter [" + name + "]", e);
            }
            // Any other failure is recorded against the raw input value, and the loop goes on.
            result.put(name, new JVMParamEvaluationImpl(name, (String) parameters.get(name), false, e));
          }
        }
        return result;
      } catch (ConfigurationException ce) {
        if (location.bePath()) {
          location.traceThrowableT(200, "Exception caught while trying to evaluate VM parameters", ce);
        }
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_EVAL_VM_PARAMS,
                                                new Object[]{ce}, ce, logger.getResourceAccessor());
      }
    } finally {
      if (cfgHandler != null && !cfgAccessor.isTransactionalMode()) {
        try {
          cfgHandler.closeAllConfigurations();
        } catch (ConfigurationException e) {
          if (location.bePath()) {
            location.traceThrowableT(100, "Exception caught while trying to close all configurations.",
                                     e);
          }
        }
      }
    }
  }

  /**
   * Opens the template's level, finds its parent, and replaces each "parent" in the value with a
   * link to the same parameter in the parent's memory sheet. For example, with parent path P,
   * parent identifier T, vendor "v", os null and key "Xmx", the replacement is
   * "link{P/T/cfg/jvm_params/v/memory#Xmx.value}".
   */
  public String substituteParentValue( String templateIdentifier, int templateLevel,
                                       String vendor, String os, String parameterKey, String parameterValue )
          throws NameNotFoundException, ClusterConfigurationException {

    // openConfigurationLevel also resolves the identifier and validates templateLevel, so a
    // missing template raises NameNotFoundException here.
    ConfigurationLevel lvl = openConfigurationLevel(templateLevel, templateIdentifier);
    String parentIdentifier = lvl.getParent().getLevelIdentifier();
    String parentPath = ConfigurationLevels.getLevelPath(lvl.getParent().getLevelConstant());
    // A null vendor or os drops that path segment; otherwise it is added with a leading slash.
    if (vendor == null) {
      vendor = "";
    } else {
      vendor = "/" + vendor;
    }
    if (os == null) {
      os = "";
    } else {
      os = "/" + os;
    }
    String replacement = "link{" + parentPath + "/" + parentIdentifier + "/" + "cfg" + "/" + "jvm_params" + vendor + os + "/" + "memory" + "#" + parameterKey + ".value}";
    // Every occurrence of the literal text "parent" is replaced. A value without it is returned
    // unchanged.
    parameterValue = parameterValue.replaceAll("parent", replacement);

    return parameterValue;

  }

  /**
   * Maps parameter types 1 to 3 to the subconfiguration name used for the temporary property
   * sheet. Any other type raises IllegalArgumentException.
   */
  private String getPSName( int parameterType ) {
    switch (parameterType) {
      case 1: {
        return "memory";
      }
      case 2: {
        return "additional";
      }
      case 3: {
        return "system";
      }
      default:
        throw new IllegalArgumentException("Invalid parameter type [" + parameterType + "] specified.");
    }
  }

  /**
   * Type 1 gets 14, and every other value, including an invalid type, gets 10. Invalid types are
   * caught by getPSName instead.
   */
  private int getValueFlags( int paramType ) {
    if (paramType == 1) {
      return 14;
    } else {
      return 10;

    }
  }

}
