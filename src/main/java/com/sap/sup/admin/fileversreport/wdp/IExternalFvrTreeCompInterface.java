package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Interface of the Webdynpro component interface controller "FvrTreeCompInterface".
 * Not intended to be implemented manually.
 */
public interface IExternalFvrTreeCompInterface
{

  /**
   * Gives callers the generic controller API without exposing the typed interface controller.
   */
  IWDController wdGetAPI();

}
