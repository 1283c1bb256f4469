package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Interface that external callers see; it exposes only the generic controller API.
 */
public interface IExternalNWAdminConsoleInterface
{

  /**
   * Provides access to the generic controller API.
   */
  public IWDController wdGetAPI();

}
