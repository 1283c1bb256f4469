/*
 * Exposes only wdGetAPI, the Web Dynpro controller API of this configuration interface.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

public interface IExternalScrTreeCompInterfaceCfg
{
    IWDController wdGetAPI();
}
