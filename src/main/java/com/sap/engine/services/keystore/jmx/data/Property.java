/*
 * A single key/value pair of strings, stored under the items Key and Value. ViewProperties returns
 * an array of these to list all properties.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface Property extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_PROPERTY_KEY = "Key";
    static final String key_PROPERTY_VALUE = "Value";

    //~PUBLIC_METHODS=================================================================================================

    public String getKey();

    public String getValue();
}
