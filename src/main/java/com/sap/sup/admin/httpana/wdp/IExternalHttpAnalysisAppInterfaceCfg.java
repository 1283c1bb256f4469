package com.sap.sup.admin.httpana.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * External configuration interface of the component.
 */
public interface IExternalHttpAnalysisAppInterfaceCfg
{
  /**
   * Returns the IWDController instance.
   */
  public IWDController wdGetAPI();
}
