/*
 * Declares one accessor that returns the Web Dynpro controller API object.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

public interface IExternalLogviewerCompInterface
{
  public IWDController wdGetAPI();
}
