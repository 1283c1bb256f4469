/*
 * Holds a Kerberos checksum, its type number and raw bytes, read from a two-field ASN.1 sequence;
 * it appears as an optional authenticator field.
 */
package com.sap.security.core.server.jaas.spnego.krb5;

import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;

import java.io.IOException;
import java.math.BigInteger;

public class KrbChecksum {

    private int cksumtype;
    private byte[] checksum;

    public KrbChecksum(AsnInputStream ais) throws IOException {
        ais = ais.readSequence(); // Checksum (SEQUENCE)

        cksumtype = ais.readContextSpecific().readInteger().intValue(); // cksumtype [0] (INTEGER)

        checksum = ais.readContextSpecific().readOctetStringByteArray(); // checksum [1] (OCTET STRING)
    }

    public int getChecksumType() {
        return cksumtype;
    }

    public byte[] getChecksumValue() {
        return checksum;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[type: ").append(cksumtype).append(", ");
        // Signum 1 treats the bytes as unsigned; leading zero bytes disappear from the hex, e.g.
        // {0x00, 0x0A} prints as "a".
        buf.append("value: 0x").append(new BigInteger(1, checksum).toString(16)).append("]");
        return buf.toString();
    }
}
