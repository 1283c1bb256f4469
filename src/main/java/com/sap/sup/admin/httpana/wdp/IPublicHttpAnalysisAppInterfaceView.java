/*
 * Gives the view controller a public type that exposes only its Web Dynpro API handle.
 */
package com.sap.sup.admin.httpana.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public interface IPublicHttpAnalysisAppInterfaceView
{

  public IWDViewController wdGetAPI();

}
