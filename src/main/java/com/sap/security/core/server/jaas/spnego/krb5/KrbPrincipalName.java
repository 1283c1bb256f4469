/*
 * Parses a Kerberos principal name: a numeric name type plus a sequence of strings, joined with
 * "/" into one name. Equality and hash use only the joined name, so principals with different
 * types but the same parts compare equal.
 */
package com.sap.security.core.server.jaas.spnego.krb5;

import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;

import java.io.IOException;

public class KrbPrincipalName {

    private static final String[] TYPE_NAMES = { "NT-UNKNOWN", "NT-PRINCIPAL", "NT-SRV-INST", "NT-SRV-HST",
            "NT-SRV-XHST", "NT-UID" };
    private int type;
    private String name;

    public KrbPrincipalName(AsnInputStream ais) throws IOException {
        ais = ais.readSequence(); // PrincipalName (SEQUENCE)

        type = ais.readContextSpecific().readInteger().intValue(); // name-type [0] (INTEGER)

        readName(ais); // name-string [1] (SEQUENCE OF)
    }

    public int getType() {
        return type;
    }

    public String getTypeString() {
        // Types outside 0 to 5 map to NT-UNKNOWN; e.g. type 10 gives "NT-UNKNOWN".
        if (type >= 0 && type < TYPE_NAMES.length) {
            return TYPE_NAMES[type];
        } else {
            return TYPE_NAMES[0];
        }
    }

    public String getName() {
        return name;
    }

    private void readName(AsnInputStream ais) throws IOException {
        ais = ais.readContextSpecific().readSequence();

        StringBuffer sb = new StringBuffer();
        // Example: parts "HTTP" and "web01" become "HTTP/web01". An empty sequence yields an empty
        // name.
        while (ais.available() > 0) {
            String namePart = ais.readString(); // GeneralString
            sb.append(namePart).append("/");
        }

        // remove last '/'
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        name = sb.toString();
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[type: ").append(getTypeString()).append(", ");
        buf.append("name: ").append(name).append("]");
        return buf.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the joined name only, matching hashCode below.
        KrbPrincipalName principalName = (KrbPrincipalName) obj;
        return name.equals(principalName.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
