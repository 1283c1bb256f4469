package com.sap.engine.core.licensing.impl0;

import com.sap.engine.core.licensing.LicensingManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.security.core.server.likey.Admin;

/**
 * Exposes product names and remaining days for monitoring through the Admin facade.
 */
public class LicensingManagementInterfaceImpl implements LicensingManagementInterface {
  private static final String TEMPLATE_NAME = "LicenseValidityPeriod";
  private Admin adminFacade;
  private ManagementListener managementListener;
  
  /**
   * Constructor of the class.
   * 
   * @param adminFacade this is the component that gives access the licensing
   *        information in the persistance. 
   */
  public LicensingManagementInterfaceImpl(Admin adminFacade) {
    this.adminFacade = adminFacade;
  }
  
  /**
   * Get all software products from the persistance catalog.
   * 
   * @return the software products which have license keys in the persistance.
   */
  public String[] getSoftwareProducts() {
    return adminFacade.getSWProductsWithLikey();
  }

  /**
   * Get the validity period for a certain product name.
   * 
   * @param softwareProduct the product name for which the validity period shall retrieved
   * @return the value of the validity period associated with the name
   */
  public int getValidityPeriod(String softwareProduct) {
    // The value is the remaining days reported by the Admin facade, not a fixed period length.
    return adminFacade.getRemainingDays(softwareProduct);
  }

  /**
   * Set the management listener.
   * 
   * @param managementListener
   */
  public void registerManagementListener(ManagementListener managementListener) {
    this.managementListener = managementListener;
  }
  
  /**
   * this method triggers monitor update.
   */
  void triggerUpdate() {
    // Throws NullPointerException when no listener has been registered before this call.
    managementListener.notify(TEMPLATE_NAME,"_TRIGGER_MONITOR_UPDATE",null);
  }
}
