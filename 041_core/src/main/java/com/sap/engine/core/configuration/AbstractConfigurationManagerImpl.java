package com.sap.engine.core.configuration;

import com.sap.engine.boot.FileClassLoader;
import com.sap.engine.boot.SystemProperties;
import com.sap.engine.core.Framework;
import com.sap.engine.core.Manager;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.Logging;
import com.sap.engine.core.configuration.impl.ServerEnvironment;
import com.sap.engine.core.configuration.impl.StandaloneEnvironment;
import com.sap.engine.core.configuration.impl.utilities.PropertyUtil;
import com.sap.engine.core.licensing.LicensingManager;
import com.sap.engine.core.licensing.impl0.PeriodicalLicenseChecker;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.security.core.server.likey.KeySystem;
import com.sap.security.core.server.likey.LicenseChecker;
import com.sap.security.core.server.likey.Persistence;
import com.sap.security.core.server.likey.StdLogAndTrace;
import com.sap.sql.jdbc.ContextFactory;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class handles all logic for running the Configuration Manager. It tries to
 * connect to different kernel managers and initializes the real configuration
 * data manager and the way the configuration have to be implemented.
 */
public abstract class AbstractConfigurationManagerImpl
  implements Manager, ConfigurationContext
{
  /**
   * Utility class for helping to parse own properties.
   */
  private static final PropertyUtil UTIL = new PropertyUtil();

  /**
   * Name of property which represents the trace-level.
   */
  private static final String PROPERTY_TRACELEVEL = "tracelevel";

  /** Configuration property to set time statistics level */
  private static final String PROPERTY_TIMESTATISTICSLEVEL = "timestatisticslevel";

  /**
   * A {@link Logging} class helping to manage logs and traces.
   */
  private Logging _logging;

  /**
   * The properties which have been assigned to
   * <code>this.setProperties(...)</code> the last time successfully.
   */
  private Properties _properties;

  /**
   * True if Configuration manager initialized successfully.
   * False if not.
   */
  private boolean _isInitialized;

  /**
   * The cluster manager, handed over to the environment.
   */
  private ClusterManager _clusterManager;

  /**
   * The pool context, handed over to the environment.
   */
  private PoolContext _poolContext;

  /**
   * The locking context, handed over to the environment.
   */
  private LockingContext _lockingContext;

  /**
   * The thread manager, handed over to the environment.
   */
  private ThreadManager _threadSystem;

  /**
   * The configuration management interface.
   */
  private ConfigManagementInterface _mngInterface;
  /**
   * The class at runtime providing access to license handling stuff
   */
  private LicensingManager licensingManager;
  /**
   * Contains the license checking thread
   */
  private PeriodicalLicenseChecker periodicalLicenseChecker;
  /**
   * Indicates if license checks needs to be performed on this start
   */
  private boolean doLicenseCheck;

  /**
   * Framework initialization method.
   * This method is called in standalone (offline) mode.
   */
  public void initStandalone(Properties properties) throws Exception {
    // store the properties
    _properties = properties;
    // Standalone mode logs to standard output. _properties must be assigned first, because
    // parseOwnProperties clones it and would fail on null.
    _logging = new Logging(System.out);
    // compare the properties with the current ones
    parseOwnProperties(properties);
    
    // The environment is set globally before initInternal, so subclasses can rely on it during
    // their own setup.
    Environment env = new StandaloneEnvironment(_logging, this);
    Environment.init(env);
    // If initInternal throws, _isInitialized stays false and the exception reaches the caller.
    // doLicenseCheck is never set here, so loadAdditional skips the periodic license check in
    // standalone mode.
    initInternal(properties);
    _isInitialized = true;
    _logging.logMessage(
      (byte) 2,
      Messages.$1_STARTED,
      "ConfigurationManager");
  }

  /**
   * Runs the Configuration Manager implementation. It connects to the
   * required kernel managers and initializes the environment.
   *
   * @param properties
   *          {@inheritDoc}
   */
  public boolean init(Properties properties) {
    // This is the prefix for every trace line written by this method.
    final String FUNCT = "AbstractConfigurationManagerImpl.init(properties): ";
    // store the properties
    _properties = properties;
    // try to create a Logging
    try {
      // Without a Logging instance nothing else can be reported, so the failure goes to standard
      // output and init stops.
      _logging = new Logging();
    } catch (Exception e) {
      System.out.println(
        "Failed to initialize Logging in class "
          + this.getClass().getName());
      System.out.println(e);
      e.printStackTrace();
      return false;
    }

    // Any exception from here on is logged, and init returns false with _isInitialized cleared.
    try {
      // compare the properties with the current ones
      parseOwnProperties(properties);
      // The comparison result is ignored here. _properties was just set to the same object, so the
      // call only fails on a null argument.
      _logging.trace(2, FUNCT, "begin");

      // get ClusterManager
      _clusterManager =
        (ClusterManager) Framework.getManager("ClusterManager");
      // All four kernel managers must be present before ServerEnvironment is built. The first
      // missing one ends init with false, and later lookups are never tried.
      if (_clusterManager == null) {
        _logging.logMessage(
          (byte) 5,
          Messages.FAILED_TO_GET_$1,
          "ClusterManager");
        return false;
      }
      _logging.trace(2, FUNCT, "connected to ClusterManager");

      // get the PoolManager
      _poolContext =
        (PoolContext) Framework.getManager("PoolManager");
      if (_poolContext == null) {
        _logging.logMessage(
          (byte) 5,
          Messages.FAILED_TO_GET_$1,
          "PoolManager");
        return false;
      }
      _logging.trace(2, FUNCT, "connected to PoolContext");

      // get the LockingManager
      _lockingContext =
        (LockingContext) Framework.getManager("LockingManager");
      if (_lockingContext == null) {
        _logging.logMessage(
          (byte) 5,
          Messages.FAILED_TO_GET_$1,
          "LockingManager");
        return false;
      }
      _logging.trace(2, FUNCT, "connected to LockingContext");

      // get the ThreadSystem
      _threadSystem =
        (ThreadManager) Framework.getManager("ThreadManager");
      if (_threadSystem == null) {
        _logging.logMessage(
          (byte) 5,
          Messages.FAILED_TO_GET_$1,
          "ThreadManager");
        return false;
      }
      _logging.trace(2, FUNCT, "connected to ThreadSystem");

      // create the environment
      Environment env =
        new ServerEnvironment(
          _clusterManager,
          _poolContext,
          _lockingContext,
          _threadSystem,
          _logging,
          this);
      // This must be called before initInternal, which runs against this environment.
      Environment.init(env);
      _logging.trace(2, FUNCT, "initialized Environment");

      // call the initialization method of the implementation
      initInternal(properties);
      _logging.trace(2, FUNCT, "initInternal() called");

      _logging.logMessage(
        (byte) 2,
        Messages.$1_STARTED,
        "ConfigurationManager");
      // _isInitialized turns true only after initInternal succeeded. Until then the getters below
      // throw ConfigurationException.
      _isInitialized = true;
      // When SAPSTART is exactly "1", the periodic license check is disabled. Any other value, or
      // no value, keeps it on.
      String sapstart = SystemProperties.getProperty("SAPSTART");
      doLicenseCheck = true;
      if (sapstart != null && sapstart.equals("1")) {
        doLicenseCheck = false;
      }
      return true;
    } catch (Exception e) {
      _isInitialized = false;
      _logging.logThrowable(e, (byte) 8);
      return false;
    }
  }

  /**
   * Runs after init. The storage vendor id is read before the licensing manager is looked up, so
   * getStorageInformationInternal must already work at this point.
   */
  public void loadAdditional() {
    String storageVendorID = getStorageInformation().getStorageVendorId();
    LicensingManager licensingManager 
      = (LicensingManager) Framework.getManager("LicensingManager");
    // A missing licensing manager is only logged here. startLicenseCheck looks it up again and
    // shuts the server down if it is still missing.
    if(licensingManager == null){
      _logging.logMessage((byte) 5, Messages.FAILED_TO_GET_$1,
                          "LicensingManager");
      _logging.logMessage((byte) 5, "Could not set the sap storage vendor id. The license checks are likely to fail.", "");
    } else {
      licensingManager.setSapStorageVendorId(storageVendorID);
    }
    // This is true only after a successful server-mode init without SAPSTART=1.
    if(doLicenseCheck){
      startLicenseCheck();
    }
  }

  /**
   * Sets a property to the Configuration Manager implementation.
   *
   * @param argument
   *          {@inheritDoc}
   * @param value
   *          {@inheritDoc}
   * @throws IllegalArgumentException
   *           if the argument is illegal
   *  @return {@inheritDoc}
   */
  public boolean setProperty(String argument, String value) throws IllegalArgumentException {
    // The current set is cloned, so _properties is untouched if setProperties throws.
    final String FUNCT = "AbstractLockingManagerImpl.setProperty(argument, value): ";
    _logging.trace(2, FUNCT, "argument=", argument, ", value=", value);

    // _properties must be non-null, so init or initStandalone has to have run first.
    Properties properties = (Properties) _properties.clone();
    properties.put(argument, value);
    return setProperties(properties);

  }

  /**
   * Updates the properties of the Configuration Manager implementation.
   * The parameter properties holds the new values.
   *
   * @param properties
   *          {@inheritDoc}
   * @return {@inheritDoc}
   * @throws IllegalArgumentException
   *           if the property refers to an illegal argument
   */
  public boolean setProperties(Properties properties) throws IllegalArgumentException {
    // This is the prefix for every trace line written by this method.
    final String FUNCT = "AbstractLockingManagerImpl.setProperties(properties): ";
    try {
      _logging.trace(2, FUNCT, "begin");
      _logging.trace(3, FUNCT, "properties=", properties);

      // compare the new properties with the current ones
      boolean result = true;
      // The return value is true only when the new set equals the current one, ignoring
      // tracelevel. The new set is stored in either case.
      result = parseOwnProperties(properties);

      // save the properties
      _properties = properties;

      _logging.logMessage(
        (byte) 2,
        Messages.PROPERTIES_OF_$1_CHANGED,
        "LockingManager");

      _logging.trace(2, FUNCT, "result=", new Boolean(result));
      return result;
    } catch (Exception e) {
      _logging.logThrowable(e, (byte) 8);

      // set the old properties again
      try {
        // This re-parses the previous set, which was not replaced because the exception came
        // before the assignment. Failures here are only traced, so the IllegalArgumentException
        // below is still thrown.
        parseOwnProperties(_properties);
      } catch (Exception x) {
        _logging.trace(3, FUNCT, x.getMessage());
        _logging.traceThrowable(3, null, x);
      }

      throw new IllegalArgumentException(
        "Can not set properties of 'LockingManager': " + e.toString());
    }
  }

  /**
   * Returns an actual value for the parameter <code>key</code>.
   * @param key The key to which the value has to be found.
   * @return The actual value to the given key.
   */
  public String getCurrentProperty(String key) {
    // This returns null for unknown keys. It fails before init, because _properties is still null.
    return _properties.getProperty(key);
  }

  /**
   * Shuts down the Configuration Manager.
   * @param properties
   *          {@inheritDoc}
   */
  public void shutDown(Properties properties) {
    // This is the prefix for every trace line written by this method.
    final String FUNCT = "AbstractConfigurationManagerImpl.shutDown(properties): ";
    _logging.trace(2, FUNCT, "begin");

    // The license checker thread is stopped before the subclass and the environment shut down, so
    // it does not run against released resources.
    shutdownLicenseCheck();
    shutDownInternal(properties);
    Environment.shutdown();

    _logging.logMessage(
      (byte) 2,
      Messages.$1_STOPPED,
      "ConfigurationManager");
    // After this, the handler and controller getters throw until init runs again.
    _isInitialized = false;
  }

  /**
   * @return {@inheritDoc}
   */
  public Properties getCurrentProperties() {
    // This returns the stored object itself, not a copy.
    return _properties;
  }

  /**
   * @return {@inheritDoc}
   */
  public byte getStatus() {
    return 0;
  }

  /**
   * @param flag
   *          {@inheritDoc}
   * @return {@inheritDoc}
   */
  public String getDebugInfo(int flag) {
    return null;
  }

  /**
   * Returns the configuration handler if the manager is initialized.
   * @return {@inheritDoc}
   * @throws ConfigurationException {@inheritDoc}
   */
  public ConfigurationHandler getConfigurationHandler() throws ConfigurationException {
    // This is the prefix for every trace line written by this method.
    final String FUNCT = "AbstractConfigurationManagerImpl.getConfigurationHandler(): ";
    try {
      _logging.trace(3, FUNCT, "begin");
      // Access before init or after shutDown is logged at level 2 and rethrown unchanged.
      checkIfInitialized();
    } catch (ConfigurationException not_init) {
      _logging.log((byte) 2, "ConfigurationManager was accessed while not running");
      throw not_init;
    }

    try {
      // Subclass failures are logged and then rethrown unchanged.
      ConfigurationHandler result = getConfigurationHandlerInternal();
      _logging.trace(3, FUNCT, "success");
      return result;
    } catch (ConfigurationException e) {
      _logging.logThrowable(e);
      throw e;
    }

  }

  /**
   * @return {@inheritDoc}
   * @throws ConfigurationException {@inheritDoc}
   */
  public ConfigurationHandlerExtension getConfigurationHandlerExtension() throws ConfigurationException {
    // This is the prefix for every trace line written by this method.
    final String FUNCT = "AbstractConfigurationManagerImpl.getConfigurationHandlerExtension(): ";
    try {
      _logging.trace(3, FUNCT, "begin");
      checkIfInitialized();
    } catch (ConfigurationException not_init) {
      _logging.log((byte) 2, "ConfigurationManager was accessed while not running");
      throw not_init;
    }

    try {
      // The same internal handler as in getConfigurationHandler, returned as the extension type.
      ConfigurationHandlerExtension result = getConfigurationHandlerInternal();
      _logging.trace(3, FUNCT, "success");
      return result;
    } catch (ConfigurationException e) {
      _logging.logThrowable(e);
      throw e;
    }
  }

  /**
   * Returns the configuration controller if the manager is initialized.
   * @return {@inheritDoc}
   * @throws ConfigurationException {@inheritDoc}
   */
  public Controller getConfigurationController() throws ConfigurationException {
    // This is the prefix for every trace line written by this method.
    final String FUNCT = "AbstractConfigurationManagerImpl.getConfigurationController(): ";
    try {
      _logging.trace(3, FUNCT, "begin");
      checkIfInitialized();
    } catch (ConfigurationException not_init) {
      _logging.log((byte) 2, "ConfigurationManager was accessed while not running");
      throw not_init;
    }

    // Subclass failures are logged and then rethrown unchanged.
    try {
      Controller result = getConfigurationControllerInternal();
      _logging.trace(3, FUNCT, "success");
      return result;
    } catch (ConfigurationException e) {
      _logging.logThrowable(e);
      throw e;
    }
  }



  /**
   *
   * @return {@inheritDoc}
   */
  public StorageInformation getStorageInformation() {
	// This has no initialization check, and loadAdditional and startLicenseCheck depend on that.
	return getStorageInformationInternal();	
  }
  /**
   * Sets properties other than the generic ones handled by the main class
   * <code>AbstractConfigurationManagerImpl</code>. Other managers
   * which inherit the main manager need to reimplement this method and
   * set their own properties.
   * @param properties {@inheritDoc}
   */
  protected abstract void initInternal(Properties properties)
    throws Exception;

  /**
   * Sets a property other than the generic ones handled by the main class
   * <code>AbstractConfigurationManagerImpl</code>. Other managers
   * which inherit the main manager need to reimplement this method and
   * set their own properties.
   *
   * @param argument {@inheritDoc}
   * @param value {@inheritDoc}
   * @return {@inheritDoc}
   * @throws Exception If the value can not be set.
   */
  protected abstract boolean setPropertyInternal(String argument, String value)
    throws Exception;

  /**
   * Handles the shutting down of additional elements belonging to
   * the implementing manager.
   * @param properties {@inheritDoc}
   */
  protected abstract void shutDownInternal(Properties properties);

  /**
   * Returns the configuration handler of the implementing configuration manager.
   *
   * @return {@inheritDoc}
   * @throws ConfigurationException
   *           {@inheritDoc}
   */
  protected abstract ConfigurationHandlerExtension getConfigurationHandlerInternal()
    throws ConfigurationException;
  
  /**
   * Returns the configuration controller of the implementing configuration manager.
   *
   * @return {@inheritDoc}
   * @throws ConfigurationException {@inheritDoc}
   */
  protected abstract Controller getConfigurationControllerInternal()
    throws ConfigurationException;

  /**
   * Must return a non-null result, because its vendor id is read without a null check.
   */
  protected abstract StorageInformation getStorageInformationInternal();	  
  
  /**
   * A help method which can be used by subclasses
   * in order to get the Logging object.
   * @return The <code>Logging</code> object.
   */
  protected Logging getLogging() {
    return _logging;
  }

  /* Private methods */

  /**
   * Check if Configuration Manager is initialized.
   * @throws ConfigurationException If Configuration Manager is not initialized.
   */
  private void checkIfInitialized() throws ConfigurationException {
    // This is the only guard shared by the handler, extension and controller getters.
    if (!_isInitialized) {
      throw new ConfigurationException("kernel_1527");
    }
  }

  /**
   * Compares the given properties with the current ones, ignoring the trace level.
   * @param properties The set of new properties which have to be compared.
   * @return True if both sets are equal apart from the trace level.
   * @throws Exception If something went wrong in comparing.
   */
  private boolean parseOwnProperties(Properties properties)
    throws Exception {

    // Both sets are cloned, so removing tracelevel does not alter the caller's set or the stored
    // one. For example, {a=1, tracelevel=3} and {a=1, tracelevel=5} compare as equal.
    Properties newConnProps = (Properties) properties.clone();
    newConnProps.remove(PROPERTY_TRACELEVEL);
    // Throws if _properties is null, so callers must assign it before the first call.
    Properties connProps = (Properties) _properties.clone();
    connProps.remove(PROPERTY_TRACELEVEL);
    return connProps.equals(newConnProps);
  }
  
	public abstract ManagementInterface getManagementInterface();

  private void startLicenseCheck(){
    // A true result means the checker accepted the fixed key below, which is taken as a modified
    // checker.
    boolean isJarModified = startPreCheck();
    if (isJarModified) {
      _logging.logMessage(
                      (byte) 5,
                      "License(s) could not be checked, since the server configuration seems to be modified. System will go down immediately. Please restore your old state.",
                      "");
      // Shutdown runs on its own thread, so this call returns at once. The method then continues
      // and may still start the periodic checker.
      new LicenseTamperShutdown(this).start(); 
    }
    
    // The manager is stored in the field, unlike the local lookup in loadAdditional.
    licensingManager 
      = (LicensingManager) Framework.getManager("LicensingManager");
    if (licensingManager == null) {
      _logging.logMessage(
        (byte) 5,
        Messages.FAILED_TO_GET_$1,
        "LicensingManager");
      _logging.logMessage(
                          (byte) 5,
                          "License(s) could not be checked. System will go down immediately.",
                          "");
      // Shutdown runs on a separate thread, and no periodic checker is created on this path.
      new LicenseMissingShutdown(this).start();                      
    } else{
      // ensure that we get the storage vendor id only once and not each time we check the license
      String storageVendorID = getStorageInformation().getStorageVendorId();
      // The vendor id is read once and handed to the checker, so later storage changes are not
      // seen by it.
      periodicalLicenseChecker = new PeriodicalLicenseChecker(licensingManager, storageVendorID);
      periodicalLicenseChecker.start();
    }
  }

  // Checks a fixed key with the license checker; a positive result means the checker has been modified.
  private boolean startPreCheck() {
    // This is an in-memory store that serves only the fixed key. Writes report success and store
    // nothing.
    class PersistenceImpl implements Persistence {
      Properties keyProperties = new Properties();

      public boolean init() {
        keyProperties
            .setProperty(
                "0002LK0003J2E0011Q03368801830011J2EE-Engine",
                "001021474836470001T00243Zv3YLFCZMxR6z14EmyohO==001000000000000008200301070008200302040018000000000000000000");
        return true;
      }

      public boolean insertKey(String key, String value) {
        return true;
      }

      public boolean updateKey(String key, String value) {
        return true;
      }

      public boolean deleteKey(String key) {
        return true;
      }

      public String getKey(String key) {

        return "001021474836470001T00243Zv3YLFCZMxR6z14EmyohO==001000000000000008200301070008200302040018000000000000000000";
      }

      public Properties getKeys() {
        return keyProperties;
      }
    }

    // This supplies fixed system data to match the fixed key.
    class KeySystemImpl implements KeySystem {
      Vector swProducts = new java.util.Vector();

      public boolean init() {
        swProducts.add("J2EE-Engine");
        return true;
      }

      public String getSystemId() {
        return "PPP";
      }

      public java.util.Vector getSwProducts() {
        return swProducts;
      }

      public String getBasisRelease() {
        return "721";
      }

      public String getHwId() {

        return "W0987654234";
      }

      public String getCmdPrefix() {
        return "";
      }

    }
    Persistence keyStorage = new PersistenceImpl();
    KeySystem keySystem = new KeySystemImpl();
    StdLogAndTrace slat = new StdLogAndTrace();

    LicenseChecker checker1 = new LicenseChecker(keyStorage, keySystem, slat);
    // This is true only if the checker accepts the fixed key for "J2EE-Engine".
    return checker1.check("J2EE-Engine");

  }
  
  private void shutdownLicenseCheck(){
    // This is null when the check never started, for example in standalone mode or when
    // SAPSTART=1.
    if(periodicalLicenseChecker != null ){
      periodicalLicenseChecker.stop();
    }
  }
  public abstract void reencryptSecureContent() throws ConfigurationException;
  
  /**
   * Returns the canonical path of the jar containing the JDBC driver class
   * used by the system.
   * @return String - the jar path, or null if no jar contains the driver class
   */
  public String getJDBCDriver() throws RemoteException{
		// A missing "rdbms.url" leads to an exception in the tokenizer, which surfaces as
		// RemoteException.
		String url = _properties.getProperty("rdbms.url");		
		String className = null;
		try	{ 
		    Properties props = ContextFactory.mergeProperties(null);
			try	{
				// For "jdbc:sap:db2:x", the tokens are "jdbc", "sap", "db2", so the vendor is
				// "db2". For "jdbc:db2:x", the vendor is also "db2".
				StringTokenizer token = new StringTokenizer(url, ":");
				String jdbc = token.nextToken();
				if (!jdbc.equalsIgnoreCase("jdbc")) {
					throw new RemoteException("Malformed URL: '"+url+"' does not start with 'jdbc:'.");
				}
				String vendor = token.nextToken();
				if ( vendor.equalsIgnoreCase("sap")) {
					vendor = token.nextToken();
				}
			
				className = props.getProperty("com.sap.sql.jdbc.driver.classname."+vendor);
			
				if (className == null){
					throw new RemoteException("cannot retrieve driver's classname");
				}
				// A class name of a.b.Driver becomes the jar entry name "a/b/Driver.class".
				className = className.replace('.','/');
				className += ".class";

			}
			catch(NoSuchElementException ex){
				_logging.traceThrowable(3, null, ex);
				throw new RemoteException("Malformed URL: '"+url+"'.");
			}
		} catch (Exception e){ throw new RemoteException(e.getMessage(), e); }    

		// This cast assumes the class was loaded by FileClassLoader. Any other loader throws
		// ClassCastException.
		FileClassLoader loader = (FileClassLoader)getClass().getClassLoader();
		String[] jars = loader.getJars();
		ZipFile file;
		// The first jar that contains the entry wins. Jars that cannot be opened are traced and
		// skipped.
		for (int i = 0; i < jars.length; i++) {
			String jar = jars[i];
			file = null;
			try	{
				file = (new ZipFile(jar));
				ZipEntry entry = file.getEntry(className);
				if (entry!=null){
					String jarName = new File(jar).getCanonicalPath();
					return jarName;	
				}
			}
			catch (IOException e){	
				_logging.traceThrowable(3, null, e);
				_logging.trace(3,"AbstractConfigurationManagerImpl.getJdbcDriver",e.getMessage());
			}
			finally {
				if (file != null) {
					try {
						file.close();
					} catch (IOException e) {
						_logging.traceThrowable(3, null, e);
					}
				}
			}
		}
		return null;
		
  }
}
