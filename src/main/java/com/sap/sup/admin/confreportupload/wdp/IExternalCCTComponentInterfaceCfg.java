package com.sap.sup.admin.confreportupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/*
 * Externally visible part of the custom controller.
 *
 */
public interface IExternalCCTComponentInterfaceCfg {

  /*
   * Returns the public API to the custom controller.
   */
  IWDController wdGetAPI();

}
