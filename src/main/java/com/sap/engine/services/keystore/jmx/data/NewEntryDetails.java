/*
 * Carries the details for a new entry: a CA view and entry, a target entry name, an algorithm and
 * key size, a validity period, subject RDNs as a two-dimensional string array, and a Boolean flag
 * for storing the certificate entry.
 */
package com.sap.engine.services.keystore.jmx.data;

import java.util.Date;

public interface NewEntryDetails extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_CA_VIEW         = "CAViewName";
    static final String key_CA_ENTRY        = "CAEntryName";
    static final String key_TARGET_NAME     = "TargetEntryName";
    static final String key_ALGORITHM       = "Algorithm";
    static final String key_KEYSIZE         = "KeySize";
    static final String key_VALIDITY        = "ValidityPeriod";
    static final String key_SUBJECT_RDNS    = "SubjectRDNs";
    static final String key_STORE_CERT_FLAG = "StoreCertificateEntryFlag";

    //~PUBLIC_METHODS=================================================================================================

    public String getCAViewName();

    public String getCAEntryName();

    public String getTargetEntryName();

    public String getAlgorithm();

    public Integer getKeySize();

    /**
     * Unlike the other items, the validity period is an array of Date values rather than a single
     * value.
     */
    public Date[] getValidityPeriod();

    public String[][] getSubjectRDNs();

    public Boolean getStoreCertificateEntryFlag();
}
