package com.sap.sup.admin.selfcheck.wdp;

/**
 * Exposes only the controller API of the component configuration interface.
 */
public interface IExternalSelfCheckAppInterfaceCfg {

    /**
     * Returns the API of this component configuration interface
     * 
     * @return the API
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDController wdGetAPI();

}
