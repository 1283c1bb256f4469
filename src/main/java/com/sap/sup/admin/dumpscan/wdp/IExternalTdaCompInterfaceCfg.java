package com.sap.sup.admin.dumpscan.wdp;

/**
 * Same as IExternalTdaCompInterface, but shared by every external config controller.
 */
public interface IExternalTdaCompInterfaceCfg
{

  /***********************************************************************
   * external interface for component controller used by all ext config controller
   * This interface is used to compose additional component controller
   * interface methods into the generated interface for one external controller.
   ***********************************************************************
   */

  public com.sap.tc.webdynpro.progmodel.api.IWDController wdGetAPI();
}
