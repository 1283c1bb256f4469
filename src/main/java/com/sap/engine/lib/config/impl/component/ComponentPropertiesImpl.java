/*
 * Wraps one property sheet of the cluster configuration tree, identified by configurationPath, and
 * manages the handler whose lock stays held until the top-level instance calls applyChanges() or
 * discardChanges(). Read-only access and sheets that are not hierarchical are reached through the
 * ConfigurationAccessor by path. Writable hierarchical sheets are wrapped directly by the copy
 * constructor and share the parent's handler. getNestedProperties passes the instance identifier,
 * the accessor and the force-create flag down to children, and blocks commits on them, so only the
 * top level can commit. The resolve and evaluate methods work only after setInstanceIdentifier and
 * setConfigurationAccessor have both been called. finalize reports writable top-level instances
 * that never released their lock.
 */
package com.sap.engine.lib.config.impl.component;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.HierarchicalPropertySheet;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.ValueEvaluation;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.ValueEvaluationImpl;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ComponentPropertiesImpl implements ComponentProperties {

  private ConfigLibLogger logger = null;
  /**
   * Set to null by applyChanges() and discardChanges(); after that, every method that checks it
   * throws INVALID_PROP_INSTANCE.
   */
  PropertySheet properties = null;
  /**
   * Kept only for writable or transactional instances; a read-only, non-transactional instance
   * leaves it null, so applyChanges() and discardChanges() do nothing for it.
   */
  ConfigurationHandler handler = null;
  boolean readOnly = false;
  boolean transactionalMode = false;
  private String ctxClassLoaderName = null;  // this is used to identify the leak
  private String configurationPath = null; // this is used in finalize diagnostic message
  private Exception callerThreadStack = null; // this is used to print the stack of the incorrect caller
  /**
   * A non-null value, together with cfgAccessor, enables resolveValue, evaluateValue,
   * resolveValueLinks and partialResolveValue; it also changes the outcome of
   * containLevelSpecificParams.
   */
  private String instanceIdentifier = null;
  private ConfigurationAccessor cfgAccessor = null;
  private boolean commitChangesAllowed = true; // if true, changes can be committed. Setting this to false prevents
  // use of methods applyChanges() and discardChanges() on arbitrary level of the configuration!
  // it should be set to false when getNestedProperties is called.
  private boolean forceCreateOfNestedPropertiesEnabled = false; // if true, call of method to get nested properties with name not existing
  // yet in the tree will create that missing property.
  private static final String PARAM_PREFIX = "${";
  
  /**
   * Searched for anywhere in a formula, not only right after PARAM_PREFIX.
   */
  private static final String NODE_INDEX = "NODE_INDEX";
  /**
   * Names given a value in the profile built by isValueConfigurationLevelIndependent, so that
   * references to them count as cluster-wide.
   */
  private static final List<String> INSTANCE_INDEPENDENT_PARAMETERS = new ArrayList<String>();
  static {
    // PROFILE PARAMETERS
    INSTANCE_INDEPENDENT_PARAMETERS.add("SYS_GLOBAL_DIR");
    INSTANCE_INDEPENDENT_PARAMETERS.add("SYS_DATASOURCE_NAME");
    INSTANCE_INDEPENDENT_PARAMETERS.add("MSGSRV_HOST");
    INSTANCE_INDEPENDENT_PARAMETERS.add("MSGSRV_PORT");
    INSTANCE_INDEPENDENT_PARAMETERS.add("ENQSRV_HOST");
    INSTANCE_INDEPENDENT_PARAMETERS.add("ENQSRV_PORT");
    INSTANCE_INDEPENDENT_PARAMETERS.add("SYSTEM_TYPE");
    INSTANCE_INDEPENDENT_PARAMETERS.add("SYSTEM_NAME");

    // build-in parameters
    INSTANCE_INDEPENDENT_PARAMETERS.add("OS_NAME");
    INSTANCE_INDEPENDENT_PARAMETERS.add("OS_BITLENGHT");
    INSTANCE_INDEPENDENT_PARAMETERS.add("OS_UNICODE");

    // build-in system properties
    INSTANCE_INDEPENDENT_PARAMETERS.add("com.sap.datasource.default");
    INSTANCE_INDEPENDENT_PARAMETERS.add("com.sap.systemdir");
    INSTANCE_INDEPENDENT_PARAMETERS.add("com.sap.SID");
  }

  /**
   * Takes ownership of the handler: it either closes it at once or keeps it until applyChanges(),
   * discardChanges() or finalize releases it.
   */
  public ComponentPropertiesImpl(PropertySheet properties, 
                                 ConfigurationHandler handler, 
                                 boolean readOnly, 
                                 ConfigLibLogger logger,
                                 boolean transactionalMode,
                                 String cfgPath) {
    this.properties = properties;
    this.configurationPath = cfgPath;
    if ( readOnly && !transactionalMode ) {
      // a read-only, non-transactional handler is not kept, so it is closed here
      try {
        handler.closeAllConfigurations();
      } catch (ConfigurationException ce) {
        logger.getLogger().traceThrowable(ce);
      }
    } else {
      this.handler = handler;
    }
    this.readOnly = readOnly;
    this.logger = logger;
    this.transactionalMode = transactionalMode;
    
    // the creation stack is recorded only when path tracing is enabled
    if ( ! readOnly && ! transactionalMode && logger.getLogger().toTracePath() ) {
      callerThreadStack = new Exception("The caller never applied/discarded changes made in configuraion [" + cfgPath + "]. The lock for this configuration is never released. This is the creation stack of ComponentProperty instance.");
    }
  }
  
  /**
   * Builds a child over a nested sheet that shares the source's handler, so the parent's commit
   * covers the child's changes. commitChangesAllowed and forceCreateOfNestedPropertiesEnabled keep
   * their defaults here, and getNestedProperties sets them afterwards.
   */
  public ComponentPropertiesImpl(PropertySheet properties, 
                                 ComponentPropertiesImpl source,
                                 String cfgPath) {
    this.properties = properties;
    this.configurationPath = cfgPath;
    handler = source.handler;
    readOnly = source.readOnly;
    logger = source.logger;
    transactionalMode = source.transactionalMode;
    cfgAccessor = source.cfgAccessor;
    instanceIdentifier = source.instanceIdentifier;
    // the creation stack is recorded only when path tracing is enabled
    if ( ! readOnly && ! transactionalMode && logger.getLogger().toTracePath() ) {
      callerThreadStack = new Exception("The caller never applied/discarded changes made in configuraion [" + configurationPath + "]. The lock for this configuration is never released. This is the creation stack of ComponentProperty instance.");
    }
  }
  
  public void setInstanceIdentifier(String identifier) {
    instanceIdentifier = identifier;
  }
  
  public void setConfigurationAccessor (ConfigurationAccessor accessor) {
    cfgAccessor = accessor;
  }
  
  
  // this should be called internally when nested properties are retrieved
  void disableCommitChanges() {
    commitChangesAllowed = false;
  }
  
  void enableForceCreateOfNestedProperties() {
    forceCreateOfNestedPropertiesEnabled = true;
  }
  
  public PropertySheet getPropertySheet() throws ClusterConfigurationException {
    if ( properties == null ) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.INVALID_PROP_INSTANCE,
                                              logger.getResourceAccessor());
    }
    // The class loader name is stored for the LOCK_NEVER_RELEASED message that finalize writes.
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    ctxClassLoaderName = loader != null? loader.toString() : "null";
    return properties;
  }
  
  /**
   * A relPath of "/a/b" is stripped to "a/b", so with configurationPath "x" the child path is
   * "x/a/b". Only one leading slash is removed.
   */
  public ComponentProperties getNestedProperties(String relPath) throws NameNotFoundException, ClusterConfigurationException {
    if ( properties == null ) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.INVALID_PROP_INSTANCE,
                                              logger.getResourceAccessor());
    }
    if ( relPath == null ) {
      throw new IllegalArgumentException("The relative path argument passed to getNestedProperties() method cannot be NULL.");
    }
    if ( relPath.equals("") ) {
      throw new IllegalArgumentException("The relative path argument passed to getNestedProperties() method cannot be empty string.");
    }
    if ( relPath.startsWith("/") ) {
      relPath = relPath.substring(1);
    }
    String cfgPath = constructCfgPath(relPath);
    try {
      ComponentProperties props = null;
      // Read-only children are always opened anew through the accessor by full path. Writable
      // children share this instance's handler, either by wrapping the nested sheet or by passing
      // the handler to the accessor.
      if ( readOnly ) {
        props = cfgAccessor.getProperties(cfgPath, readOnly);
      } else {
        if ( properties instanceof HierarchicalPropertySheet ) {
          props = new ComponentPropertiesImpl(((HierarchicalPropertySheet) properties).getNestedPropertySheet(relPath), this, configurationPath + "/" + relPath);
        } else {
          props = cfgAccessor.getProperties(cfgPath, readOnly, handler);
        }
      }
      // The cast assumes the accessor returns ComponentPropertiesImpl; the identifier is only
      // copied when set, so a child's value from the accessor is not overwritten with null.
      if ( instanceIdentifier != null ) {
        ((ComponentPropertiesImpl) props).setInstanceIdentifier(instanceIdentifier);
      }
      ((ComponentPropertiesImpl) props).setConfigurationAccessor(cfgAccessor);
      // nested properties must not commit or discard changes on their own; only the top level may do so
      ((ComponentPropertiesImpl) props).disableCommitChanges();
      if ( forceCreateOfNestedPropertiesEnabled ) {
        ((ComponentPropertiesImpl) props).enableForceCreateOfNestedProperties();
      }
      return props;
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException ne) {
      logger.getLogger().traceThrowable(ne);
      // Only writable instances may create the missing sheet. After creation the lookup runs
      // again; any exception from that second attempt, including a NameNotFoundException, is
      // wrapped as CANNOT_GET_NESTED_PROPERTY.
      if ( !readOnly && forceCreateOfNestedPropertiesEnabled ) {
        // create this properties and execute this method again
        try {
          cfgAccessor.createNewPropertySheet(configurationPath, relPath, true, handler);
          return getNestedProperties(relPath);
        } catch (Exception e) {
          throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_NESTED_PROPERTY, 
                                                  new Object[] {relPath, configurationPath},
                                                  e,
                                                  logger.getResourceAccessor());
        }
      }
      // Read-only instances, and writable ones without force-create, report a missing child as
      // NameNotFoundException with the original exception as cause.
      throw new NameNotFoundException(ConfigLibLogConstants.CANNOT_FIND_NESTED_PROPERTY, 
                                      new Object[] {relPath, configurationPath},
                                      ne,
                                      logger.getResourceAccessor());
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_NESTED_PROPERTY, 
                                              new Object[] {relPath, configurationPath},
                                              ce,
                                              logger.getResourceAccessor());
    }
  }
  
  private String constructCfgPath(String relPath) {
    return configurationPath + '/' + relPath;
  }
  
  public String[] getAllNestedPropertiesNames() throws ClusterConfigurationException {
    if ( properties == null ) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.INVALID_PROP_INSTANCE,
                                              logger.getResourceAccessor());
    }
    try {
      String[] names = new String[0];
      if ( readOnly ) {
        names = cfgAccessor.getNestedPropertiesNames(configurationPath);
      } else {
        if ( properties instanceof HierarchicalPropertySheet ) {
          names = ((HierarchicalPropertySheet) properties).getAllNestedPropertySheetNames();
        }
      }
      return names;
    } catch (ConfigurationException ce) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_NESTED_PROPERTIES_NAMES, 
                                              new Object[] {configurationPath},
                                              ce,
                                              logger.getResourceAccessor());
    }
  }
  
  /**
   * Resolution is delegated to the accessor with this instance's identifier and path; any
   * exception is wrapped with the value and identifier for the message.
   */
  public String resolveValue(String value, int valueFlags) throws ClusterConfigurationException {
    if ( instanceIdentifier == null || cfgAccessor == null ) {
      throw new UnsupportedOperationException("The method ComponentProperties.resolveValue(" + value + ", " + valueFlags + ") is supported only for instance level");  
    }
    try {
      return cfgAccessor.resolveValue(instanceIdentifier, configurationPath, value, valueFlags);
    } catch (Exception e) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RESOLVE_PROPERTY_ENTRY_VALUE,
                                              new Object[] { value, instanceIdentifier },
                                              e,
                                              logger.getResourceAccessor());  
    }
  }
  
  /**
   * Never throws on resolution failure. For example, if resolving "${X}" fails, the result holds
   * "${X}" unchanged, false, and the caught exception. On success it holds the resolved text,
   * true, and null.
   */
  public ValueEvaluation evaluateValue(String value, int valueFlags) {
    if ( instanceIdentifier == null || cfgAccessor == null ) {
      throw new UnsupportedOperationException("The method ComponentProperties.evaluateValue(" + value + ", " + valueFlags + ") is supported only for instance level"); 
    }
    
    String resolvedValue = null;
    Throwable caughtException = null;
    boolean isSuccessful = false;
    
    try {
      resolvedValue = cfgAccessor.resolveValue(instanceIdentifier, configurationPath, value, valueFlags);
      isSuccessful = true;
    } catch (Exception e) {
      caughtException = e;
    }
    if ( isSuccessful ) {
      return new ValueEvaluationImpl(resolvedValue, true, caughtException);
    } else {
      return new ValueEvaluationImpl(value, false, caughtException);
    }
  
  }
  
  /**
   * Requires the instance identifier like the other resolve methods, even though only the path,
   * property name, value and flags are passed to the accessor.
   */
  public String resolveValueLinks(String propertyName, String value, int valueFlags) throws ClusterConfigurationException {
    if ( instanceIdentifier == null || cfgAccessor == null ) {
      throw new UnsupportedOperationException("The method ComponentProperties.resolveValueLinks(" + value + ", " + valueFlags + ") is supported only for instance level");  
    }
    try {
      return cfgAccessor.resolveValueLinks(configurationPath, propertyName, value, valueFlags);
    } catch (Exception e) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RESOLVE_PROPERTY_ENTRY_VALUE,
                                              new Object[] { value, instanceIdentifier },
                                              e,
                                              logger.getResourceAccessor());  
    }
  }
  
  /**
   * Same contract as resolveValue, but delegates to the accessor's partial resolution.
   */
  public String partialResolveValue(String value, int valueFlags) throws ClusterConfigurationException {
    if ( instanceIdentifier == null || cfgAccessor == null ) {
      throw new UnsupportedOperationException("The method ComponentProperties.partialResolveValue(" + value + ", " + valueFlags + ") is supported only for instance level");
    }
    try {
      return cfgAccessor.getPartiallyResolvedValue(
        instanceIdentifier, 
        configurationPath, 
        value, 
        valueFlags);
    } catch (Exception e) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_RESOLVE_PROPERTY_ENTRY_VALUE,
                                              new Object[] { value, instanceIdentifier },
                                              e,
                                              logger.getResourceAccessor());  
    }
  }

  /**
   * The checks run in a fixed order: transactional mode first, then nested level, then commit. A
   * second call after success finds handler null and does nothing.
   */
  public void applyChanges() throws ClusterConfigurationException {
    if ( transactionalMode ) {
      throw new UnsupportedOperationException("The method applyChanges() is not supported in transactional usage of cluster configuration library.");
    }
    if ( !commitChangesAllowed ) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_COMMIT_CHANGES_ON_ARBITRARY_LEVEL,
                                              new Object[] {configurationPath},
                                              logger.getResourceAccessor());      
    }
    if ( handler != null ) {
      try {
        // A read-only instance with a handler (transactional read-only) is not committed, but its
        // configurations are still closed.
        if ( !readOnly) {
          handler.commit();
        }
      } catch (ConfigurationException ce) {
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_APPLY_CHANGES,
                                                ce,
                                                logger.getResourceAccessor());
      } finally {
        if ( handler != null ) {
          try {
            handler.closeAllConfigurations();
          } catch (ConfigurationException ce) {
            throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_CLOSE_CFG,
                                                    ce,
                                                    logger.getResourceAccessor());
          }
        }
      }
      // These lines run only when the commit and the close both succeed; they make this instance
      // unusable, and later calls to getPropertySheet throw INVALID_PROP_INSTANCE.
      handler = null;
      properties = null;
    }
  }
  
  /**
   * Mirrors applyChanges() but rolls back instead of committing.
   */
  public void discardChanges() throws ClusterConfigurationException {
    if ( transactionalMode ) {
      throw new UnsupportedOperationException("The method discardChanges() is not supported in transactional usage of cluster configuration library.");
    }
    if ( !commitChangesAllowed ) {
      throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_COMMIT_CHANGES_ON_ARBITRARY_LEVEL,
                                              new Object[] {configurationPath},
                                              logger.getResourceAccessor());      
    }
    if ( handler != null ) {
      try {
        if ( !readOnly) {
          handler.rollback();
        }
      } catch (ConfigurationException ce) {
        throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_DISCARD_CHANGES,
                                                ce,
                                                logger.getResourceAccessor());
      } finally {
        if ( handler != null ) {
          try {
            handler.closeAllConfigurations();
          } catch (ConfigurationException ce) {
            throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_CLOSE_CFG,
                                                    ce,
                                                    logger.getResourceAccessor());
          }
        }
      }
      // As in applyChanges(), the references are cleared only if the rollback and the close both
      // succeed.
      handler = null;
      properties = null;
    }
  }
  
  /**
   * Reports a lock that was never released when a writable instance is collected without
   * applyChanges() or discardChanges() having been called, and drops the kept references.
   */
  @Override
  protected void finalize() throws Throwable {
    // If no one calls applyChanges/discardChanges, the handler would keep
    // the pointer to the Configuration instance; it is released here.
    if ( ! transactionalMode && commitChangesAllowed ) {
      if ( handler != null ) {
        if ( logger != null ) {
          logger.getLogger().traceError(ConfigLibLogConstants.LOCK_NEVER_RELEASED, new Object[] {configurationPath, ctxClassLoaderName});
          // The creation stack exists only if path tracing was on when the instance was
          // constructed.
          if ( logger.getLogger().toTracePath() && callerThreadStack != null ) {
            logger.getLogger().traceCatching(callerThreadStack);
          }
        }
        handler = null;
        properties = null;
      }
    }
    super.finalize();
  }

  /**
   * This method returns true if all values in all format parameters in given formula are cluster-wide, and none
   * is instance-level parameter nor private node parameter. All the profile parameters are cluster level parameters,
   * all parameters resolvable by configuration linking are treated as cluster level parameters.
   * 
   * NODE_INDEX is a special parameter and is always treated as level specific.
   */
  public boolean isValueConfigurationLevelIndependent(String value, int flags) throws ClusterConfigurationException {
     // The profile holds only the instance-independent names, so the value utility cannot supply
     // values for instance-level profile parameters through it.
     try {
      Properties emptyProfile = new Properties();
      addInstanceIndependentParamsFromSystemProfile(emptyProfile);
      String formulaWithSubstitutedLinks = cfgAccessor.getConfigurationValueUtility().getValue(emptyProfile, configurationPath, value, flags, false);
      return ! containLevelSpecificParams(formulaWithSubstitutedLinks);
    } catch ( ConfigurationException e ) {
      // if we cannot resolve properties here, we say that the formula is non-homogeneous
      return false;
    }
  }

  /**
   * Each listed name gets the same value; only whether the name is present matters for the check.
   */
  private void addInstanceIndependentParamsFromSystemProfile(Properties profile) {
    String dummyValue = "abc";
    for( String currentParam : INSTANCE_INDEPENDENT_PARAMETERS){
        profile.put(currentParam, dummyValue);
    }
  }

  /**
   * Returns true when "${" remains and "NODE_INDEX" occurs anywhere, for example
   * "${NODE_INDEX}/x". With "${" but no NODE_INDEX, the result is true only when
   * instanceIdentifier is null. Text without "${", such as "a/b", gives false.
   */
  private boolean containLevelSpecificParams(String formulaWithSubstitutedLinks) {
    int paramIndex = formulaWithSubstitutedLinks.indexOf(PARAM_PREFIX);
    if ( paramIndex != -1 ) {
      // NODE_INDEX is a private profile parameter which cannot be identified from here, so it is always
      // treated as level specific.
      int nodeIndex = formulaWithSubstitutedLinks.indexOf(NODE_INDEX);
      if ( nodeIndex != -1 ) {
        // the found parameter is NODE_INDEX - which is treated as dynamic node private parameter, so we return true
        return true;
      } else {
        if ( instanceIdentifier == null ) {
          // we have a parameter which is not NODE_INDEX and we have no instance identifier. The found parameter can be instance-level param
          // so we return true;
          return true;
        }
        return false;
      }
    } else {
      return false;
    }
   }
}
