package com.sap.engine.services.licensing;

import com.sap.engine.frame.state.ManagementInterface;

import java.util.Properties;
import java.util.Vector;

/**
 * The licensing service's runtime, as its administration editor uses it: the system's licence
 * identification (system id, hardware key, installation and system number, product), its
 * installed licences, and their installation and deletion (which the service checks).
 */
public interface LicensingRuntimeInterface extends ManagementInterface {

  public String getSystemId();

  public String getHardwareId();

  public String getInstNo();

  public String getSysNo();

  public String getSapStorageVendorId();

  public String getSupportedSWProduct();

  /** The system's data as the editor shows it. */
  public Vector getSystemData();

  /** The installed licences, each as its properties; of the given product, or all for null. */
  public Properties[] getLicensingInformationAsProperties(String swProduct);

  /** The installed licences, each as its attributes (com.sap.engine.frame.core.licensing.LicenseKeyValue). */
  public Vector getLicensingInformation();

  /** Installs the licences of a licence file (its name and its content). */
  public void installLicense(String fileName, byte[] license) throws LicensingException;

  /** Installs a subsequent temporary licence of the product. */
  public void installSubsequentTempLicense(String swProduct) throws LicensingException;

  /** Deletes the licence of the system, hardware key and product. */
  public void deleteLicense(String systemId, String hardwareKey, String swProduct) throws LicensingException;

  /** Sets the system type, given as its index in decimal text; whether it was set. */
  public boolean setSystemType(String index);
}
