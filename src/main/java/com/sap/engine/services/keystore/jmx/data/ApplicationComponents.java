/*
 * Response type that returns application component names as a string array stored under
 * key_APP_COMPONENTS, next to the inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface ApplicationComponents extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_APP_COMPONENTS = "ApplicationComponents";

    //~PUBLIC_METHODS=================================================================================================

    public String[] getApplicationComponents();
}
