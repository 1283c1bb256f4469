/*
 * Exposes wdGetAPI for the view controller API and a no-argument wdFirePlugToLogConfigurationNW02
 * method.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public interface IPublicLogManagerStartInterfaceView {  
  
  IWDViewController wdGetAPI();

  void wdFirePlugToLogConfigurationNW02();
}
