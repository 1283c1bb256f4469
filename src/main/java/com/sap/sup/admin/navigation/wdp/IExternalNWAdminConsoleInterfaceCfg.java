package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Interface for the Cfg variant; it also exposes only the generic controller API.
 */
public interface IExternalNWAdminConsoleInterfaceCfg
{

  /**
   * Provides access to the generic controller API.
   */
  public IWDController wdGetAPI();

}
