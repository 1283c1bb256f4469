/*
 * Declares a single wdGetAPI accessor returning the Web Dynpro controller API.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

public interface IExternalLogManagerStartInterfaceCfg {  
  
  IWDController wdGetAPI();

}
