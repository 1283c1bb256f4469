/*
 * Response type returning all properties as an array of Property key/value records, stored under
 * key_ALL_PROPS.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface ViewProperties extends GeneralResponse 
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_ALL_PROPS = "AllProperties";

    //~PUBLIC_METHODS=================================================================================================

    public Property[] getAllProperties();
}
