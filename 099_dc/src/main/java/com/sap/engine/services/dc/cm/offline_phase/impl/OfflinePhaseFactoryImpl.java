/*
 * Prepares the offline phase of Deploy Controller and returns the processor that runs it. It reads
 * the LogManager settings from the cluster configuration of the current instance and drops every
 * log controller except the Deploy Controller category, extended category and location and the
 * server system category. It then applies what remains to the logging API. Afterwards it can add
 * extra jars from the executable directory to this class's class loader, by name-based reflection.
 * Logging is always configured before jars are added, so the messages logged while adding jars are
 * written under the filtered configuration.
 */
package com.sap.engine.services.dc.cm.offline_phase.impl;

import com.sap.engine.core.configuration.impl.addons.processors.LogConfigurationProcessor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.ClusterConfiguration;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.component.AdditionalConfiguration;
import com.sap.engine.lib.config.api.component.ManagerHandler;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.logging.LogConfigurationUpdater;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.services.dc.cm.offline_phase.OfflinePhaseFactory;
import com.sap.engine.services.dc.cm.offline_phase.OfflinePhaseProcessException;
import com.sap.engine.services.dc.cm.offline_phase.OfflinePhaseProcessor;
import com.sap.engine.services.dc.util.CfgUtils;
import com.sap.engine.services.dc.util.FileUtils;
import com.sap.engine.services.dc.util.SystemProfileManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 *  Factory implementation for creating OfflinePhaseProcessor. 
 *
 */
public final class OfflinePhaseFactoryImpl extends OfflinePhaseFactory {
  
  private Location location = DCLog.getLocation(this.getClass());
  /**
   * The class is resolved only through Class.forName at run time, so this name must match the
   * loader class exactly or jar loading is skipped with a warning.
   */
  private static final String FILE_CLASSLOADER_NAME = "com.sap.engine.offline.FileClassLoader";  //Not available as a class. Only by name.
    private static final String ADD_JARS_METHOD_NAME = "addJars";
  
  
  /**
   * The method creates an offline phase processor of Deploy Controller
   * @param cfgHandlerFactory
   * @return the offline phase processor
   * @throws OfflinePhaseProcessException
   */
  public OfflinePhaseProcessor createOfflinePhaseProcessor(ConfigurationHandlerFactory cfgHandlerFactory) throws OfflinePhaseProcessException {    
    // Loading the additional jars is the default for callers that do not choose.
    return createOfflinePhaseProcessor(cfgHandlerFactory, true);
  }
  
  /**
   * Both configuration failures become OfflinePhaseProcessException; the processor is built only
   * if logging setup succeeds, and jar loading, when requested, must also succeed.
   */
  public OfflinePhaseProcessor createOfflinePhaseProcessor(ConfigurationHandlerFactory cfgHandlerFactory, boolean loadLibs) throws OfflinePhaseProcessException {
    DCLog.initOfflineLogging("offline");

    String categoryName = DCLog.getCategory().getName();
    String categoryExtName = DCLog.getCategoryExt().getName();
    String locationName = DCLog.getLocation().getName();
    // Names in this set are the only log controllers that survive the filtering below; any
    // controller whose name is not one of these four is removed.
    Set<String> filteredLogControllerNames =  new HashSet<String>();
    
    filteredLogControllerNames.add(categoryExtName); 
    filteredLogControllerNames.add(categoryName); 
    filteredLogControllerNames.add(locationName);  
    filteredLogControllerNames.add(Category.SYS_SERVER.getName());    
    
    try {
      /* configure logging for offline phase */
      ConfigurationHandler cfgHandler = cfgHandlerFactory.getConfigurationHandler();
      // The configuration tree is created before the cluster factory opens any level, so the
      // LogManager configuration read below has a tree to live in.
      CfgUtils.createCfgTree(cfgHandler);
      CommonClusterFactory factory = ClusterConfiguration.getClusterFactory(cfgHandlerFactory);
      // The level is opened for the instance id taken from the system profile, so the log settings
      // are those of the instance running this offline phase.
      ConfigurationLevel level = factory.openConfigurationLevel(40, SystemProfileManager.getSysParamValue("j2ee/instance_id"));
      ManagerHandler managerHandler = level.getManagerAccess();
      AdditionalConfiguration additionalCfg = managerHandler.getAdditionalConfiguration("LogManager", true);
      Configuration logCfg = additionalCfg.getConfiguration();
      // The stored LogManager configuration is parsed into a LogConfiguration object that can be
      // edited before it is applied.
      LogConfiguration logConfiguration = LogConfigurationProcessor.parseDB(logCfg);
      LogConfigurationUpdater.init("");
      Set<String> logControllerNames = logConfiguration.getLogControllersNames();
      // keep only the Deploy Controller log controllers and sys_server
      for (String logControllerName : logControllerNames) {
        if (!filteredLogControllerNames.contains(logControllerName)) {
          // Removal changes only the parsed LogConfiguration object, not the stored configuration
          // it was read from.
          logConfiguration.removeLogController(logControllerName);
        }
      }
      // The filtered configuration is applied here, so the severities read next are the ones it
      // sets.
      LogConfigurationUpdater.updateLoggingAPI(logConfiguration, true); 
      // the category gets the lower of both effective severities
      int categorySeverity = DCLog.getCategory().getEffectiveSeverity(); 
      int categoryExtSeverity = DCLog.getCategoryExt().getEffectiveSeverity();
      // For example, if the category's effective severity is 500 and the extended category's is
      // 300, the category is set to 300, the lower threshold of the two.
      int categoryEffectiveSeverity = Math.min(categorySeverity, categoryExtSeverity);
      
            DCLog.getCategory().setEffectiveSeverity(categoryEffectiveSeverity);
    } catch (ClusterConfigurationException cce) {
      // Failures while opening the cluster level or reading LogManager settings are reported as
      // unreadable log configuration.
      throw new OfflinePhaseProcessException("Log configuration cannot be read. ", cce);
    } catch (ConfigurationException ce) {
      // Failures from the configuration handler or tree creation are reported as an initialization
      // failure of offline deployment.
      throw new OfflinePhaseProcessException("Offline deployment cannot be initialized. ", ce);
    }

        // When loadLibs is false the jar step is skipped entirely, but the processor is still
        // created with the same handler factory.
        if (loadLibs) loadAdditionalJars();
    return new OfflinePhaseProcessorImpl(cfgHandlerFactory);
  }
  
    /**
     * Each jar path is built by joining DIR_EXECUTABLE with a name from ResPropsLoader, logged,
     * and the whole array is handed to addJars in one call.
     */
    private void loadAdditionalJars() throws OfflinePhaseProcessException {
        String dirExecutableDirPath = SystemProfileManager.getSysParamValue("DIR_EXECUTABLE");
        // A missing or blank DIR_EXECUTABLE stops the offline phase, because no jar path could be
        // built from it.
        if(dirExecutableDirPath == null || dirExecutableDirPath.trim().equals("")){
            throw new OfflinePhaseProcessException("ASJ.dpl_dc.003110 The DIR_EXECUTABLE value is " + dirExecutableDirPath);
        }
        // An empty name list gives an empty path array, which still goes through addJars.
        String[] jarNames = ResPropsLoader.getInstance().loadJarNames();
        String[] jarPaths = new String[jarNames.length];
        for(int i = 0; i < jarNames.length; i++){
            jarPaths[i] = FileUtils.concatDirs(dirExecutableDirPath, jarNames[i]);
            
            DCLog.logInfo(location, "ASJ.dpl_dc.004002",
                "Jar [{0}] will be added to loaded resources.", new Object[] { jarPaths[i] });
        }
        addJars(jarPaths);
        DCLog.logInfo(location, "ASJ.dpl_dc.004001", "Additional jars were loaded.");
    }
    
    /**
     * A class loader of the wrong type, or a missing loader class, only logs a warning and
     * returns, so the offline phase continues without the jars.
     */
    private void addJars(String[] jarPaths) throws OfflinePhaseProcessException {
        // Only the loader that loaded this class is checked and extended, not the thread context
        // loader.
        ClassLoader fileCL = getClass().getClassLoader();
        try {                                        
            Class fileClassLoaderClass = Class.forName(FILE_CLASSLOADER_NAME);
            // The instance check uses the Class found by name, since this code cannot refer to the
            // loader type directly.
            if (!fileClassLoaderClass.isInstance(fileCL)) {
                DCLog.logWarning(location, "ASJ.dpl_dc.004003",
                    "Current classloader [{0}] is not an instance of [{1}]. Specified jars will not be loaded.",
                    new Object[] { fileCL.getClass().getName(), FILE_CLASSLOADER_NAME });
                return;
            }
        } catch (ClassNotFoundException cnfe) {
            DCLog.logWarning(location, "ASJ.dpl_dc.004004",
                "Classloader [{0}] could not be loaded. Specified jars will not be loaded.", new Object[] { FILE_CLASSLOADER_NAME });
            return;
        }
        try {
            Class clazz = fileCL.getClass();
            // The method is looked up on the runtime class of the loader, with one String[]
            // parameter.
            Method addJarMethod = clazz.getMethod(ADD_JARS_METHOD_NAME, new Class[]{String[].class});
            // The path array is wrapped in an Object[] so reflection passes it as the single
            // String[] argument instead of spreading its elements as separate arguments.
            addJarMethod.invoke(fileCL, new Object[]{jarPaths});
        } catch (Exception e) {
            // Any failure in lookup or invocation, including an exception thrown inside addJars,
            // becomes a fatal OfflinePhaseProcessException.
            throw new OfflinePhaseProcessException("ASJ.dpl_dc.003111 The system cannot add the specified additional jars to the current classloader. " +
                    "An error occurred while invoking the method " + ADD_JARS_METHOD_NAME + " of the class " + fileCL.getClass().getName(), e);
        }
        
    }
}
