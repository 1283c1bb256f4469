/*
 * Response type returning registered view manager names as a string array; its key constant
 * KEY_REGISTERED_VIEW_MBEANS holds the item name RegisteredViewManagers.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface RegisteredViewManagers extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String KEY_REGISTERED_VIEW_MBEANS = "RegisteredViewManagers";

    //~PUBLIC_METHODS=================================================================================================

    public String[] getRegisteredViewManagers();
}
