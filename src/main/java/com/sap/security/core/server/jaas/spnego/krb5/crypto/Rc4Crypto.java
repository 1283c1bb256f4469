package com.sap.security.core.server.jaas.spnego.krb5.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decryption of rc4-hmac (etype 23, RFC 4757): the cipher is a 16 byte HMAC-MD5 checksum followed
 * by the RC4 encryption of an 8 byte confounder and the data.
 */
public class Rc4Crypto {

    /**
     * @param key the key (16 bytes)
     * @param enc the cipher
     * @param usage the key usage number
     * @return the data, without the confounder
     * @throws GeneralSecurityException if the checksum does not match (a wrong key or altered data)
     */
    public static byte[] decrypt(byte[] key, byte[] enc, int usage) throws GeneralSecurityException {
        if (enc.length < 24) {
            throw new GeneralSecurityException("rc4-hmac cipher too short: " + enc.length + " bytes");
        }
        byte[] t = {(byte) usage, (byte) (usage >>> 8), (byte) (usage >>> 16), (byte) (usage >>> 24)};
        byte[] k1 = hmacMd5(key, t);
        byte[] checksum = new byte[16];
        System.arraycopy(enc, 0, checksum, 0, 16);
        byte[] k3 = hmacMd5(k1, checksum);
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k3, "ARCFOUR"));
        byte[] plain = rc4.doFinal(enc, 16, enc.length - 16);
        if (!MessageDigest.isEqual(checksum, hmacMd5(k1, plain))) {
            throw new GeneralSecurityException("rc4-hmac checksum does not match");
        }
        byte[] data = new byte[plain.length - 8];
        System.arraycopy(plain, 8, data, 0, data.length);
        return data;
    }

    static byte[] hmacMd5(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(key, "HmacMD5"));
        return mac.doFinal(data);
    }
}
