/*
 * Exposes only wdGetAPI, the Web Dynpro controller API of this component interface.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

public interface IExternalScrTreeCompInterface
{
    IWDController wdGetAPI();
}
