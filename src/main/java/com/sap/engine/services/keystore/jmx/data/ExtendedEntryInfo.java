/*
 * Response type describing one entry in detail: its string form, type, algorithm, two Date bounds
 * and an expiration status string, each stored under its own key constant, with the inherited
 * exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

import java.util.Date;

public interface ExtendedEntryInfo extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_ENTRY_AS_STRING     = "EntryAsString";
    static final String key_ENTRY_TYPE          = "EntryType";
    static final String key_ENTRY_ALGORITHM     = "EntryAlgorithm";
    static final String key_NOT_BEFORE          = "NotBefore";
    static final String key_NOT_AFTER           = "NotAfter";
    static final String key_EXPIRATION_STATUS   = "ExpirationStatus";

    //~PUBLIC_METHODS=================================================================================================

    public String getEntryAsString();

    public String getEntryType();

    public String getEntryAlgorithm();

    /**
     * The two Date getters are the only items of this type that are not strings.
     */
    public Date getNotBefore();

    public Date getNotAfter();

    public String getExpirationStatus();
}
