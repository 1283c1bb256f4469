package com.sap.engine.services.licensing;

import com.sap.engine.frame.core.licensing.LicenseKeyValue;
import com.sap.engine.frame.core.licensing.LicensingContext;
import com.sap.engine.frame.state.ManagementListener;

import java.util.Properties;
import java.util.Vector;

/**
 * The licensing service's runtime: the service interface, management interface and naming entry
 * that LicensingFrame registers. Every call is handed to the kernel's licensing context, which
 * keeps, installs, deletes and checks the licence keys.
 */
public class LicensingProcessor implements LicensingRuntimeInterface {

  private LicensingContext licensing;

  public LicensingProcessor(LicensingContext licensing) {
    this.licensing = licensing;
  }

  public String getSystemId() {
    return licensing.getSystemId();
  }

  public String getHardwareId() {
    return licensing.getHardwareId();
  }

  public String getInstNo() {
    return licensing.getInstNo();
  }

  public String getSysNo() {
    return licensing.getSysNo();
  }

  public String getSupportedSWProduct() {
    return licensing.getSupportedSWProduct();
  }

  public String getSapStorageVendorId() {
    return licensing.getSapStorageVendorId();
  }

  /**
   * Hardware id, system id, installation number, system number, release, system type index,
   * required software product, then the software products of the system.
   */
  public Vector getSystemData() {
    Vector result = new Vector();
    result.add(getHardwareId());
    result.add(getSystemId());
    result.add(getInstNo());
    result.add(getSysNo());
    result.add(licensing.getBasisRelease());
    result.add(licensing.getSystemType());
    result.add(getSupportedSWProduct());
    result.addAll(licensing.getSwProducts());
    return result;
  }

  /**
   * The licences of a software product, or all licences when swProduct is null, each as
   * properties under the attribute names the licensing editor shows.
   */
  public Properties[] getLicensingInformationAsProperties(String swProduct) {
    Vector licenses;
    if (swProduct == null) {
      licenses = getLicensingInformation();
    } else {
      licenses = new Vector();
      licenses.add(licensing.getLicensingInformation(swProduct));
    }
    Properties[] result = new Properties[licenses.size()];
    for (int i = 0; i < result.length; i++) {
      LicenseKeyValue license = (LicenseKeyValue) licenses.elementAt(i);
      result[i] = new Properties();
      result[i].setProperty("systemid", license.getSystemID());
      result[i].setProperty("hardwarekey", license.getHwKey());
      result[i].setProperty("swproduct", license.getSwProduct());
      result[i].setProperty("swproductlimit", license.getSwProductLimit());
      result[i].setProperty("begindate", license.getBeginDate());
      result[i].setProperty("enddate", license.getEndDate());
      result[i].setProperty("type", license.getType());
      result[i].setProperty("instno", license.getInstNo());
      result[i].setProperty("systno", license.getSystNo());
      result[i].setProperty("validity", license.getValidity());
    }
    return result;
  }

  public Vector getLicensingInformation() {
    return licensing.getLicensingInformation();
  }

  public void installLicense(String fileName, byte[] license) throws LicensingException {
    Vector errors = new Vector();
    if (!licensing.installLicense(fileName, license, errors)) {
      throw new LicensingException(errors);
    }
  }

  public void installSubsequentTempLicense(String swProduct) throws LicensingException {
    Vector errors = new Vector();
    if (!licensing.installSubsequentTempLicense(swProduct, errors)) {
      throw new LicensingException(errors);
    }
  }

  public void deleteLicense(String systemId, String hardwareKey, String swProduct) throws LicensingException {
    Vector errors = new Vector();
    if (!licensing.deleteLicense(systemId, hardwareKey, swProduct, errors)) {
      throw new LicensingException(errors);
    }
  }

  public boolean setSystemType(String index) {
    return licensing.setSystemType(index);
  }

  public void registerManagementListener(ManagementListener managementListener) {
  }
}
