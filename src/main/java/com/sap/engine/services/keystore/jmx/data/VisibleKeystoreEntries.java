/*
 * Response type listing entry aliases as a string array under key_entry_aliases, together with the
 * inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface VisibleKeystoreEntries extends GeneralResponse
{

    //~STATIC_FIELDS==================================================================================================

    static final String key_entry_aliases = "EntryAliases";

    //~PUBLIC_METHODS=================================================================================================

    public String[] getEntryAliases();
}
