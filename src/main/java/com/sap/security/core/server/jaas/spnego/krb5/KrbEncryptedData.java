/*
 * Base for Kerberos encrypted parts. The constructor reads the etype, optional kvno and
 * ciphertext; decrypt picks a cipher by etype, stores the plaintext and then hands it to the
 * subclass's parseDecryptedData. messageType is the key usage number supplied by each subclass.
 */
package com.sap.security.core.server.jaas.spnego.krb5;

import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;
import com.sap.security.core.server.jaas.spnego.krb5.crypto.AesCrypto;
import com.sap.security.core.server.jaas.spnego.krb5.crypto.DesCrypto;
import com.sap.security.core.server.jaas.spnego.krb5.crypto.Rc4Crypto;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.math.BigInteger;

public abstract class KrbEncryptedData {

    private static final Location LOCATION = Location.getLocation(KrbEncryptedData.class);
    private static final String ENC_DATA_ALREADY_DECRYPTED = "EncryptedData is already decrypted";
    protected int encType;
    protected long kvno;
    protected byte[] encBytes;
    protected byte[] decKey;
    protected byte[] decBytes;
    /**
     * Key usage number passed to the RC4 and AES routines; DES decryption does not receive it.
     */
    protected int messageType;

    protected boolean decrypted = false;
    /**
     * If parsing throws, decrypted stays true while parsed stays false, and a further decrypt call
     * is rejected.
     */
    protected boolean parsed = false;

    protected KrbEncryptedData(AsnInputStream ais, int messageType) throws IOException {
        this.messageType = messageType;

        ais = ais.readSequence(); // EncryptedData (SEQUENCE)

        encType = ais.readContextSpecific().readInteger().intValue(); // etype [0] (INTEGER)

        // When kvno is absent it stays 0.
        if (ais.getTag() == 1) { // kvno [1] (INTEGER, optional)
            kvno = ais.readContextSpecific().readInteger().longValue();
        }

        encBytes = ais.readContextSpecific().readOctetStringByteArray(); // cipher [2] (OCTET STRING)
    }

    public int getEncType() {
        return encType;
    }

    public long getKVNo() {
        return kvno;
    }

    public byte[] getEncryptedByteArray() {
        return encBytes;
    }

    public byte[] getDecryptedByteArray() {
        return decBytes;
    }

    public boolean isDecrypted() {
        return decrypted;
    }

    public boolean isParsed() {
        return parsed;
    }

    public void decrypt(byte[] key) throws Exception {
        // Decryption is allowed once per object; a second call throws.
        if (decrypted) {
            LOCATION.errorT(ENC_DATA_ALREADY_DECRYPTED);
            throw new Exception(ENC_DATA_ALREADY_DECRYPTED);
        }

        // A private copy of the key is kept only so toString can show it.
        decKey = new byte[key.length];
        System.arraycopy(key, 0, decKey, 0, key.length);

        // next decrypt with key based on etype
        switch (encType) {
            case 3: // des-cbc-md5
                decBytes = DesCrypto.decrypt(key, encBytes);
                break;
            case 23: // rc4-hmac
                decBytes = Rc4Crypto.decrypt(key, encBytes, messageType);
                break;
            case 17: // aes128-cts-hmac-sha1-96
            case 18: // aes256-cts-hmac-sha1-96
                decBytes = AesCrypto.decrypt(key, encBytes, messageType);
                break;
            default:
                throw new Exception("Unsupported encryption type: " + encType);
        }

        // Set before parsing, so isDecrypted reports true even when the plaintext fails to parse.
        decrypted = true;

        // next parse the resulting byte-array
        parseDecryptedData();

        parsed = true;
    }

    protected abstract void parseDecryptedData() throws IOException;

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("EncryptedData [").append('\n');
        buf.append("    etype: ").append(encType).append(" (").append(KrbEncType.getEncTypeString(encType))
                .append(")\n");
        buf.append("    kvno: ").append(kvno).append('\n');
        buf.append("    cipher: 0x").append(new BigInteger(1, encBytes).toString(16)).append('\n');
        if (decrypted) {
            // Once decrypted, the output also shows the key and plaintext in hex.
            buf.append("    decrypted: [key: 0x").append(new BigInteger(1, decKey).toString(16)).append(", ");
            buf.append("data: 0x").append(new BigInteger(1, decBytes).toString(16)).append("]\n");
        }
        buf.append("]");
        return buf.toString();
    }
}
