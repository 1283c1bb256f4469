/*
 * Parses a Kerberos ticket: version, realm, service principal and the encrypted part, which stays
 * ciphertext until KrbApReq.decrypt opens it. The raw bytes of the whole ticket element are kept
 * for getRawData and toString.
 */
package com.sap.security.core.server.jaas.spnego.krb5;

import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;
import com.sap.security.core.server.jaas.spnego.util.Utils;

import java.io.IOException;
import java.util.Arrays;

public class KrbTicket {

    private int tktVno;
    private String realm;
    private KrbPrincipalName sname;
    private KrbTicketEncryptedData encData;
    private KrbAuthenticator authenticator;
    private byte[] rawData;

    public KrbTicket(AsnInputStream ais) throws IOException {
        // Captured before any read advances the stream, so it covers the whole ticket element.
        rawData = ais.getRawData();

        ais = ais.readConstructed(); // Ticket (APPLICATION 1)
        ais = ais.readSequence(); // Ticket (SEQUENCE)

        tktVno = ais.readContextSpecific().readInteger().intValue(); // tkt-vno [0] (INTEGER)

        realm = ais.readContextSpecific().readString(); // realm [1] (Realm)

        sname = new KrbPrincipalName(ais.readContextSpecific()); // sname [2] (PrincipalName)

        encData = new KrbTicketEncryptedData(ais.readContextSpecific()); // enc-part [3] (EncryptedData)
    }

    public int getTktVno() {
        return tktVno;
    }

    public String getRealm() {
        return realm;
    }

    public KrbPrincipalName getServiceName() {
        return sname;
    }

    public KrbTicketEncryptedData getTicketEncryptedData() {
        return encData;
    }

    public KrbAuthenticator getAuthenticator() {
        return authenticator;
    }

    public byte[] getRawData() {
        // Returns a copy so callers cannot alter the stored bytes.
        return Arrays.copyOf(rawData, rawData.length);
    }

    /**
     * Built on the first toString call and reused, so it reflects the encrypted part as it was
     * then; decrypting later does not change it.
     */
    private String asString = null;

    @Override
    public String toString() {
        if (asString == null) {
            StringBuffer buf = new StringBuffer();
            buf.append("Ticket [").append('\n');
            buf.append("    tkt-vno: ").append(tktVno).append('\n');
            buf.append("    realm: ").append(realm).append('\n');
            buf.append("    sname: ").append(sname).append('\n');
            buf.append("    enc-part: ").append(encData.toString().replace("\n", "\n    ")).append("\n");
            buf.append("    bytes: ").append(Utils.base64Encode(rawData));
            buf.append("]");
            asString = buf.toString();
        }
        return asString;
    }
}
