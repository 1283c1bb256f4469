package com.sap.engine.core.licensing.impl0;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.licensing.LicensingManager;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.licensing.LicenseKeyValue;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.security.core.server.likey.Admin;
import com.sap.security.core.server.likey.KeySystem;
import com.sap.security.core.server.likey.LicenseChecker;
import com.sap.security.core.server.likey.LicenseKey;
import com.sap.security.core.server.likey.LogAndTrace;
import com.sap.security.core.server.likey.Persistence;
import com.sap.security.core.server.likey.StdLogAndTrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/** 
 * Licensing manager which uses the interfaces {@link Admin} and 
 * {@link LicenseChecker} of the licensing client package for the
 * access to the licensing client functionality.
 */
public final class LicensingManagerImpl implements LicensingManager, LoggingKeys {

  /** Default location for logging and tracing. */
  private static final Location location = Location.getLocation(
                                                 LicensingManagerImpl.class.getName(),
                                                 "kernel.sda",
                                                 "BC-JAS-COR");
  
  /** Basic category for logging and tracing. */
  private static final Category category = LoggingHelper.SYS_SERVER;
  
  private static final Category catServerCritical = Category.getCategory(Category.SYS_SERVER,
                                                                         "Critical");
  
  private static final Category changeLog = Category.getCategory(Category.SYS_CHANGES,
                                                                 "Lifecycle");
  
  private static final String TYPE_PARAMTER = "system/type";
  private static final String DOUBLE_STACK_VALUE = "DS";
 
  /** 
   * Reference for tools needed for the configuration of the J2EE Engine.
   */
  private ConfigurationContext configurationManager;

  /** Access to the persistence of licensing data. */
  private PersistenceImpl persistence;
  
  /** Reference for system information needed for licensing logic. */
  private KeySystem keySystem;

  /** The cluster manager of the J2EE Engine. */
  private ClusterManager clusterManager;
  
  private Admin adminFacade;
  
  private LogAndTrace logAndTrace;
  
  private LicensingManagementInterfaceImpl licensingManagementInterface;

  private PeriodicalLicenseChecker periodicalLicenseChecker;

  /**
   * Cleared in init() on double stack systems; read by loadAdditional() to decide whether the
   * periodic check starts.
   */
  private boolean doLicenseCheck = true;
  
  /**
   * Initializes the licensing manager.<br>
   * <br>
   * Initialize the following member variables of this class:<br>
   * managers, persistence, key system, admin facade and management interface.
   *
   * @param       props
   *                not used
   * @return      <code>true</code>, if there was no problem during the
   *              initialization; otherwise <code>false</code> 
   */
  public boolean init(Properties props) {
    final String method = "init(java.util.Properties): ";
    
    // Created before anything that can fail, so it is set even when init() returns false.
    logAndTrace = new ServerLogAndTraceImpl(location, category);
    
    // prepare exception handling
    try {
      // get clusterManager and if not successful terminate this method
      clusterManager = (ClusterManager)Framework.getManager("ClusterManager");
      if (clusterManager == null) {
        catServerCritical.fatalT(location,
                                 method,
                                 LicensingUtil.getLocalizedMessage("kernel_5000"),
                                 new Object[]{ "ClusterManager" });
        // On any early false return the later fields stay null, and methods that use persistence,
        // keySystem or adminFacade will fail.
        return false;
      }     
      
      // get other manager and if not successful terminate this method
      configurationManager = (ConfigurationContext) Framework.getManager("ConfigurationManager");
      if (configurationManager == null) {
        catServerCritical.fatalT(location,
                                 method,
                                 LicensingUtil.getLocalizedMessage("kernel_5000"),
                                 new Object[]{ "ConfigurationManager" });        
        return false;
      }
      
      // get the SAP vendor ID from the storage information
      StorageInformation storageInformation = configurationManager.getStorageInformation();
      String storageVendorId = storageInformation.getStorageVendorId();
      // Stored statically before persistence is built; startLicenseCheck() later passes this value
      // to the periodic checker.
      LicensingUtil.setSapStorageVendorId(storageVendorId);
      
      // init persistence
      ConfigurationHandler configurationHandler = configurationManager.getConfigurationHandler();
      persistence = new PersistenceImpl(configurationHandler);
      persistence.init();
      
      // init key system
      keySystem = new KeySystemImpl(this, clusterManager);
      keySystem.init();
      
      // initialize facade
      adminFacade = new Admin(persistence, keySystem, logAndTrace);
      
      // create and initialize the management interface
      licensingManagementInterface = new LicensingManagementInterfaceImpl(adminFacade);
      
      // no periodical license check on double stack systems
      if (isDS()) {
        doLicenseCheck = false;
      }
        
      // everything ok
      return true;
    }
    catch (Exception e) {
      LoggingHelper.traceThrowable(500,
                                   location,
                                   method,
                                   e);
      
      // initialization not properly executed
      return false;
    }
  }

  /**
   * Wrapper method which checks all installed license keys for the
   * basic software product.
   *
   * @return      <code>true</code>, if all stored license keys
   *              are still valid; otherwise <code>false</code>
   */
  public synchronized boolean checkLicense() {
    // convert call to checkLicense(String)
    return checkLicense(LicensingUtil.SW_PRODUCT);
  }

  /**
   * Checks all installed license keys for a specific software product.
   *
   * @return      <code>true</code>, if all stored license keys
   *              are still valid; otherwise <code>false</code>
   */
  public synchronized boolean checkLicense(String swProduct) {
    final String method = "checkLicense(String)";

    // create new instance of the licensing client facade
    LicenseChecker licenseChecker = new LicenseChecker(persistence, keySystem, logAndTrace);
    
    // finally do check
    boolean result = licenseChecker.check(swProduct);
    if (!result) {
      category.warningT(location,
                        method,
                        LicensingUtil.getLocalizedMessage("kernel_5002"),
                        new Object[]{ swProduct });
    }
    else {
      category.infoT(location,
                     method,
                     LicensingUtil.getLocalizedMessage("kernel_5010"),
                     new Object[]{ swProduct });
    }
    return result;
 }

  /**
   * Checks all installed license keys for a specific software product and a number
   * of currently active objects.
   *
   * @return      <code>true</code>, if all stored license keys
   *              are still valid and enough licensed objects are available;
   *              otherwise <code>false</code>
   */
  public synchronized boolean checkLicense(String swProduct, int numberOfActiveObjects) {
    final String method = "checkLicense(String)";

    // create new instance of the licensing client facade
    LicenseChecker licenseChecker = new LicenseChecker(persistence, keySystem, logAndTrace);
    
    // finally do check
    boolean result = licenseChecker.check(swProduct, numberOfActiveObjects);
    if (!result) {
      category.warningT(location,
                        method,
                        LicensingUtil.getLocalizedMessage("kernel_5015"),
                        new Object[]{ swProduct, Integer.toString(numberOfActiveObjects) });
    }
    else {
      category.infoT(location,
                     method,
                     LicensingUtil.getLocalizedMessage("kernel_5014"),
                     new Object[]{ swProduct, Integer.toString(numberOfActiveObjects) });
    }
    return result;
 }
  
  /**
   * Deletes the licenses of a software product out of the persistence.
   * 
   * @param  systemId The system id
   * @param  hardwareId The hardware key
   * @param  swProduct The software product.
   * @param  errorMessage The vector where the reports are stored. 
   * @return <code>true</code> if the operation has succeeded, <code>false</code> otherwise.
   */
  public synchronized boolean deleteLicense(String systemId,
                                            String hardwareId,
                                            String swProduct,
                                            Vector errorMessage) {
    final String method = "deleteLicense(String, String, String, Vector)";
    
    // do the delete
    boolean result = adminFacade.deleteLicenses(systemId,
                                                hardwareId,
                                                swProduct,
                                                errorMessage);
    
    // report errors
    if (!result) {
      category.warningT(location,
                        method,
                        LicensingUtil.getLocalizedMessage("kernel_5013"),
                        new Object[]{ systemId, hardwareId, swProduct }); 
    }
    
    // Only successful deletes go to the changes log; failures go to the warning log above.
    if (result) {
      changeLog.infoT(location,
                      method,
                      LicensingUtil.getLocalizedMessage("kernel_5025"),
                      new Object[] { systemId, hardwareId, swProduct });
    }
    
    return result;
  }
  
  /**
   * Returns the basis release.<br>
   * Wrapper method for the corresponding method in the {@link #keySystem}
   * object.
   * 
   * @return      the basis release
   */
  public String getBasisRelease() {
    return keySystem.getBasisRelease();
  }

  /**
   * Returns the hardware key. Wrapper method for the corresponding method
   * in the {@link #keySystem} object.
   * 
   * @return      the hardware key
   */
  public String getHardwareId() {
    return keySystem.getHwId();
  }

  /**
   * Returns all licenses stored in the persistency.
   * 
   * @return      <code>Vector</code> with all stored license keys
   * @see         LicenseChecker#getAllLicenses
   */
  public Vector getAllLicenses() {
    Vector result = LicenseChecker.getAllLicenses(persistence, logAndTrace);
    return result;
  }
  
  /**
   * Returns the non sap installation number.
   * 
   * @return A string representation of the value<br>
   *         "*** Error ***" - in case of internal error<br>
   *         "*** not yet assigned ***" - in case of no value is set so far<br>
   */
  public String getInstNo() {
    final String method = "getInstNo()";

    // init error message
    Vector errorMessage = new Vector();
    
    // get the installation number
    String instNo = adminFacade.getInstNo(errorMessage);
    
    // null from Admin means an internal error with details in errorMessage; an empty string means
    // no number has been assigned yet.
    if (instNo == null) {
      instNo = "*** Error ***";
      category.warningT(location,
                        method,
                        LicensingUtil.getLocalizedMessage("kernel_5017"),
                        new Object[]{ errorMessage });
    }
    else if (instNo.equals("")) {
      instNo = "*** not yet assigned ***";
    }    
   
    return instNo;
  }
  
  public Vector getLicensingInformation() {
    Vector result = new Vector();

    // get all license keys
    Vector v = LicenseChecker.getAllLicenses(persistence,logAndTrace);
    LicenseKey liKey = null;
    
    // iterate through all of them
    for (int i = 0; i < v.size(); i++ ) {
      // get i-th element
      liKey = (LicenseKey)v.elementAt(i);

      // get all attribute values and build data container for each
      Hashtable likeyAttribs = getAttributes(liKey, keySystem);
      result.add(new LicenseKeyValue(likeyAttribs));
    }
    
    // finally return built vector    
    return result;
  }
  
  public LicenseKeyValue getLicensingInformation(String swProduct) {
    LicenseKeyValue result = new LicenseKeyValue();
    
    // get all license keys; a key of this system is preferred
    Vector licenses = LicenseChecker.getAllLicenses(persistence,logAndTrace);
    Enumeration enumeration = licenses.elements();
    while (enumeration.hasMoreElements()) {
      LicenseKey likey = (LicenseKey)enumeration.nextElement();
      // getHardwareId() and getSystemId() are fetched again for each key with a matching product.
      if ( swProduct.equals(likey.getSwProduct()) && likey.getHwKey().equals(getHardwareId()) && likey.getSystemId().equals(getSystemId()) ) {
        Hashtable likeyAttribs = getAttributes(likey, keySystem);
        result = new LicenseKeyValue(likeyAttribs);
        return result;
      }    
      else if ( swProduct.equals(likey.getSwProduct()) ) {
        Hashtable likeyAttribs = getAttributes(likey, keySystem);
        result = new LicenseKeyValue(likeyAttribs);
      }    
    }
    return result;
  }
  
  public String getSapStorageVendorId() {
    return LicensingUtil.getSapStorageVendorId();
  }

  public void setSapStorageVendorId(String storageVendorId) {
    LicensingUtil.setSapStorageVendorId(storageVendorId);
  }
  
  /** Returns the non sap sys number.
   * 
   * @return A string representation of the value<br>
   *         "*** Error ***" - in case of internal error<br>
   *         "*** not yet assigned ***" - in case of no value is set so far<br>
   */
  public String getSysNo() {
    final String method = "getSysNo()";

    // init error message
    Vector errorMessage = new Vector();
    
    // get the system number
    String sysNo = adminFacade.getSysNo(errorMessage);
      
    // Same mapping as getInstNo(): null means error, empty means not yet assigned.
    if (sysNo == null){
      sysNo = "*** Error ***";
      category.warningT(location,
                        method,
                        LicensingUtil.getLocalizedMessage("kernel_5016"),
                        new Object[]{ errorMessage });
    }
    else if (sysNo.equals("")) {
      sysNo = "*** not yet assigned ***";
    }

    return sysNo;
  }
  
  /**
   * Returns the system ID.
   *
   * @return      the system ID
   */
  public String getSystemId() {
    return keySystem.getSystemId();
  }
  
  /**
   * Returns the basic software product.
   * 
   * @return the basic software product
   */
  public String getSupportedSWProduct() {
    return LicensingUtil.SW_PRODUCT;
  }
  
  /**
   * Wrapper method which gets the stored software products
   * in the persistency.
   * 
   * @return      a <code>Vector</code> of <code>String</code>s
   *              representing all software products
   */
  public Vector getSwProducts() {
    return keySystem.getSwProducts();
  }
  
  /** 
   * Get the validity date of a license for the specified software product and hardware key.
   * 
   * @param  swProduct The software product.
   * @param  hwKey The hardware key.
   * @return The validity date as reported by the license checker.
   */
  public Date getValidityDate(String swProduct,
                              String hwKey) {
    final String method = "getValidityDate(String, Vector)";
    
    Date result = null;
    
    // create new instance of the licensing client facade
    LicenseChecker licenseChecker = new LicenseChecker(persistence, keySystem, logAndTrace);
    
    // The hardware key is passed through as given, so the date may belong to another system's key.
    result = licenseChecker.getValidityDate(swProduct, hwKey);

    return result;
  }

  /**
   * Returns <code>true</code>, if the installation and the update of the license keys
   * was successful; otherwise <code>false</code>.
   *
   * @param       fileName
   *                the name of the license key file
   * @param       in
   *                a <code>byte</code> array representing the license key file 
   * @param       errorMessage
   *                the vector where the reports are stored
   * @return      <code>true</code>, if the licenses were installed successfully; 
   *              otherwise <code>false</code>
   */
  public synchronized boolean installLicense(String fileName, byte[] in, Vector errorMessage) {
    boolean ret = false;
    final String method = "installLicenses(java.lang.String, byte[], java.util.Vector)";
    
    // convert byte[] to stream
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(in);
    
    try {
      // do the install
      ret = adminFacade.installFromFile(byteArrayInputStream, fileName, errorMessage);
      
      // After a successful install every stored key's product is added to the configuration, not
      // only products from this file.
      if (ret) {
        changeLog.infoT(location,
                        method,
                        LicensingUtil.getLocalizedMessage("kernel_5024"),
                        new Object[]{ fileName });
                        
        // create new instance of the licensing client facade
        LicenseChecker licenseChecker = new LicenseChecker(persistence, keySystem, logAndTrace);
        
        // get stored licenses
        Vector licenses = LicenseChecker.getAllLicenses(persistence,logAndTrace);
        
        // iterate over license keys
        String swProduct;
        Enumeration enumeration = licenses.elements();
        while (enumeration.hasMoreElements()) {
          // get product string
          swProduct = ((LicenseKey)enumeration.nextElement()).getSwProduct();
          
          // insert product string into configuration
          persistence.addSwProductToConfiguration(swProduct);
        }
      }
    
      // If an exception is thrown after the install succeeded, the catch still returns true
      // because ret is already set.
      return ret;
      
    }
    catch (Exception e) {
      // report error
      category.warningT(location,
                        method,
                        LicensingUtil.getLocalizedMessage("kernel_5018"),
                        new Object[] { fileName });
      LoggingHelper.traceThrowable(400,
                                   location,
                                   method,
                                   e);

      // return back
      return ret;
    }
    
  }
  
  /**
   * Installs a subsequent temporary license for a specific software product.
   * 
   * @param  swProduct The software product.
   * @param  errorMessage The vector where the reports are stored.
   * @return <code>true</code> if the operation has succeeded, <code>false</code> otherwise.
   */
  public synchronized boolean installSubsequentTempLicense(String swProduct,
                                                           Vector errorMessage) {
    final String method = "installSubsequentTempLicense(String, Vector)";
    
    // do the installation
    boolean result = adminFacade.installSubsequentTempLicense(swProduct,
                                                              errorMessage);
      
    // report error on failure
    if (!result) {
      category.warningT(location,
                        method,
                        LicensingUtil.getLocalizedMessage("kernel_5019"),
                        new Object[]{ swProduct });
    }
      
    if (result) {
      changeLog.infoT(location,
                      method,
                      LicensingUtil.getLocalizedMessage("kernel_5026"),
                      new Object[] { swProduct });
    }
    
    return result;
  }
  
  /**
   * Does additional loading after all managers are loaded. Starts the
   * periodical license check unless it is disabled (double stack system).
   */
  public void loadAdditional() {
    // Called once all managers are loaded; on double stack systems no self check and no periodic
    // check run.
    if (doLicenseCheck) {
      startLicenseCheck();
    }
  }
  
  // -- Implement the Manager interface with default (i.e. empty) methods.

  public void updateProperties(Properties props) {
  }
  
  /** 
   * Always returns <code>false</code>.
   * 
   * @return <code>false</code>
   */
  public boolean setProperty(String name, String value) throws IllegalArgumentException {
    return false;
  }
  
  /** 
   * Always returns <code>false</code>.
   * 
   * @return <code>false</code>
   */
  public boolean setProperties(Properties props) throws IllegalArgumentException {
    return false;
  }
  
  /**
   * Always returns <code>null</code>.
   *
   * @return <code>null</code>
   */
  public String getCurrentProperty(String name) {
    return null;
  }
  
  /**
   * Does the shutdown. This includes finishing of the
   * {@link #periodicalLicenseChecker}.<br>
   */
  public void shutDown(Properties props) {
    shutdownLicenseCheck();
  }

  /**
   * Always returns <code>null</code>.
   * 
   * @return <code>null</code> 
   */
  public Properties getCurrentProperties() {
    return null;
  }

  /**
   * Always returns <code>0</code>.
   * 
   * @return 0
   */
  public byte getStatus() {
    return 0;
  }

  public String getDebugInfo(int nestingLevel) {
    StringBuffer sb = new StringBuffer();
    try {
      sb.append("\nHardware Key: ").append(getHardwareId());
      sb.append("\nSystem ID: ").append(getSystemId());
      sb.append("\nInstallation No.: ").append(getInstNo());
      sb.append("\nSystem No.: ").append(getSysNo());
      sb.append("\nRelease: ").append(getBasisRelease());
      sb.append("\nSystem Type: ").append(getSystemType());
      sb.append("\nSAP Storage Vendor ID: ").append(getSapStorageVendorId());
      sb.append("\nLicense Check Enabled: ").append(isLicenseCheckEnabled());

      sb.append("\nStatus: ").append(getStatus());
      sb.append("\n\nSW Products:");
      Vector swProducts = getSwProducts();
      for (int c = 0; c < swProducts.size(); c++) {
        sb.append("\n   ").append(c).append(". ").append(swProducts.get(c));
      }

      // System.out is swapped for the whole process while the dump runs, so output from other
      // threads in that time also lands in this text.
      sb.append("\n\nAll persisted records:\n");
      PrintStream tempPS = System.out;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      PrintStream ps = new PrintStream(baos);
      System.setOut(ps);
      adminFacade.dumpPersistence();
      ps.close();
      System.setOut(tempPS);

      sb.append(baos.toString());


      sb.append("All installed license keys:\n");
      // get all license keys
      Vector licenses = LicenseChecker.getAllLicenses(persistence, logAndTrace);
      LicenseKey likey = null;
      for (int c = 0; c < licenses.size(); c++) {
        likey = (LicenseKey) licenses.elementAt(c);
        sb.append(c).append(". ").append(likey).append("\n");
        sb.append(getAttributes(likey, keySystem)).append("\n");
      }
    } catch (Exception e) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      PrintStream ps = new PrintStream(baos);
      e.printStackTrace(ps);
      ps.close();
      sb.append(baos.toString());
    }
    return sb.toString();
  }

  public ManagementInterface getManagementInterface() {
    return licensingManagementInterface;
  }

  /**
   * Starts the periodical license check. Before that a self check is done;
   * if it indicates modified licensing code, the engine is shut down.
   */
  private void startLicenseCheck() {
    // A true result shuts the engine down before the periodic checker is created.
    boolean isJarModified = startPreCheck();
    if(isJarModified) {
      Framework.criticalShutdown(-11111,
                                 "Some jar files related to the license check seem to be modified. Please restore them and restart the engine.");
    }

    // The periodic checker is only created here, so shutdownLicenseCheck() must accept a null
    // reference.
    periodicalLicenseChecker = new PeriodicalLicenseChecker(this,LicensingUtil.getSapStorageVendorId());
    periodicalLicenseChecker.start();
  }

  /**
   * Checks a fixed license key against a fixed key system, which must not pass.<br>
   *
   * @return true if the check passes, i.e. the licensing code seems to be modified
   */
  private boolean startPreCheck() {
    // fixed persistence holding a single key
    class PersistenceImpl implements Persistence {
      Properties keyProperties = new Properties();

      public boolean init() {

        keyProperties.setProperty("0002LK0003J2E0011Q03368801830011J2EE-Engine", "001021474836470001T00243Zv3YLFCZMxR6z14EmyohO==001000000000000008200301070008200302040018000000000000000000");

        return true;
      }

      public boolean insertKey(String nameOfKey, String keyToPersist) {
        return true;
      }

      public boolean updateKey(String nameOfKey, String keyToPersist) {
        return true;
      }

      public boolean deleteKey(String nameOfKey) {
        return true;
      }

      /**
         * Always returns the fixed key.
         */
      public String getKey(String nameOfKey) {
        return "001021474836470001T00243Zv3YLFCZMxR6z14EmyohO==001000000000000008200301070008200302040018000000000000000000";
      }

      public Properties getKeys() {
        return keyProperties;
      }
    }


    class KeySystemImpl implements KeySystem {
      Vector swProducts = new Vector();

      public boolean init() {
        swProducts.add("J2EE-Engine");
        return true;
      }

      public String getSystemId() {
        return "PPP";
      }

      public Vector getSwProducts() {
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

    LicenseChecker licenseChecker = new LicenseChecker(new PersistenceImpl(), new KeySystemImpl(), new StdLogAndTrace());

    // Expected to return false; true triggers the critical shutdown in startLicenseCheck().
    return licenseChecker.check("J2EE-Engine");
  }
  
  /**
   * Finishes the {@link #periodicalLicenseChecker} using its
   * {@link PeriodicalLicenseChecker#stop()} method.<br>
   */
  private void shutdownLicenseCheck() {
    if (periodicalLicenseChecker != null) {
      periodicalLicenseChecker.stop();     
    }
  }

  /**
   * Returns the persistence of licensing data.
   *
   * @return the persistence
   */
  PersistenceImpl getPersistence() {
    return persistence;
  }

  /**
   * Collects the attributes of a license key.
   *
   * @return the attributes of the license key
   */
  Hashtable getAttributes(LicenseKey liKey, KeySystem keySystem) {
    Hashtable attributes = new Hashtable();

    attributes.put("sysID", liKey.getSystemId());
    attributes.put("hwKey", liKey.getHwKey());
    attributes.put("swProduct", liKey.getSwProduct());
    attributes.put("swProductLimit", liKey.getSwProductLimit());
    String beginDate = liKey.getBeginDate();
    // A missing begin date is shown as text instead of null, because Hashtable rejects null
    // values.
    if (liKey.getBeginDate() == null) {
      beginDate = "no begin date";
    }
    attributes.put("beginDate", beginDate);
    attributes.put("endDate", liKey.getEndDate());
    attributes.put("endDateDate", liKey.getEndDateDate());
    attributes.put("type", liKey.getType());
    attributes.put("instNo", liKey.getInstNo());
    attributes.put("systNo", liKey.getSysNo());
    // Valid only if the key belongs to this system and hardware ID and also passes its own check.
    boolean valid = liKey.preCheck(keySystem.getSystemId(), keySystem.getHwId()) && liKey.check();
    String validity = (valid) ? "valid" : "invalid";
    attributes.put("validity", validity);
    attributes.put("validity", validity);
    // Calls synchronized isExtendable(), so building attributes waits on running installs and
    // deletes.
    boolean extendable = isExtendable(liKey.getSystemId(),
                                      liKey.getSwProduct(),
                                      liKey.getHwKey());
    attributes.put("extendable", extendable);

    return attributes;
  }

  /**
   * @return The System Type; "0" unless the stored type is "1", "2", "3" or "4"
   */
  public String getSystemType() {
    String result = persistence.getSystemType();
    // Any stored value other than "1" to "4" is reported as "0".
    if ((!result.equals("2")) && (!result.equals("3")) && (!result.equals("1")) && (!result.equals("4")) ) {
      result = "0";
    }
    return result;
  }
  
  public boolean setSystemType(String type) {
    final String method = "setSystemType(String type)";
    boolean result = persistence.addSystemTypeToConfiguration(type);
    if (result) {
      changeLog.infoT(location,
                      method,
                      LicensingUtil.getLocalizedMessage("kernel_5027"),
                      new Object[] {type});
    }
    return result;
  }


  public boolean isLicenseCheckEnabled() {
    return doLicenseCheck;
  }


  public synchronized boolean isExtendable(String systemId, String softwareProduct, String hardwareKey) {
    Vector errorMessages = new Vector();
    // Admin takes the hardware key before the product, unlike this method's parameter order.
    boolean result = adminFacade.isExtendable(systemId,hardwareKey,softwareProduct,errorMessages);
    // Error messages are only traced; the boolean result is returned unchanged.
    if ( errorMessages.size() != 0 ) {
      location.infoT("Error messages reported while checking the extendibility of the license for systemID: {0}, softwareProduct: {1}, harwareKey: {2}, ErrorMessages: {3}",
                    new Object[]{systemId,softwareProduct,hardwareKey,errorMessages});
    }
    return result;
  }
  
  private boolean isDS() {
    String type = JStartupFramework.getParam(TYPE_PARAMTER);
    location.infoT("type is : {0}", new Object[] {type});
    // Exact, case-sensitive match; a missing parameter counts as not double stack.
    return (type != null) && (type.equals(DOUBLE_STACK_VALUE));
  }
  
}
