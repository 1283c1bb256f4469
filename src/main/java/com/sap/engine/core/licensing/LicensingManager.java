package com.sap.engine.core.licensing;

import com.sap.engine.core.Manager;
import com.sap.engine.frame.core.licensing.LicensingContext;

/**
 * This interface allows some operations with the Kernel licensing layer.
 * Additionally to the basic methods for data operations, the interface offers a method 
 * to generate information for specific software products.
 * 
 */
public interface LicensingManager extends Manager, LicensingContext {

  /**
   * This method checks the license of the default software product.
   * In the case that the license is expired or does not check
   * the method returns <code>false</code>
   * 
   * @return <code>true</code> when the license is valid.
   * 
   */
  public boolean checkLicense();

  /**
   * This method sets a sap storage vendor id. For example if the licences
   * must be stored in an Oracle database, then "ORACLE" must be passed to 
   * this method.
   * 
   * @param storageVendorId
   */
  public void setSapStorageVendorId(String storageVendorId);
  
  /**
   * This method determines the type of system: 2=DEV; 3=TEST; 1=QUAL; 4=PROD;
   * 0=unkwon or not set yet
   *
   */
  public boolean setSystemType(String type);

  /**
   * This method return the system type: 2=DEV; 3=TEST; 1=QUAL; 4=PROD;
   * 0=unkwon or not set yet
   */
  public String getSystemType();
}
