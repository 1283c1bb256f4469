package com.sap.sup.admin.dumpscan.wdp;

/**
 * Lets the component controller expose its IWDController to code composed into the generated
 * interface.
 */
public interface IExternalTdaCompInterface
{

  /***********************************************************************
   * external interface for component controller
   * This interface is used to compose additional component controller
   * interface methods into the generated interface.
   ***********************************************************************
   */

  public com.sap.tc.webdynpro.progmodel.api.IWDController wdGetAPI();
}
