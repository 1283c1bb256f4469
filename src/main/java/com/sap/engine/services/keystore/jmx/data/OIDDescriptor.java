/*
 * Describes one OID with three string items: the OID itself, its name and its short name.
 * RegisteredOIDs returns an array of these records.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface OIDDescriptor extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_OID             = "OID";
    static final String key_OID_NAME        = "OIDName";
    static final String key_OID_SHORT_NAME  = "OIDShortName";

    //~PUBLIC_METHODS=================================================================================================

    public String getOID();

    public String getOIDName();

    public String getOIDShortName();
}
