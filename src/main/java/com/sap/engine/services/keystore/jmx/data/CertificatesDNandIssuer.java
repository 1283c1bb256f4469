/*
 * Response type whose payload is a two-dimensional string array stored under
 * key_CertificatesDNandIssuer, next to the inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface CertificatesDNandIssuer extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_CertificatesDNandIssuer = "CertificatesDNandIssuer";

    //~PUBLIC_METHODS=================================================================================================

    public String[][] getCertificatesDNandIssuer();
}
