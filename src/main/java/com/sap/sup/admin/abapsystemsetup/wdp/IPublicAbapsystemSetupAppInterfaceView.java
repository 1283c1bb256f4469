package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * Exposes only the view controller API; no typed context is defined for this view.
 */
public interface IPublicAbapsystemSetupAppInterfaceView
{
  /**
   * Retrieve the API for the view controller
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI();

}
