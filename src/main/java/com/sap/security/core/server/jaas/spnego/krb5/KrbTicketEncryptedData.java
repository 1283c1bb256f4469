/*
 * Decrypts and parses the encrypted part of a Kerberos ticket. Once the parent's decrypt succeeds,
 * it yields the session key, client realm and name, and the ticket times as text and as
 * milliseconds. KrbApReq reads the session key to decrypt the authenticator and the times to check
 * the ticket's validity period.
 */
package com.sap.security.core.server.jaas.spnego.krb5;

import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;
import com.sap.security.core.server.jaas.spnego.util.Utils;

import java.io.IOException;

public class KrbTicketEncryptedData extends KrbEncryptedData {

    private String flags;
    private KrbEncryptionKey key;
    private String crealm;
    private KrbPrincipalName cname;
    private String authtime;
    private long authtimeInMillis;
    private String starttime;
    private long starttimeInMillis;
    private String endtime;
    private long endtimeInMillis;
    private String renew_till;
    private long renew_tillInMillis;

    public KrbTicketEncryptedData(AsnInputStream ais) throws IOException {
        // Key usage 2 is handed to the RC4 and AES decryptors by the parent's decrypt.
        super(ais, 2); // key usage: ticket
    }

    @Override
    protected void parseDecryptedData() throws IOException {
        AsnInputStream ais = new AsnInputStream(decBytes);
        ais = ais.readConstructed(); // EncTicketPart (APPL 3)
        ais = ais.readSequence(); // EncTicketPart (SEQUENCE)

        // Flags are kept as the bit string text and are not interpreted here.
        flags = ais.readContextSpecific().readBitString(); // flags [0] (BIT STRING)

        key = new KrbEncryptionKey(ais.readContextSpecific()); // key [1] (EncryptionKey)

        crealm = ais.readContextSpecific().readString(); // crealm [2] (Realm)

        cname = new KrbPrincipalName(ais.readContextSpecific()); // cname [3] (PrincipalName)

        // transited is skipped unread, but it must still be consumed so the next read lands on
        // authtime.
        ais.skipObjects(1); // transited [4] (TransitedEncoding)

        authtime = ais.readContextSpecific().readGeneralizedTime(); // authtime [5] (KerberosTime)
        // Converted once here so validation compares plain numbers.
        authtimeInMillis = Utils.generalizedTimeStringToData(authtime).getTime();

        // starttime is optional; when absent the text stays null and the millis 0, which is why
        // KrbApReq tests getStartTime for null instead of the millis.
        if (ais.getTag() == 6) { // starttime [6] (KerberosTime, optional)
            starttime = ais.readContextSpecific().readGeneralizedTime();
            starttimeInMillis = Utils.generalizedTimeStringToData(starttime).getTime();
        }

        endtime = ais.readContextSpecific().readGeneralizedTime(); // endtime [7] (KerberosTime)
        endtimeInMillis = Utils.generalizedTimeStringToData(endtime).getTime();

        // renew-till is the last optional field, so the stream may already end after endtime.
        if (ais.available() > 0 && ais.getTag() == 8) { // renew-till [8] (KerberosTime, optional)
            renew_till = ais.readContextSpecific().readGeneralizedTime();
            renew_tillInMillis = Utils.generalizedTimeStringToData(renew_till).getTime();
        }
    }

    public String getFlags() {
        return flags;
    }

    public KrbEncryptionKey getKey() {
        return key;
    }

    public String getClientRealm() {
        return crealm;
    }

    public KrbPrincipalName getClientName() {
        return cname;
    }

    public String getAuthTime() {
        return authtime;
    }

    public long getAuthTimeInMillis() {
        return authtimeInMillis;
    }

    public String getStartTime() {
        return starttime;
    }

    public long getStartTimeInMillis() {
        return starttimeInMillis;
    }

    public String getEndTime() {
        return endtime;
    }

    public long getEndTimeInMillis() {
        return endtimeInMillis;
    }

    public String getRenewTill() {
        return renew_till;
    }

    public long getRenewTillInMillis() {
        return renew_tillInMillis;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        if (parsed) {
            // Drops the parent's closing bracket so the ticket fields appear inside the same
            // block, which is closed again below.
            buf.setLength(buf.length() - 1);
            buf.append("    EncTicketPart [\n");
            buf.append("        flags: ").append(flags).append('\n');
            buf.append("        key: ").append(key).append('\n');
            buf.append("        crealm: ").append(crealm).append('\n');
            buf.append("        cname: ").append(cname).append('\n');
            buf.append("        authtime: ").append(authtime).append('\n');
            if (starttime != null) {
                buf.append("        starttime: ").append(starttime).append('\n');
            }
            buf.append("        endtime: ").append(endtime).append('\n');
            if (renew_till != null) {
                buf.append("        renew-till: ").append(renew_till).append('\n');
            }
            buf.append("    ]\n");
            buf.append("]");
        }
        return buf.toString();
    }
}
