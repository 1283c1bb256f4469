package com.sap.engine.core.licensing.impl0;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.localization.ResourceAccessor;

import java.util.Locale;

/**
 * This class contains some static helper functions 
 *
 *
 */
final class LicensingUtil {
  
  static final String SW_PRODUCT_PREFIX = "J2EE-Engine";
  /**
   * Mutable global state: the product stays empty until setSWProduct runs, and every
   * checkLicense() call uses it.
   */
  static String SW_PRODUCT = "";
  static String SAP_STORAGE_VENDOR_ID = "";
  // exit code used when the server is shut down because of an invalid license
  static final int ERROR_CODE = -11111;

  /**
   * This method returns a localized message, when a resource id is given.
   * 
   * @param resourceId the id of the resource
   * @return the localized message
   */
  public static String getLocalizedMessage(String resourceId){
    return ((ResourceAccessor) KernelResourceAccessor.getInstance()).getMessageText(Locale.getDefault(), resourceId);
  }
  
  /**
   * This method returns the sap storage vendor id as needed for the sw product.
   * @return the storage vendor id
   */
  static String getSapStorageVendorId() {
  	return SAP_STORAGE_VENDOR_ID;
  }
  
  /**
   * This method sets the sw product id to "J2EE-Engine_" followed by the
   * SAP code of the storage vendor, when the parameter is one of the following:
   * DB2_UDB, DB2_UDB_AS400, DB2_UDB_OS390, INFORMIX, MS_SQL_SERVER, ORACLE, SAPDB
   * 
   * @param storageVendorID
   */
  public static void setSWProduct(String storageVendorID) {
  	String result = processSapStorageVendorId(storageVendorID);
    // For example "ORACLE" gives "J2EE-Engine_ORA", while an unknown vendor gives "J2EE-Engine_"
    // with a trailing underscore.
    SW_PRODUCT = SW_PRODUCT_PREFIX + "_" + result;
  }
  
  public static void setSapStorageVendorId(String storageVendorId) {
  	// This is kept separately from SW_PRODUCT and does not change the product name.
  	SAP_STORAGE_VENDOR_ID = processSapStorageVendorId(storageVendorId);
  }

  /**
   * This method process the received storage vendor id and translates it to the needed
   * SAP stor_vend value. For example if the parameter is "DB2_UDB" then 
   * "DB6" must be returned. If an unknown value is passed, an empty
   * string is returned.
   * 
   * @param storageVendorID
   */
  static String processSapStorageVendorId(String storageVendorID) {
  	String result = "";
  	if(storageVendorID.equals("DB2_UDB")) {
  		result = "DB6";
  	} else if(storageVendorID.equals("DB2_UDB_AS400")) {
  		result = "AS4";
  	} else if(storageVendorID.equals("DB2_UDB_OS390")) {
  		result = "DB2";
  	} else if(storageVendorID.equals("INFORMIX")) {
  		result = "INF";
  	} else if(storageVendorID.equals("MS_SQL_SERVER")) {
  		result = "MSS";
  	} else if(storageVendorID.equals("ORACLE")) {
  		result = "ORA";
  	} else if(storageVendorID.equals("SAPDB")) {
  		result = "ADA";
  	}  	
  	return result;

  }
}
