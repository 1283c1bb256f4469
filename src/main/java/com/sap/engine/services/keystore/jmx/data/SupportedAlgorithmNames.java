/*
 * Response type listing supported algorithm names as a string array under
 * key_SUPPORTED_ALGORITHMS, plus the inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface SupportedAlgorithmNames extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_SUPPORTED_ALGORITHMS = "SupportedAlgorithmNames";

    //~PUBLIC_METHODS=================================================================================================

    public String[] getSupportedAlgorithmNames();
}
