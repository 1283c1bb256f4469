/*
 * Exposes the view controller API through a single wdGetAPI accessor method.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public interface IPublicPatternListWindowInterfaceView {  
  
  IWDViewController wdGetAPI();

}
