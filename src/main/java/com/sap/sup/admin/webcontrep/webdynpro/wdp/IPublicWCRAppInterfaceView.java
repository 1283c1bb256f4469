/*
 * Public view interface that exposes only the view's controller API.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

public interface IPublicWCRAppInterfaceView 
{
  public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI();
}
