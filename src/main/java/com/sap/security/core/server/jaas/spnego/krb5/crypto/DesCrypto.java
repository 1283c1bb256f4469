package com.sap.security.core.server.jaas.spnego.krb5.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decryption of des-cbc-md5 (etype 3, RFC 3961 6.2.1): DES in CBC mode with a zero IV over an
 * 8 byte confounder, the 16 byte MD5 checksum (computed with zeros in its place) and the padded data.
 */
public class DesCrypto {

    /**
     * @param key the DES key (8 bytes)
     * @param enc the cipher
     * @return the data with its padding, without confounder and checksum
     * @throws GeneralSecurityException if the checksum does not match (a wrong key or altered data)
     */
    public static byte[] decrypt(byte[] key, byte[] enc) throws GeneralSecurityException {
        if (enc.length < 24 || enc.length % 8 != 0) {
            throw new GeneralSecurityException("des-cbc-md5 cipher of wrong length: " + enc.length + " bytes");
        }
        Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(new byte[8]));
        byte[] plain = des.doFinal(enc);
        byte[] checksum = new byte[16];
        System.arraycopy(plain, 8, checksum, 0, 16);
        System.arraycopy(new byte[16], 0, plain, 8, 16);
        if (!MessageDigest.isEqual(checksum, MessageDigest.getInstance("MD5").digest(plain))) {
            throw new GeneralSecurityException("des-cbc-md5 checksum does not match");
        }
        byte[] data = new byte[plain.length - 24];
        System.arraycopy(plain, 24, data, 0, data.length);
        return data;
    }
}
