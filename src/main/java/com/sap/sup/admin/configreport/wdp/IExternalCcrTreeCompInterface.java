package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * External interface of the CcrTreeComp interface controller.
 */
public interface IExternalCcrTreeCompInterface
{
    /**
     * Returns the API of this controller.
     * 
     * @return the API
     */
    public IWDController wdGetAPI();
}
