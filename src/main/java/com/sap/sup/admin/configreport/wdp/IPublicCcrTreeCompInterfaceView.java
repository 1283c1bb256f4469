/*
 * Exposes the view controller's framework API through wdGetAPI.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public interface IPublicCcrTreeCompInterfaceView
{
  public abstract IWDViewController wdGetAPI();
}
