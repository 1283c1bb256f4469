/*
 * Response type carrying initial view properties as a string array stored under key_PROPERTIES,
 * together with the inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface InitialViewData extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_PROPERTIES = "InitialViewProperties";

    //~PUBLIC_METHODS=================================================================================================

    public String[] getInitialViewProperties();
}
