package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * External config interface of the CcrTreeComp interface controller.
 */
public interface IExternalCcrTreeCompInterfaceCfg
{
    /**
     * Returns the API of this controller.
     * 
     * @return the API
     */
    public IWDController wdGetAPI();
}
