/*
 * Response type carrying one string item named Base64Bytes under key_BASE64_ENCODED, plus the
 * inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface EncodedBytes extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_BASE64_ENCODED = "Base64Bytes";

    //~PUBLIC_METHODS=================================================================================================

    public String getBase64Bytes();
}
