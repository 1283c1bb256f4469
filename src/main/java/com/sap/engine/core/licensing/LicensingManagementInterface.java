package com.sap.engine.core.licensing;

import com.sap.engine.frame.state.ManagementInterface;

/**
 * This interface extends the basic management interface. It
 * provides some additional methods.
 * 
 * Methods added in this interface enable users to get
 * a list of the software products with likeys and validity period
 * for certain products.
 *
 * see com.sap.engine.frame.state.ManagementInterface and 
 * com.sap.engine.frame.state.ManagementState for guidance in
 * the usage of management interfaces
 */
public interface LicensingManagementInterface extends ManagementInterface {
  /**
   * This method returns a String array with the product names
   * for which a likey can be fetched.
   * 
   * @return the keys (product names) with existing likeys.
   * 
   */ 
  public String[] getSoftwareProducts();
  
  /**
   * This method returns the validity period for a certain 
   * software product.
   * 
   * @param softwareProduct the name of the software product.
   * @return the validity period of the associated key.
   * 
   */
  public abstract int getValidityPeriod(String softwareProduct);
}
