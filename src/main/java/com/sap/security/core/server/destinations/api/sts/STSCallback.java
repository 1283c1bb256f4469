package com.sap.security.core.server.destinations.api.sts;

public interface STSCallback {

    /**
     * Sets the reference to the STS component.
     *
     * @param sts the STS to use
     */
    public void setSTS (STS sts);

}
