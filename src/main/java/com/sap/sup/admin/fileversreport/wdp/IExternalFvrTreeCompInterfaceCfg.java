package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Interface of the Webdynpro component interface controller "FvrTreeCompInterfaceCfg".
 * Not intended to be implemented manually. 
 */
public interface IExternalFvrTreeCompInterfaceCfg
{

  /**
   * Same single entry point as the non-Cfg interface, for the configuration interface controller.
   */
  IWDController wdGetAPI();

}
