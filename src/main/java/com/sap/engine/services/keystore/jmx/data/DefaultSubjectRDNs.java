/*
 * Response type whose string array is read by getDefaultSubjectRDNs from the item that
 * key_DEFAULT_SUBJECTS_OIDS names, plus the inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface DefaultSubjectRDNs extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_DEFAULT_SUBJECTS_OIDS = "DefaultSubjectRDNs";

    //~PUBLIC_METHODS=================================================================================================

    public String[] getDefaultSubjectRDNs();
}
