/*
 * Decrypts and parses the authenticator of an AP-REQ. Construction reads only the encrypted
 * envelope through the parent class; the parent's decrypt later calls parseDecryptedData, which
 * fills client realm, name, time and optional fields from the plaintext. Until that succeeds, the
 * getters return null or zero.
 */
package com.sap.security.core.server.jaas.spnego.krb5;

import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;
import com.sap.security.core.server.jaas.spnego.util.Utils;

import java.io.IOException;

public class KrbAuthenticator extends KrbEncryptedData {

    private int vno;
    private String crealm;
    private KrbPrincipalName cname;
    private KrbChecksum cksum;
    private int cusec;
    private String ctime;
    private long ctimeInMillis;
    private KrbEncryptionKey subkey;
    private long seq_number;

    public KrbAuthenticator(AsnInputStream ais) throws IOException {
        // Key usage 11 is handed to the RC4 and AES decryptors by the parent's decrypt.
        super(ais, 11); // key usage: AP-REQ authenticator
    }

    @Override
    protected void parseDecryptedData() throws IOException {
        // decBytes has already been filled by the parent's decrypt before this method runs.
        AsnInputStream ais = new AsnInputStream(decBytes);
        ais = ais.readConstructed(); // Authenticator (APPL 2)
        ais = ais.readSequence(); // Authenticator (SEQUENCE)

        vno = ais.readContextSpecific().readInteger().intValue(); // vno [0] (INTEGER)

        crealm = ais.readContextSpecific().readString(); // crealm [1] (Realm)

        cname = new KrbPrincipalName(ais.readContextSpecific()); // cname [2] (PrincipalName)

        // cksum is optional, so its tag is checked first; reading unconditionally would consume
        // cusec as the checksum.
        if (ais.isContextSpecific() && ais.getTag() == 3) { // cksum [3] (Checksum)
            cksum = new KrbChecksum(ais.readContextSpecific());
        }

        cusec = ais.readContextSpecific().readInteger().intValue(); // cusec [4] (INTEGER)

        ctime = ais.readContextSpecific().readGeneralizedTime(); // ctime [5] (KerberosTime)
        // KrbApReq uses this millisecond value for the clock-skew check; the microseconds stay
        // separate in cusec.
        ctimeInMillis = Utils.generalizedTimeStringToData(ctime).getTime();

        // subkey and seq-number are trailing optional fields, so the stream may already be
        // exhausted here and must be checked before reading a tag.
        if (ais.available() > 0 && ais.getTag() == 6) { // subkey [6] (EncryptionKey)
            subkey = new KrbEncryptionKey(ais.readContextSpecific());
        }

        // Long.MIN_VALUE marks an absent sequence number; toString omits it in that case.
        seq_number = Long.MIN_VALUE;
        if (ais.available() > 0 && ais.getTag() == 7) { // seq-number [7] (UInt32)
            seq_number = ais.readContextSpecific().readInteger().longValue();
        }
    }

    public int getVno() {
        return vno;
    }

    public String getClientRealm() {
        return crealm;
    }

    public KrbPrincipalName getClientName() {
        return cname;
    }

    public String getClientTime() {
        return ctime;
    }

    public long getClientTimeInMillis() {
        return ctimeInMillis;
    }

    public int getClientTimeMicroseconds() {
        return cusec;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        if (parsed) {
            // Removes the parent's closing bracket so the authenticator fields appear inside the
            // same block, which is closed again below.
            buf.setLength(buf.length() - 1);
            buf.append("    Authenticator [\n");
            buf.append("        authenticator-vno: ").append(vno).append('\n');
            buf.append("        crealm: ").append(crealm).append('\n');
            buf.append("        cname: ").append(cname).append('\n');
            if (cksum != null) {
                buf.append("        cksum: ").append(cksum).append('\n');
            }
            buf.append("        cusec: ").append(cusec).append('\n');
            buf.append("        ctime: ").append(ctime).append('\n');
            if (subkey != null) {
                buf.append("        subkey: ").append(subkey).append('\n');
            }
            if (seq_number != Long.MIN_VALUE) {
                buf.append("        seq-number: ").append(seq_number).append('\n');
            }
            buf.append("    ]\n");
            buf.append("]");
        }
        return buf.toString();
    }
}
