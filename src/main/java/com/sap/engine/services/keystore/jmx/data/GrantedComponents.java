/*
 * Response type returning granted component names as a string array under key_GRANTED_COMPONENTS,
 * together with the inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface GrantedComponents extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_GRANTED_COMPONENTS = "GrantedComponents";

    //~PUBLIC_METHODS=================================================================================================

    public String[] getGrantedComponents();
}
