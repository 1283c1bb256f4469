package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**  
 * Interface for controlling access to the public methods in controller
 * "AbapsystemSetupApp" from other components.
 * 
 * As this interface contains only methods that are specially marked as public 
 * all methods declared in this interface are public. 
 */
public interface IExternalAbapsystemSetupAppInterface {

  /**
   * Return generic API from webdynpro for controller "IExternalAbapsystemSetupAppInterface".
   */
  public IWDController wdGetAPI();

}
