/*
 * Parses a mechanism token: the constructor opens its outer constructed element, reads an object
 * ID, steps over one element and lets KrbApReq parse what follows, keeping both results for the
 * getters.
 */
package com.sap.security.core.server.jaas.spnego;

import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;
import com.sap.security.core.server.jaas.spnego.krb5.KrbApReq;

import java.io.IOException;

public class MechToken {
    private String objID;
    private KrbApReq krbApReq;

    public MechToken(AsnInputStream ais) throws IOException {
        ais = ais.readConstructed();
        objID = ais.readObjectID();
        // Skips one whole element by its length, whatever its tag, so KrbApReq starts at the next
        // element.
        ais.skipObjects(1);
        krbApReq = new KrbApReq(ais);
    }

    public String getObjectID() {
        return objID;
    }

    public KrbApReq getKrbApReq() {
        return krbApReq;
    }

    //string for debugging purposes
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("Mech Token [\n");
        buf.append("    OID: ").append(objID).append('\n');
        buf.append("    ").append(krbApReq.toString().replace("\n", "\n    ")).append("\n");
        buf.append("]");

        return buf.toString();
    }
}
