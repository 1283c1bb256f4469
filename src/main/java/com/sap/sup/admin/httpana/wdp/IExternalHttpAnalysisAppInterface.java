package com.sap.sup.admin.httpana.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * This interface is a view of the component as seen by external applications.
 */
public interface IExternalHttpAnalysisAppInterface
{
  /**
   * Returns the IWDController instance.
   */
  public IWDController wdGetAPI();
}
