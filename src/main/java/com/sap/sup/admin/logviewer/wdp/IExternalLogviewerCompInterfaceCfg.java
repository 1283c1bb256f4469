/*
 * Exposes the Web Dynpro controller API through its single accessor method.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

public interface IExternalLogviewerCompInterfaceCfg
{
  public IWDController wdGetAPI();
}
