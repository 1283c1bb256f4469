package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants;

/**
 * Define the constant keys for the OdboResourceAdapter.
 *
 */
public class OdboConnectionConstants extends BIConnectionConstants 
{

    /**
     * Private constructor so the set of keys is fixed to the constants below.
     */
    private OdboConnectionConstants( String name )
    {
        super(name);
    }

    /** The connection string */
    static public final OdboConnectionConstants CONNECTION_STRING = new OdboConnectionConstants("ConnString" );

    /** The logon as user id */
    static public final OdboConnectionConstants LOGON_AS_USER_ID = new OdboConnectionConstants("LogonAsUserID" );

    /** The logon as user domain */
    static public final OdboConnectionConstants LOGON_AS_USER_DOMAIN = new OdboConnectionConstants("LogonAsUserDomain" );

    /** The logon as user password */
    static public final OdboConnectionConstants LOGON_AS_USER_PASSWORD = new OdboConnectionConstants("LogonAsUserPassword" );

}
