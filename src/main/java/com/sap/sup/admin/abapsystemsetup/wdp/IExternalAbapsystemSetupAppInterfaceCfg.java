package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**  
 * Interface for controlling access to the public methods in controller
 * "AbapsystemSetupAppCfg" from other components.
 * 
 * As this interface contains only methods that are specially marked as public 
 * all methods declared in this interface are public. 
 */
public interface IExternalAbapsystemSetupAppInterfaceCfg {

  /**
   * Return generic API from webdynpro for controller "IExternalAbapsystemSetupAppInterfaceCfg".
   */
  public IWDController wdGetAPI();

}
