package com.sap.engine.core.licensing.impl0;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.licensing.LicensingManager;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.licensing.LicenseKeyValue;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.security.core.server.likey.Admin;
import com.sap.security.core.server.likey.KeySystem;
import com.sap.security.core.server.likey.LicenseChecker;
import com.sap.security.core.server.likey.LicenseKey;
import com.sap.security.core.server.likey.LogAndTrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * This class adapts the Kernel Context for licensing of the 
 * J2EE-Engine. It is a Kernel service, therefore it offers a API 
 * to the users of this service.
 * 
 *
 */
public final class LicensingManagerImpl implements LicensingManager,  LoggingKeys {
  /**
   * Kernel manager for licensing; fields stay null until init(Properties) succeeds, and every
   * other method depends on them.
   */
  private static final Location location = Location.getLocation(LicensingManagerImpl.class);
  private static final Category category = LoggingHelper.SYS_SERVER;  
  private ConfigurationContext configurationManager;
  private PersistenceImpl persistence;
  private KeySystem keySystem;
  private ClusterManager clusterManager;
  private Admin adminFacade;
  private LogAndTrace logAndTrace;
  private Properties properties;
  private LicensingManagementInterfaceImpl licensingManagementInterface;

//** Manager Interface ***** Manager Interface ***** Manager Interface ***** Manager Interface ***
  /* (non-Javadoc)
   * @see com.sap.engine.frame.core.Manager#init()
   */
  public boolean init(Properties props) {
    final String method = "init(java.util.Properties): ";
    // Created before the lookups so it exists even if init fails.
    this.logAndTrace = new ServerLogAndTraceImpl(location, category);
    try {
      // Both managers must already be started, otherwise init returns false and the remaining
      // fields stay null.
      clusterManager = (ClusterManager) Framework.getManager("ClusterManager");
      if(clusterManager == null) {
        category.fatalT(location, method, LicensingUtil.getLocalizedMessage(FATAL_MANAGER), new Object[]{"ClusterManager"});
      return false;
      }
      configurationManager = (ConfigurationContext)Framework.getManager("ConfigurationManager");
      if(configurationManager == null) {
        category.fatalT(location, method, LicensingUtil.getLocalizedMessage(FATAL_MANAGER), new Object[]{"ConfigurationManager"});
        return false;
      }
      // The configuration manager has to implement ConfigurationHandlerFactory as well, or a
      // ClassCastException is caught and init returns false.
      ConfigurationHandler configurationHandler = ((ConfigurationHandlerFactory) configurationManager).getConfigurationHandler();
      persistence = new PersistenceImpl(configurationHandler);
      persistence.init();
      // Persistence must be initialised before the key system and Admin, which are built on it.
      keySystem = new KeySystemImpl(this,clusterManager);
      keySystem.init();
      adminFacade = new Admin(persistence, keySystem,logAndTrace);
      licensingManagementInterface = new LicensingManagementInterfaceImpl(adminFacade);
      return true;
    } catch(Exception e) {
      LoggingHelper.traceThrowable(500, location, method, e);
      return false;
    }
  }

  /** 
   * This method check the license based on the default value
   * <code>LicensingUtil.SW_PRODUCT</code> 
   *
   */
  public synchronized boolean checkLicense() {
    return checkLicense(LicensingUtil.SW_PRODUCT);
  }

  /**
   * This method shall us be used by different kernel components,
   * that shall have a check if the license key for the kernel is OK.
   * All needed information about key and the decision, if the
   * key is valid can than be retrieved 
   *
   */
  public synchronized boolean checkLicense(String swProduct) {
    final String method = "checkLicense(String)";
    // A new checker is made per call; synchronized keeps checks and installs from overlapping on
    // this manager.
    LicenseChecker licenseChecker = new com.sap.security.core.server.likey.LicenseChecker(persistence, keySystem, logAndTrace);
    boolean result = licenseChecker.check(swProduct);
    if(result == false)
      category.errorT(location, method, LicensingUtil.getLocalizedMessage(FATAL_LICENSE), new Object[]{swProduct});
    else
      category.infoT(location, method, LicensingUtil.getLocalizedMessage(LICENSE_VALID), new Object[]{swProduct});
    return result;
  }
  
  /**
   * This method check the license based on a specific object counter for the 
   * validity days criteria. 
   *
   */
  public synchronized boolean checkLicense(String swProduct, int numberOfActiveObjects) {
    // The method name in log entries is shared with the one-argument overload.
    final String method = "checkLicense(String)";
    LicenseChecker licenseChecker = new com.sap.security.core.server.likey.LicenseChecker(persistence, keySystem, logAndTrace);
    // Also checks numberOfActiveObjects against the product limit.
    boolean result = licenseChecker.check(swProduct, numberOfActiveObjects);
    if(result == false)
      category.errorT(location, method, LicensingUtil.getLocalizedMessage(FATAL_LICENSE_LIMIT), new Object[]{swProduct, Integer.toString(numberOfActiveObjects)});
    else
      category.infoT(location, method, LicensingUtil.getLocalizedMessage(LICENSE_VALID_LIMIT), new Object[]{swProduct, Integer.toString(numberOfActiveObjects)});
        return result;
  }

  public synchronized boolean deleteLicense(String systemId,
                                String hardwareId, 
                                String swProduct, 
                                Vector errorMessage) {
    final String method = "deleteLicense(String, String, String, Vector)";
    boolean result = adminFacade.deleteLicenses(systemId, hardwareId, swProduct, errorMessage);
    if(result == false) {
      category.warningT(location, method, LicensingUtil.getLocalizedMessage(ERROR_DELETE_LICENSE), new Object[]{ systemId, hardwareId, swProduct});
    }
    return result;
  }

  /* (non-Javadoc)
   * this method returns the basis release reported by the key system.
   */
  public String getBasisRelease() {
    return keySystem.getBasisRelease();
  }

  public String getHardwareId() {
    return keySystem.getHwId();
  }

  /**
   * This method returns all licenses stored in the persistence.
   *
   */
  public Vector getAllLicenses() {
    Vector result = LicenseChecker.getAllLicenses(persistence,logAndTrace);
    return result;
  }

  public String getInstNo() {
    final String method = "getInstNo()";
    Vector errorMessage = new Vector();
    String instNo = adminFacade.getInstNo(errorMessage); 
    // null from Admin means an error, and the collected messages are logged; "" means no number is
    // assigned yet.
    if(instNo == null) {
    	instNo = "*** Error ***";
    	category.warningT(location, method, LicensingUtil.getLocalizedMessage(ERROR_GET_INSTALLATION_NUMBER), new Object[]{errorMessage});
    } else if(instNo.equals("")) {
    	instNo = "*** not yet assigned ***";
    }
    return instNo;
  }

  public Vector getLicensingInformation() {
    Vector result = new Vector();
    Vector v = LicenseChecker.getAllLicenses(persistence, logAndTrace);
    LicenseKey liKey = null;
    // One entry per stored key, whether or not it is valid for this system.
    for (int i = 0, size = v.size(); i < size; i++) {
      liKey = (LicenseKey) v.elementAt(i);
      Hashtable likeyAttribs = getAttributes(liKey,keySystem);
      result.add(new LicenseKeyValue(likeyAttribs));
    }
    return result;
  }
  
  public LicenseKeyValue getLicensingInformation(String swProduct) {
  	LicenseKeyValue result = new LicenseKeyValue();
  	Vector licenses = LicenseChecker.getAllLicenses(persistence,logAndTrace);
  	Enumeration enumeration = licenses.elements();
  	// A key that matches the product, hardware id and system id wins at once; failing that, the
  	// last key with the product name is used, and with no match an empty value is returned.
  	while(enumeration.hasMoreElements()) {
  		LicenseKey likey = (LicenseKey)enumeration.nextElement();
  		// swProduct must not be null; getHardwareId and getSystemId are read again for each key.
  		if(swProduct.equals(likey.getSwProduct()) && likey.getHwKey().equals(this.getHardwareId()) && likey.getSystemId().equals(this.getSystemId())) {
	  		Hashtable likeyAttribs = getAttributes(likey,keySystem);
	  		result = new LicenseKeyValue(likeyAttribs);
	  		return result;
  		} else if(swProduct.equals(likey.getSwProduct())) {
	  		Hashtable likeyAttribs = getAttributes(likey,keySystem);
	  		result = new LicenseKeyValue(likeyAttribs);
  		}
  	}
    return result;
  }
  
  /**
   * This method returns the configured sap storage vendor.
   * 
   * Possible values are: "DB6", "AS4", "DB2", "INF", "MSS", "ORA", "ADA".
   * 
   * If no or an unknown storage vendor was set, this method returns an empty string.
   * 
   * @return the configured sap storage vendor 
   */
  public String getSapStorageVendorId() {
  	return LicensingUtil.getSapStorageVendorId();
  }

  public String getSysNo() {
    final String method = "getSysNo()";
    Vector errorMessage = new Vector();
    String sysNo = adminFacade.getSysNo(errorMessage);
    // Same null/empty handling as getInstNo.
    if(sysNo == null) {
    	sysNo = "*** Error ***";
    	category.warningT(location, method, LicensingUtil.getLocalizedMessage(ERROR_GET_SYSTEM_NUMBER), new Object[]{errorMessage});
    } else if(sysNo.equals("")) {
    	sysNo = "*** not yet assigned ***";
    }
    return sysNo;
  }

  public String getSystemId() {
    return keySystem.getSystemId();
  }

  public Vector getSwProducts() {
    return keySystem.getSwProducts();
  }

  public Date getValidityDate(String swProduct, String hwKey) {
    final String method = "getValidityDate(String, Vector)";
    Date result = null;
    LicenseChecker licenseChecker = new LicenseChecker(persistence, keySystem, logAndTrace);
    result = licenseChecker.getValidityDate(swProduct,hwKey);
    return result;
  }
  
  /**
   * Installs licensing keys from the given file content. On success the
   * software product of every stored license is added to the configuration.
   *
   */
  public synchronized boolean installLicense(String fileName, byte[] in, Vector errorMessage) {
    boolean ret = false;
    final String method = "installLicenses(java.lang.String, byte[], java.util.Vector)";
    ByteArrayInputStream byteArrayInputStream =  new ByteArrayInputStream(in);
    try {
        ret = adminFacade.installFromFile(byteArrayInputStream, fileName, errorMessage);
        // After a successful install, every stored product name, not only the new one, is written
        // to the configuration.
        if(ret) {
          // we must put every product name into the configuration.
          new LicenseChecker(persistence, keySystem, logAndTrace);
          Vector licenses = LicenseChecker.getAllLicenses(persistence, logAndTrace);
          Enumeration enumeration= licenses.elements();
          while(enumeration.hasMoreElements()){
             String swProduct = ((LicenseKey)enumeration.nextElement()).getSwProduct();
             persistence.addSwProductToConfiguration(swProduct);
          }
          return ret;
        } else {
          return ret;
        }
    } catch(Exception e) {
    	category.warningT(location, method, LicensingUtil.getLocalizedMessage(ERROR_INSTALLING_LICENSE), new Object[]{fileName});
    	LoggingHelper.traceThrowable(400, location, method, e);
      return ret;
    }
  
  }
  
  /**
   * This method installs the subsequent temporary licence key, if possible.
   * The method takes the software product and a vector for error messages as parameter.
   * In the case that no subsequent temporary licence key could be installed
   * it returns <code>false</code>
   */
  public synchronized boolean installSubsequentTempLicense(String swProduct,Vector errorMessage) {
    final String method = "installSubsequentTempLicense(String, Vector)";
    boolean result = adminFacade.installSubsequentTempLicense(swProduct, errorMessage);
    // Logged at warning level whatever the result is.
    category.warningT(location, method, LicensingUtil.getLocalizedMessage(ERROR_INSTALLING_SUBSEQ_LICENSE), new Object[]{swProduct});
    return result;
  }


//  ** Inserted methods ***** Inserted methods ***** Inserted methods ***** Inserted methods ***
  public void loadAdditional() {
    // nothing shall happen here   
  }

  public void setSapStorageVendorId(String storageVendorId) {
  	LicensingUtil.setSapStorageVendorId(storageVendorId);
  }
  
  /**
   * Runtime properties are not supported; these methods return false or null.
   */
  public boolean setProperty(String name, String value) throws IllegalArgumentException {
      return false;
  }

  public boolean setProperties(Properties properties) throws IllegalArgumentException {
      return false;
  }

  public String getCurrentProperty(String name) {
    return null;
  }

  public void shutDown(Properties properties) {
    // no, we are not responsible to shutdown the configuration
  }
  
  public Properties getCurrentProperties() {
    return null;
  }

  public byte getStatus() {
    return 0;
  }

  public String getDebugInfo(int debugLevel) {
    return null;
  }

  public ManagementInterface getManagementInterface() {
    return licensingManagementInterface;
  }
    
  /**
   * This method returns the persistence layer holding the licensing data.
   */
  PersistenceImpl getPersistence() {
    return persistence;
  }  

  /**
   * This method inserts all attributes of the likey into an hashmap
   * and returns this object.
   * 
   * @return containing all values of the likey; the entry "validity"
   * tells whether the likey is valid for this system.
   * 
   */
  Hashtable getAttributes(LicenseKey liKey, KeySystem keySystem) {
    Hashtable result = new Hashtable();
  	result.put("sysID", liKey.getSystemId() );
  	result.put("hwKey", liKey.getHwKey()); 
  	result.put("swProduct", liKey.getSwProduct()); 
  	result.put("swProductLimit", liKey.getSwProductLimit()); 
  	String beginDate = liKey.getBeginDate();
  	// A missing begin date is shown as text so the table never holds null there; Hashtable rejects
  	// null values.
  	if(liKey.getBeginDate() == null) 
  		beginDate = "no begin date";
  	result.put( "beginDate", beginDate);
  	// A null end date, type or number would make Hashtable.put throw NullPointerException.
  	result.put( "endDate",liKey.getEndDate()); 
  	result.put( "type",liKey.getType()); 
  	result.put( "instNo",liKey.getInstNo());
  	result.put( "systNo",liKey.getSysNo());
  	// A key counts as "valid" only when the system id and hardware id pre-check passes and the
  	// key's own check passes too.
  	boolean checkResult = liKey.preCheck(keySystem.getSystemId(), keySystem.getHwId());
  	if(checkResult)
  		checkResult = liKey.check();
  	String validity = null;
  	if(checkResult)
  		validity = "valid";
  	else
  		validity = "invalid";
  	result.put("validity", validity);
  	return result;
  }
  
  public String getSystemType() {
  	String result = persistence.getSystemType();
  	// in that case we have default state
  	if(!(result.equals("2") || result.equals("3") || result.equals("1") || result.equals("4"))) {
  		result = "0";
  	}
  	return result;
  }

  public boolean setSystemType(String type) {
  	boolean result = persistence.addSystemTypeToConfiguration(type);
  	return result;
  }
  
}
