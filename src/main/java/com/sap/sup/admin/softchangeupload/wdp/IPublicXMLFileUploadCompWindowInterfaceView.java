package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * Declares the public interface of ((XMLFileUploadCompWindowInterfaceView)).
 */
public interface IPublicXMLFileUploadCompWindowInterfaceView {

  /**
   * Quick access method for retrieving this view's view controller.
   * @return the wrapping view controller of this view controller
   */
  IWDViewController wdGetAPI();

}
