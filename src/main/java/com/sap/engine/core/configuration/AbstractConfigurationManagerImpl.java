/*
 * Base for the configuration manager: init looks up the cluster, locking and thread managers from
 * Framework, wraps them with this manager in a ServerEnvironment passed to Environment.init, then
 * gives the subclass the enhanced properties through initInternal and creates startup root
 * configurations. The _isInitialized flag ties the lifecycle to the accessors: it is set only
 * after initInternal succeeds, and cleared by shutDown or by a failure later in init. While it is
 * false, getConfigurationHandler, getConfigurationHandlerExtension and getConfigurationController
 * throw. Property updates are compared with the stored set with the trace level key ignored, and
 * setProperties returns the result of that comparison.
 */
package com.sap.engine.core.configuration;

import com.sap.engine.core.Framework;
import com.sap.engine.core.Manager;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.configuration.impl.ConfigurationHandlerImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.ServerEnvironment;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Properties;

public abstract class AbstractConfigurationManagerImpl implements Manager, ConfigurationContext {

  /**
   * Key left out when parseOwnProperties compares two property sets, so a change to only this key
   * counts as no change.
   */
  private static final String PROPERTY_TRACELEVEL = "tracelevel";

  /**
   * Last set given to init or setProperties; setProperty and parseOwnProperties clone it, so init
   * must have stored it before either runs.
   */
  private Properties _properties;
  /**
   * Read by checkIfInitialized; true only from a successful initInternal until shutDown or a
   * failure in the rest of init.
   */
  private boolean _isInitialized;

  private static final Category CATEGORY = Category.SYS_CONFIGURATION;
  private static final Location LOCATION = Location.getLocation(AbstractConfigurationManagerImpl.class.getName(), "kernel.sda", "BC-JAS-COR");

  protected abstract void initInternal(Properties properties) throws Exception;
  protected abstract void shutDownInternal(Properties properties);
  protected abstract ConfigurationHandlerExtension getConfigurationHandlerInternal() throws ConfigurationException;
  protected abstract Controller getConfigurationControllerInternal() throws ConfigurationException;
  protected abstract StorageInformation getStorageInformationInternal();
  
  /**
   * Reports failure by returning false rather than throwing. A missing cluster, locking or thread
   * manager is logged and ends init before any Environment is built. Any exception in a later step
   * clears _isInitialized and is traced. The set is stored first because parseOwnProperties reads
   * _properties.
   */
  public boolean init(Properties properties){
    _properties = properties;
    try {
      // _properties was just assigned this same object, so the comparison result is not used here.
      parseOwnProperties(properties);
      if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "AbstractConfigurationManagerImpl.init(properties): begin");}
      
      ClusterManager _clusterManager = (ClusterManager) Framework.getManager("ClusterManager");
      if (_clusterManager == null) {
        SimpleLogger.log(600, CATEGORY, LOCATION, "ASJ.krn_cfg.000001", "Configuration Manager failed to initialize due to missing [{0}]. Check the availability of the MessageServer and EnqueueServer", new Object[] { "ClusterManager" });
        return false;
      }
      if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "AbstractConfigurationManagerImpl.init(properties): connected to ClusterManager");}
      LockingContext _lockingContext = (LockingContext) Framework.getManager("LockingManager");
      if (_lockingContext == null) {
        SimpleLogger.log(600, CATEGORY, LOCATION, "ASJ.krn_cfg.000002", "Configuration Manager failed to initialize due to missing [{0}]. Check the availability of the MessageServer and EnqueueServer", new Object[] { "LockingManager" });
        return false;
      }
      if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "AbstractConfigurationManagerImpl.init(properties): connected to LockingContext");}
      
      ThreadManager _threadSystem = (ThreadManager) Framework.getManager("ThreadManager");
      if (_threadSystem == null) {
        SimpleLogger.log(600, CATEGORY, LOCATION, "ASJ.krn_cfg.000003", "Configuration Manager failed to initialize due to missing [{0}]. Check the availability of the MessageServer and EnqueueServer", new Object[] { "ThreadManager" });
        return false;
      }
      if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "AbstractConfigurationManagerImpl.init(properties): connected to ThreadSystem");}
      // This manager is handed to the environment next to the three looked-up managers, and the
      // Environment.getInstance() calls below read the environment set up here.
      Environment env = new ServerEnvironment(_clusterManager, _lockingContext, _threadSystem, this);
      Environment.init(env);
      if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "AbstractConfigurationManagerImpl.init(properties): initialized Environment");}
	  
      // Enhanced after the environment exists and before initInternal, so the subclass receives
      // the enhanced set.
      KernelUtils.enhanceProperties(properties);
      
      initInternal(properties);
      // Set before the remaining startup steps. If creating a root configuration or storing the
      // URL throws, the catch clears the flag again, so a partly started manager still reports
      // itself as not initialized.
      _isInitialized = true;
      if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "AbstractConfigurationManagerImpl.init(properties): initInternal() called");}
      //create the root configurations for Protected Content and the URL history
      ((ConfigurationHandlerImpl)(Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler())).createRootConfigurationAtStartup("PROTECTED_CONTENT_ROOT");
      ((ConfigurationHandlerImpl)(Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler())).createRootConfigurationAtStartup("UrlHistory");

      // Each of these calls casts the factory's handler to ConfigurationHandlerImpl; any other
      // implementation causes a ClassCastException, which makes init return false.
      ConfigurationHandlerImpl cfgHandlerImpl = (ConfigurationHandlerImpl)Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
      cfgHandlerImpl.storeUrl();

      if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "AbstractConfigurationManagerImpl.init(properties): ConfigurationManager started successfully");}
	  
      return true;
    } catch (Exception e) {
      _isInitialized = false;
      SimpleLogger.traceThrowable(600, LOCATION, "ConfigurationManager failed to initialize", e);
      return false;
    }
  }

  public void loadAdditional() {
  }
  
  /**
   * Works on a clone, so _properties stays untouched unless setProperties runs through. The new
   * value replaces any existing entry for the key.
   */
  public boolean setProperty(String argument, String value) throws IllegalArgumentException {
    if(LOCATION.beDebug()){SimpleLogger.trace(100, LOCATION, "AbstractConfigurationManagerImpl.setProperty({0}, {1})", new Object[] {argument, value});}
    Properties properties = (Properties) _properties.clone();
    properties.put(argument, value);
    return setProperties(properties);
  }
  
  /**
   * Returns true when the new set equals the old one apart from the trace level key, and false
   * when any other key was added, removed or changed; the new set is stored either way. Example:
   * old {a=1, tracelevel=x} and new {a=1, tracelevel=y} give true, while new {a=2} gives false.
   */
  public boolean setProperties(Properties properties) throws IllegalArgumentException {
    if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "AbstractLockingManagerImpl.setProperties(properties): begin)");}
    try {
      if(LOCATION.beDebug()){SimpleLogger.trace(100, LOCATION, "AbstractConfigurationManagerImpl.setProperties({0})", new Object[] {properties});}
      boolean result = parseOwnProperties(properties);
      _properties = properties;
      if(LOCATION.beDebug()){SimpleLogger.trace(100, LOCATION, "Properties changed successfully. Returning [{0}]", new Object[] {Boolean.valueOf(result)});}
      return result;
    } catch (Exception e) {
      if(LOCATION.beDebug()){SimpleLogger.traceThrowable(100, LOCATION, "Failed to set new properties", e);}
      // On failure the assignment above was not reached, so _properties still holds the old set.
      // That set is compared again before the IllegalArgumentException is thrown.
      try {
        parseOwnProperties(_properties);
      } catch (Exception x) {
        if(LOCATION.beDebug()){SimpleLogger.traceThrowable(100, LOCATION, "Failed to restore last known good properties " +_properties, e);}
      }
      throw new IllegalArgumentException("Can not set properties of [ConfigurationManager]: " + e.toString());
    }
  }
  
  public void updateProperties(Properties properties) {
  }
    
  public String getCurrentProperty(String key){
    return _properties.getProperty(key);
  }
   
  /**
   * Stops the Configuration Manager.
   */
  public void shutDown(Properties properties){
    if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "Starting shutdown of ConfigurationManager with properties [{0}]", new Object[] {properties});}
    
    shutDownInternal(properties);
    
    if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "ConfigurationManager stopped successfully)");}
    // Cleared only after shutDownInternal returns, so the accessors reject callers from then on;
    // if shutDownInternal throws, the flag stays set.
    _isInitialized = false;
  }

  public Properties getCurrentProperties() {
    return _properties;
  }

  public byte getStatus() {
    return 0;
  }
  
  public String getDebugInfo(int flag){
    return null;
  }

  /**
   * Returns the interface for handling configurations.
   *
   * @return        ConfigurationHandler interface for handling configurations   
   * @throws ConfigurationException if the <code>ConfigurationManager</code> is not started
   */
  public ConfigurationHandler getConfigurationHandler() throws ConfigurationException {
     if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "getConfigurationHandler(): begin");}
     try {
       checkIfInitialized();
       ConfigurationHandler result = getConfigurationHandlerInternal();
       if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "Obtained configuration handler");}
       return result;
     } catch (ConfigurationException e) {
       if(LOCATION.beDebug()){SimpleLogger.traceThrowable(100, LOCATION, "Cannot create configuration handler", e);}
       throw e;
     }
   }

   /**
   * Returns additional Configuration Handler-Extension instance to access more internal 
   * functionalities of the configuration manager.
   *  
   * @return ConfigurationHandlerExtension additional Configuration Handler-Extension instance
   * @throws ConfigurationException if the <code>ConfigurationManager</code> is not started
   */
  public ConfigurationHandlerExtension getConfigurationHandlerExtension() throws ConfigurationException {
    if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "getConfigurationHandlerExtension(): begin");}
    try{
      checkIfInitialized();
      // Backed by the same hook as getConfigurationHandler, which returns the same result typed as
      // a plain ConfigurationHandler.
      ConfigurationHandlerExtension result = getConfigurationHandlerInternal();
      if(LOCATION.beDebug()){SimpleLogger.trace(100, LOCATION, "Obtained configuration handler extension");}
      return result;
    }catch(ConfigurationException e){
      if(LOCATION.beDebug()){SimpleLogger.traceThrowable(100, LOCATION, "Cannot create configuration handler extension", e);}
      throw e;
    }
  }
  
  public abstract ManagementInterface getManagementInterface();

  public Controller getConfigurationController()  throws ConfigurationException {
    if(LOCATION.bePath()){SimpleLogger.trace(200, LOCATION, "getConfigurationController(): begin");}
    try{
      checkIfInitialized();
      Controller result = getConfigurationControllerInternal();
      if(LOCATION.beDebug()){SimpleLogger.trace(100, LOCATION, "Obtained configuration controller");}
      return result;
    }catch(ConfigurationException e){
      if(LOCATION.beDebug()){SimpleLogger.traceThrowable(100, LOCATION, "Cannot create configuration controller", e);}
      throw e;
    }
  }

  /**
   * Unlike the other accessors this skips checkIfInitialized, so it delegates to the subclass even
   * before init or after shutDown.
   */
  public StorageInformation getStorageInformation() {
    return getStorageInformationInternal();
  }
  
  /**
   * Common guard of the handler, extension and controller accessors; the exception carries only a
   * message key.
   */
  private void checkIfInitialized() throws ConfigurationException{
    if(!_isInitialized){
      throw new ConfigurationException("kernel_1527");
    }
  }

  /**
   * Nothing is parsed here. Both sets are cloned and the trace level key is dropped from each
   * clone, so the originals are not modified. Properties.equals then compares the remaining
   * entries.
   */
  private boolean parseOwnProperties(Properties properties) throws Exception {
    Properties newConnProps = (Properties) properties.clone();
    newConnProps.remove(PROPERTY_TRACELEVEL);
    
    Properties connProps = (Properties)_properties.clone();
    connProps.remove(PROPERTY_TRACELEVEL);
    
    return connProps.equals(newConnProps);
  }
}
