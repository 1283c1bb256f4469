package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * Exposes only the generic view controller API; there is no typed context.
 */
public interface IPublicFileVersionReportingWindowInterfaceView
{

  /**
   * wdGetAPI - returns the generic API of this view controller.
   * 
   * @return the generic API
   */
  IWDViewController wdGetAPI();

}
