package com.sap.sup.admin.management.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * Public interface to use controller: WebAdminManagementInterfaceView
 */
public interface IPublicWebAdminManagementInterfaceView {

  /**
   * Gives access to the view controller API only; this interface declares no context.
   */
  IWDViewController wdGetAPI() ;

}
