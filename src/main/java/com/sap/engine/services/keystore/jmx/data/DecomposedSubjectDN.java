/*
 * Response type whose payload is a two-dimensional string array stored under
 * key_DECOMPOSED_SUBJECT, plus the inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface DecomposedSubjectDN extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_DECOMPOSED_SUBJECT = "DecomposedSubject";

    //~PUBLIC_METHODS=================================================================================================

    public String[][] getDecomposedSubject();
}
