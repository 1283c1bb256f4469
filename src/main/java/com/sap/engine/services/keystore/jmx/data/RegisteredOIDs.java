/*
 * Response type returning an array of OIDDescriptor records under key_REGISTERED_OIDS, plus the
 * inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface RegisteredOIDs extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_REGISTERED_OIDS = "RegisteredOIDs";

    //~PUBLIC_METHODS=================================================================================================

    public OIDDescriptor[] getRegisteredOIDs();
}
