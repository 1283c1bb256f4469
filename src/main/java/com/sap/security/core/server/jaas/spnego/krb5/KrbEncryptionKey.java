/*
 * Holds a Kerberos key as its type number and raw bytes, parsed from a two-field ASN.1 sequence;
 * KrbApReq uses it as the session key from a decrypted ticket and compares its type with the
 * authenticator's etype.
 */
package com.sap.security.core.server.jaas.spnego.krb5;

import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;

import java.io.IOException;
import java.math.BigInteger;

public class KrbEncryptionKey {

    private int keytype;
    private byte[] keyvalue;

    public KrbEncryptionKey(AsnInputStream ais) throws IOException {
        ais = ais.readSequence(); // EncryptionKey (SEQUENCE)

        keytype = ais.readContextSpecific().readInteger().intValue(); // keytype [0] (INTEGER);

        keyvalue = ais.readContextSpecific().readOctetStringByteArray(); // keyvalue [1] (OCTET STRING);
    }

    public int getKeyType() {
        return keytype;
    }

    public byte[] getKeyValue() {
        return keyvalue;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // The type number is printed together with its name from KrbEncType.
        buf.append("[type: ").append(keytype).append(" (").append(KrbEncType.getEncTypeString(keytype)).append("), ");
        buf.append("value: 0x").append(new BigInteger(1, keyvalue).toString(16)).append("]");
        return buf.toString();
    }
}
