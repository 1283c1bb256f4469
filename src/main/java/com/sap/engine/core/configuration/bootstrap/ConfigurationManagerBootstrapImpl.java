/*
 * Bootstraps an offline configuration manager from connection properties, given directly or read
 * from a file, and then serves handlers, controllers, profile persistence and tree searches. All
 * of these share the single ConfigurationController that init builds. Each constructor ends in
 * init, which sets up a StandaloneEnvironment with generated logging settings, optionally turns on
 * SQL trace, and adds database driver and secure store JARs to the class loader when it is a
 * FileClassLoader. Only after that does init create the controller and register the crypter.
 * Because init rethrows every failure, a constructed instance always has a controller.
 */
package com.sap.engine.core.configuration.bootstrap;

import com.sap.engine.core.configuration.impl.ConfigurationHandlerDistributedImpl;
import com.sap.engine.core.configuration.impl.ConfigurationHandlerImpl;
import com.sap.engine.core.configuration.impl.ConfigurationValueUtilityImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.StandaloneEnvironment;
import com.sap.engine.core.configuration.impl.admin.ControllerImpl;
import com.sap.engine.core.configuration.impl.cache.ConfigurationController;
import com.sap.engine.core.configuration.impl.security.CrypterImpl;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.Logging;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.UpgradeModeAccess;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.util.HashSet;
import java.util.Properties;
import java.util.Vector;

public class ConfigurationManagerBootstrapImpl implements ConfigurationContext, FilenameFilter {

  /**
   * Created once at the end of init and shared by every handler, controller, search and shutdown
   * call of this instance.
   */
  ConfigurationController controller = null;
  /**
   * The same object goes to init, the controller and every handler made later, so entries added by
   * KernelUtils.enhanceProperties during init are visible to all of them.
   */
  Properties props;

  private static final Charset CHARSET = Charset.forName("UTF-8");

  private final static Location LOCATION = Location
      .getLocation(
          ConfigurationManagerBootstrapImpl.class.getName(),
          "kernel.sda",
          "BC-JAS-COR");

  /**
   * Prefix of the ".logs" and ".severity" keys that makeLoggingProperties sets for the trace
   * location.
   */
  public final static String LOGGING_LOCATION_NAME = "com.sap.engine.core.configuration";

  public ConfigurationManagerBootstrapImpl(Properties connProps) throws ConfigurationException{
    // Must be set before init, because makeLoggingProperties reads offlineconfig.log.location from
    // this field rather than from its argument.
    props = connProps;
    init(props);
  }

  public ConfigurationManagerBootstrapImpl(Properties connProps, boolean is630ModeEnabled) throws ConfigurationException {
	// the is630ModeEnabled flag is ignored
    this(connProps);
  }


  /**
   * Reads the file in standard java.util.Properties format first. If Properties.load rejects the
   * content with IllegalArgumentException, for example a malformed backslash-u escape, the file is
   * parsed again by PropertiesParser.
   */
  public ConfigurationManagerBootstrapImpl(String fileName) throws ConfigurationException{
    try {
      try {
        // try to parse a file with properties in Java default format
        FileInputStream fis;
        fis = new FileInputStream(fileName);
        try {
          props = new Properties();
          props.load(fis);
        } finally {
          // Closes the first stream even when load fails; the fallback parser opens the file again
          // on its own.
          fis.close();
        }
      } catch (IllegalArgumentException iae) {
        // fall back to the lenient parser that also handles Windows paths
        props = PropertiesParser.readPropertiesFromFile(fileName);
      }
    } catch (IOException e) {
      // Covers a missing or unreadable file in either reading path, so callers see only
      // ConfigurationException.
      throw new ConfigurationException(e);
    }
    init(props);
  }

  public ConfigurationManagerBootstrapImpl(String fileName, boolean is630ModeEnabled) throws ConfigurationException {
	// the is630ModeEnabled flag is ignored
	this(fileName);
  }

  /**
   * Each call returns a new handler over the shared controller and properties.
   */
  public ConfigurationHandler getConfigurationHandler(){
    return new ConfigurationHandlerImpl(controller, props);
  }

  /**
   * Same as the no-argument variant, except that the distributed handler also receives the
   * caller's JDBC connection.
   */
  public ConfigurationHandler getConfigurationHandler(Connection conn) throws ConfigurationException {
    return new ConfigurationHandlerDistributedImpl(controller, props, conn);
  }

  public Controller getConfigurationController() throws ConfigurationException{
    return new ControllerImpl(controller);
  }

  public StorageInformation getStorageInformation(){
    return controller.getStorageInformation();
  }

  /**
   * Commit statistics are printed only when the call trace location is at debug level, and they
   * must be read before the controller is shut down.
   */
  public void shutdown(){
	if(Logging.CALL_TRACE_LOCATION.beDebug())
	  Environment.getInstance().printCommitStatistics(controller.getCommitInfos());
    controller.shutDown(new Properties());
  }

  /**
   * Filter for getAllFilesToAdd that selects list files by a case-sensitive suffix, so "a.list"
   * matches but "a.LIST" does not.
   */
  public boolean accept(File dir, String name){
    return name.endsWith(".list");
  }

  /**
   * Get all (non-directory) files from <code>libDir</code>
   *
   * @param libDir the location for all libraries to be loaded
   * @return all non-directory files in <code>libDir</code>
   */
  private File[] getAllLibDirFiles(File libDir){
    // Only reached after the caller has checked that libDir exists and is a directory.
    File[] files = libDir.listFiles();
    Vector<File> v = new Vector<File>(files.length);
    for(File file : files){
      // Subdirectories are skipped and not searched.
      if(!file.isDirectory()) v.add(file);
    }
    return v.toArray(new File[v.size()]);
  }

  /**
   * @param libDir the location for all libraries to be loaded
   * @return the files listed in the <code>info/*.list</code> files of <code>libDir</code>,
   *         or all files of <code>libDir</code> if there are no such lists
   */
  private File[] getAllFilesToAdd(File libDir) throws Exception{
    String libPath = libDir.getAbsolutePath();
    String ln;
    // The optional info subdirectory holds the .list files that name which libraries to load.
    File infoDir = new File(libPath, "info");
    if(!infoDir.exists() || !infoDir.isDirectory()){
      return getAllLibDirFiles(libDir);
    }
    // Passing this as the filter keeps only names ending in ".list".
    File[] infoFiles = infoDir.listFiles(this);
    // An info directory with no list files behaves like a missing one: every plain file of libDir
    // is taken.
    if(infoFiles.length == 0){
      return getAllLibDirFiles(libDir);
    }
    // The set drops an entry that appears in several list files; the order of the returned array
    // is not defined.
    HashSet<File> filesToAdd = new HashSet<File>();
    for(File infoFile : infoFiles){
      BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(infoFile), CHARSET));
      while((ln = reader.readLine()) != null){
        // Leading and trailing blanks are removed, and empty lines are ignored.
        ln = ln.trim();
        if(ln.equals("")) continue;
        // Entries are resolved against libDir, not infoDir: with libPath /x/tools, the entry
        // "lib/a.jar" becomes /x/tools/lib/a.jar.
        File fileToAdd = new File(libPath, ln);
        // A listed file that does not exist is logged and dropped instead of failing the
        // bootstrap.
        if(fileToAdd.exists()){
          filesToAdd.add(fileToAdd);
        }
        else{
          if(LOCATION.beWarning()){
            SimpleLogger.trace(Severity.WARNING, LOCATION, "File [{0}] contains entry [{1}] which does not exist in [{2}]", new Object[]{infoFile.getName(), ln, libPath});
          }
        }
      }
      reader.close();
    }
    // If every listed entry is missing, the result is an empty array; there is no fallback to all
    // files here.
    return filesToAdd.toArray(new File[filesToAdd.size()]);
  }

/**
  * Initialize the ConfigurationManagerBootstrapImpl object according to the configuration properties
  *
  * @param   connProps   connection properties
  *
  * @exception   ConfigurationException  in case of problems with the configuration datastore
  */

  private void init(Properties connProps) throws ConfigurationException {

    // Used as the first argument of the debug traces below.
    String FUNC = "ConfigurationManagerBootstrapImpl.init(Properties connProps)";
    try {
    	// Any of these settings may be absent; a null result gets a default just below.
    	String tracelevel = KernelUtils.getStringProperty(connProps,"trace.severity", true);
    	Boolean sqltrace = KernelUtils.getBooleanProperty(connProps,"SQLTrace", true);
    	Boolean trace_console = KernelUtils.getBooleanProperty(connProps,"trace.console", true);
    	String cfgChangeLogLevel = KernelUtils.getStringProperty(connProps,"cfgChangeLog.severity", true);
    	String logLevel = KernelUtils.getStringProperty(connProps,"log.severity", true);

    	// Defaults: trace NONE, SQL trace off, console trace off, change log INFO and server log
    	// ERROR.
    	if (tracelevel==null)
    	{
    		tracelevel="NONE";
    	}
    	if (sqltrace==null)
    	{
    		sqltrace=false;
    	}
    	if (trace_console==null)
    	{
    		trace_console=false;
    	}
    	if (cfgChangeLogLevel==null)
    	{
    		cfgChangeLogLevel="INFO";
    	}
    	if (logLevel==null)
    	{
    		logLevel="ERROR";
    	}

      // The environment must be installed before any later step calls Environment.getInstance().
      Environment env = new StandaloneEnvironment(makeLoggingProperties(logLevel, tracelevel, trace_console, cfgChangeLogLevel), this);
      Environment.init(env);

      if(sqltrace){
        try{
          // Only the presence of the property is set. If a SecurityManager refuses, the refusal is
          // logged and init continues.
          System.setProperty("SAPSQLTRACE", "");
        }
        catch(SecurityException se){
          if(LOCATION.beWarning()){
            SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Cannot set SQLTrace system property. Security Manager may prevent change of system properties", se);
          }
        }

      }

      //Add the attributes required for bootstrap to connProps
   	  KernelUtils.enhanceProperties(connProps);


      // An absent property skips driver loading entirely. If the location yields no valid paths,
      // init only logs a warning.
      String driverLocation = connProps.getProperty("rdbms.driverLocation");
      if(driverLocation != null){
        String[] driverJarPaths = KernelUtils.getValidPathsFromLocation(driverLocation);
        if(driverJarPaths != null){
          try{
            //Try if FileClassLoader class is available
            Class fileClassLoaderClass = Class.forName("com.sap.engine.offline.FileClassLoader");
            // Uses the loader that loaded this class. Reflection lets the code run without
            // FileClassLoader on the classpath; that case ends in the ClassNotFoundException
            // branch, which only logs.
            ClassLoader currentLoader = this.getClass().getClassLoader();
            if(fileClassLoaderClass.isInstance(currentLoader)){
              Method addJarsMethod = fileClassLoaderClass.getMethod("addJars", String[].class);
              // The array is wrapped in an Object[] so that invoke passes it as the single
              // String[] argument and does not spread it as varargs.
              addJarsMethod.invoke(currentLoader, new Object[]{driverJarPaths});
            }
            else{
              if(LOCATION.beWarning()){
                SimpleLogger.trace(Severity.WARNING, LOCATION, "Current class loader is not of type FileClassLoader - DB Driver locations can not be dynamically added. Assuming that drivers are already available in the classpath");
              }
            }
          }
          catch(ClassNotFoundException cnfe){
            if(LOCATION.beWarning()){
              SimpleLogger.trace(Severity.WARNING, LOCATION, "FileClassLoader not available - DB Driver locations can not be dynamically added. Assuming that drivers are already available in the classpath");
            }
          }
        }
        else{
          if(LOCATION.beWarning()){
            SimpleLogger.trace(Severity.WARNING, LOCATION, "No DB driver found for location [" + driverLocation + "] specified in property [rdbms.driverLocation]. Assuming drivers are already available in the classpath");
          }
        }
      }
      // Unlike missing drivers, a missing tools directory under the secure store location is
      // fatal.
      String secstoreLibsDir = connProps.getProperty("secstorefs.lib");
      if(secstoreLibsDir != null){
        File libdir = new File(secstoreLibsDir, "tools");
        if(!libdir.exists() || !libdir.isDirectory()){
          throw new ConfigurationException("kernel_1500", new String[] {"Secure Store lib Dir does not exist "+ secstoreLibsDir});
        }
        File[] allLibs = getAllFilesToAdd(libdir);
        String[] allLibPaths = new String[allLibs.length];
        for(int i=0; i < allLibs.length; i++){
          allLibPaths[i] = allLibs[i].getAbsolutePath();
          if(LOCATION.beDebug()){
            SimpleLogger.trace(Severity.DEBUG, LOCATION, "{0}: found JAR [{1}]for secure store", FUNC, new Object[]{allLibPaths[i]});
          }
        }
        try{
          //Try if FileClassLoader class is available
          Class fileClassLoaderClass = Class.forName("com.sap.engine.offline.FileClassLoader");
          ClassLoader currentLoader = this.getClass().getClassLoader();
          if(fileClassLoaderClass.isInstance(currentLoader)){
            Method addJarsMethod = fileClassLoaderClass.getMethod("addJars", String[].class);
            // Same reflective call as for the drivers, now with the secure store JAR paths.
            addJarsMethod.invoke(currentLoader, new Object[]{allLibPaths});
          }
          else{
            if(LOCATION.beWarning()){
              SimpleLogger.trace(Severity.WARNING, LOCATION, "Current class loader is not of type FileClassLoader - Secure Store libraries can not be dynamically added. Assuming libraries are already available in the classpath");
            }
          }
        }
        catch(ClassNotFoundException cnfe){
          if(LOCATION.beWarning()){
            SimpleLogger.trace(Severity.WARNING, LOCATION, "FileClassLoader not available - Secure Store libraries can not be dynamically added. Assume libraries are already available in the classpath");
          }
        }
      }
      // Created only after the class loader additions above, so those JARs are already on this
      // loader when the controller is built.
      controller = new ConfigurationController(connProps);
      // The crypter gets this context; reencryptSecureContent later reaches it through the
      // environment.
      Environment.getInstance().registerCryptoUtility(new CrypterImpl(this));
      ((ConfigurationHandlerImpl) Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler()).createRootConfigurationAtStartup("PROTECTED_CONTENT_ROOT");
	} catch (ConfigurationException ce) {
      // Configuration errors are logged and rethrown unchanged, while any other exception is
      // wrapped below, so callers see only ConfigurationException.
      SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Error initializing the ConfigurationManager" , ce);
      throw ce;
	} catch (Exception e) {
	  SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Error initializing the ConfigurationManager" , e);
	  throw new ConfigurationException(e);
	}
  }

  /**
   * Builds the logging configuration for the offline configuration manager.
   */
  private Properties makeLoggingProperties(String logSeverity, String traceSeverity, boolean trace_console, String cfgChangeLogSeverity) throws ConfigurationException {

    try {
        Properties defaultProps = new Properties();
        // Without this property, the server log and the change log are written to the current
        // working directory.
        String pathToLogFile = props.getProperty("offlineconfig.log.location");
        if (pathToLogFile == null) {
          pathToLogFile = ".";
        }

        // Console tracing prints only the time and message. Otherwise the trace goes to a new file
        // named cfgmgr<current millis>.trc, so each run writes a separate trace file.
        if (trace_console){
          defaultProps.setProperty("log[defaultTrace]","ConsoleLog");
          defaultProps.setProperty("log[defaultTrace].formatter","formatter[ConsoleFormatter]");
          defaultProps.setProperty("formatter[ConsoleFormatter]","TraceFormatter");
          defaultProps.setProperty("formatter[ConsoleFormatter].pattern","[%d] %m");
       }
       else{
          defaultProps.setProperty("log[defaultTrace]","FileLog");
          defaultProps.setProperty("log[defaultTrace].pattern",
              "cfgmgr" +
          System.currentTimeMillis() +
          ".trc");
          defaultProps.setProperty("log[defaultTrace].formatter","ListFormatter");
        }
        // Binds the trace location to the default trace log at the trace severity.
        defaultProps.setProperty(LOGGING_LOCATION_NAME +".logs","log[defaultTrace]");
        defaultProps.setProperty(LOGGING_LOCATION_NAME + ".severity",traceSeverity);
        // The server log is written to offlineconfiguration.log in the log directory and filtered
        // by logSeverity.
        defaultProps.setProperty("log[serverLog].pattern",pathToLogFile + File.separator +  "offlineconfiguration.log" );
        defaultProps.setProperty("log[serverLog].formatter","ListFormatter");
        defaultProps.setProperty("log[serverLog]","FileLog");
        defaultProps.setProperty("/System/Server/Configuration.logs","log[serverLog]");
        defaultProps.setProperty("/System/Server/Configuration.severity", logSeverity);

        defaultProps.setProperty("log[cfgChangeLog].pattern",pathToLogFile + File.separator +  "cfgmgrChangeLog.log" );
        // The change log is a FileLog with limit 10485760 bytes (10 MiB) and cnt 5.
        defaultProps.setProperty("log[cfgChangeLog].limit","10485760" );
        defaultProps.setProperty("log[cfgChangeLog].cnt","5" );
        defaultProps.setProperty("log[cfgChangeLog].formatter","ListFormatter");
        defaultProps.setProperty("log[cfgChangeLog]","FileLog");
        defaultProps.setProperty("/System/Configuration/ConfigurationAPI-Change_log.logs","log[cfgChangeLog]");
        defaultProps.setProperty("/System/Configuration/ConfigurationAPI-Change_log.severity", cfgChangeLogSeverity);
        return defaultProps;
    } catch (Exception e) {
      // Any failure while building the settings is reported as a ConfigurationException.
      throw new ConfigurationException(e);
    }

  }

  /**
   * Writes the current system profile without NODE_INDEX to the instance_profile configuration of
   * this instance, creating it if needed, and commits. Returns true only if the stored profile
   * differed from the new one, ignoring START_TIME and NODE_INDEX; a change only in START_TIME
   * returns false.
   */
  public boolean persistInstanceProfile() throws ConfigurationException {
    boolean isSystemProfileModified = false;

    Properties substValues = Environment.getInstance().getSystemProfile();
    // Works on a copy, so removing keys does not change the environment's profile.
    Properties substitutionValues = new Properties();
    substitutionValues.putAll(substValues);
    substitutionValues.remove("NODE_INDEX");
    String instanceID = (String) substitutionValues.get("INSTANCE_ID");

    if (instanceID == null) {
      throw new ConfigurationException("kernel_1500", new Object[] {"Instance profile can not be persisted, because at least the INSTANCE_ID is not available."});
    }

    // For INSTANCE_ID "12" the profile path is
    // cluster_config/system/instances/ID12/instance_profile.
    final String PATH_TO_INSTANCE = "cluster_config/system/instances/ID" + instanceID;
    final String INSTANCE_PROFILE_NAME = "instance_profile";

    ConfigurationHandler internalHandler = getConfigurationHandler();
    try {
      Configuration cfg = null;
      try {
        // If the profile is missing, the parent is opened and the profile is created under it; a
        // missing parent lets its NameNotFoundException propagate.
        cfg = internalHandler.openConfiguration(PATH_TO_INSTANCE + "/" + INSTANCE_PROFILE_NAME, 1);
      } catch (NameNotFoundException nnfe) {
        // instance profile not present, try to create one
        Configuration instance = internalHandler.openConfiguration(PATH_TO_INSTANCE, 1);
        cfg = instance.createSubConfiguration(INSTANCE_PROFILE_NAME, 1);
      }

      PropertySheet sheet = cfg.getPropertySheetInterface();
      // The old values are captured before the sheet is cleared, because they are needed for the
      // comparison after the commit.
      Properties oldSubstitutionValues = sheet.getProperties();
      sheet.deleteAllPropertyEntries();
      sheet.createPropertyEntries(substitutionValues);
      // The commit comes before the comparison, so the profile is rewritten even when nothing
      // changed.
      internalHandler.commit();
      //Following block marks if system profile is changed or not
      oldSubstitutionValues.remove("START_TIME");
      oldSubstitutionValues.remove("NODE_INDEX");
      substitutionValues.remove("START_TIME");
      if(!oldSubstitutionValues.equals(substitutionValues)){
        isSystemProfileModified = true;
      }
      return isSystemProfileModified;
    } finally {
      // Closes all open configurations whether the commit succeeded or threw.
      if (internalHandler != null) {
          internalHandler.closeAllConfigurations();
      }
    }
  }

  public Properties getCurrentProperties() {
    return this.props;
  }

  public ConfigurationHandlerExtension getConfigurationHandlerExtension() throws ConfigurationException {
    return new ConfigurationHandlerImpl(controller, props);
  }

  public void reencryptSecureContent() throws ConfigurationException {
    Environment.getInstance().getCryptoUtility().reencryptSecureContent();
  }

  public UpgradeModeAccess getUpgradeModeAccess() {
    return controller.getUpgradeModeAccessInterface();
  }

  /**
   * Returns a copy, so callers may change it without affecting the environment.
   */
  public Properties getSystemProfile() {
    Properties systemProfile = new Properties();
    systemProfile.putAll(Environment.getInstance().getSystemProfile());
    return systemProfile;
  }

  public ConfigurationValueUtility getConfigurationValueUtility() {
    return new ConfigurationValueUtilityImpl();
  }

  public String[] searchConfigEntries(String subTree, String name) throws ConfigurationException {
    // The subtree string is turned into a ConfigurationPath before the controller searches it.
    return controller.searchConfigEntries(ConfigurationPath.getConfigurationPath(subTree),name);
  }

  public String[] searchFileEntries(String subTree, String name) throws ConfigurationException {
    return controller.searchFiles(ConfigurationPath.getConfigurationPath(subTree),name);
  }

  /**
   * The subtree string is converted the same way before the controller looks up the modification
   * timestamp.
   */
  public long getHierarchyModificationTS(String subTree) throws ConfigurationException {
    return controller.getHierarchyModificationTS(ConfigurationPath.getConfigurationPath(subTree));
  }

  /**
   * Resolvers are registered in the environment singleton, not in this instance, and
   * existsExternalResolver checks the same registry.
   */
  public void registerExternalResolver(String name, ExternalResolver resolver) throws ConfigurationException {
    Environment.getInstance().registerExternalResolver(name, resolver);
  }

  public boolean existsExternalResolver(String name) {
    return Environment.getInstance().existsExternalResolver(name);
  }

}
