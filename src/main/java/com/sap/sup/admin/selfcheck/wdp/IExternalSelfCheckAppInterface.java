package com.sap.sup.admin.selfcheck.wdp;

/**
 * Exposes only the controller API of the external component interface.
 */
public interface IExternalSelfCheckAppInterface {

    /**
     * Returns the API of this component interface
     * 
     * @return the API
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDController wdGetAPI();

}
