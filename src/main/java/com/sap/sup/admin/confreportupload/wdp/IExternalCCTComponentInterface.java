package com.sap.sup.admin.confreportupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/*
 * Externally visible part of the component controller.
 *
 */
public interface IExternalCCTComponentInterface {

  /*
   * Returns the public API to the component controller.
   */
  IWDController wdGetAPI();

}
