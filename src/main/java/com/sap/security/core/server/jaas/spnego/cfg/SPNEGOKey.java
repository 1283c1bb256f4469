package com.sap.security.core.server.jaas.spnego.cfg;

import com.sap.security.core.server.jaas.spnego.util.Utils;

/**
 * A Kerberos key of a SPNEGO realm: its encryption type code, the type's name and the key value as
 * stored in the configuration ("<realm>.key.etype<code>"), Base64 text of the key bytes.
 */
public class SPNEGOKey
{
    private int code;
    private String type;
    private String value;

    public SPNEGOKey( int code, String type, String value )
    {
        this.code = code;
        this.type = type;
        this.value = value;
    }

    public int getCode()
    {
        return code;
    }

    public String getType()
    {
        return type;
    }

    public String getValue()
    {
        return value;
    }

    public byte[] getBytes()
    {
        return Utils.base64Decode( value );
    }

    /**
     * The key value itself is not shown, so the key can be traced.
     */
    public String toString()
    {
        return "etype " + code + " (" + type + ")";
    }
}
