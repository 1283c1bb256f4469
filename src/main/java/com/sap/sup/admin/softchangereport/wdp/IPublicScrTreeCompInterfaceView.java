/*
 * Declares one accessor that gives callers the Web Dynpro view controller API.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public interface IPublicScrTreeCompInterfaceView {

  IWDViewController wdGetAPI();
}
