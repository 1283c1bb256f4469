/*
 * Declares one accessor, wdGetAPI, returning the Web Dynpro view controller API.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public interface IPublicFileSelectionWindowInterfaceView {  
  
  IWDViewController wdGetAPI();

}
