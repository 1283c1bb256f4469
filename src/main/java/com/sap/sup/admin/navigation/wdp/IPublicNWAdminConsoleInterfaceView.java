/*
 * Declares the public view contract, exposing only the framework view controller API.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public abstract interface IPublicNWAdminConsoleInterfaceView
{
  public abstract IWDViewController wdGetAPI();
}
