package com.sap.security.core.server.destinations.api.sts;

public interface STSFactory {


    /**
     * Requests an STS; it is handed to the given callback.
     *
     * @param stsCallback callback that receives the STS
     * @throws STSException
     */
    public void getInstance(STSCallback stsCallback) throws STSException;

}
