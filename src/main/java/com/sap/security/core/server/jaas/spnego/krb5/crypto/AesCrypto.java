package com.sap.security.core.server.jaas.spnego.krb5.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decryption of aes128-cts-hmac-sha1-96 and aes256-cts-hmac-sha1-96 (etypes 17 and 18,
 * RFC 3962 over RFC 3961's simplified profile): the cipher is AES in CBC mode with ciphertext
 * stealing (zero IV) under the derived key Ke over a 16 byte confounder and the data, followed by
 * the first 12 bytes of an HMAC-SHA1 of confounder and data under the derived key Ki.
 */
public class AesCrypto {

    private static final int BLOCK = 16;
    private static final int MAC_LENGTH = 12;

    /**
     * @param key the AES key (16 or 32 bytes)
     * @param enc the cipher
     * @param usage the key usage number
     * @return the data, without the confounder
     * @throws GeneralSecurityException if the checksum does not match (a wrong key or altered data)
     */
    public static byte[] decrypt(byte[] key, byte[] enc, int usage) throws GeneralSecurityException {
        if (enc.length < BLOCK + MAC_LENGTH) {
            throw new GeneralSecurityException("aes cipher too short: " + enc.length + " bytes");
        }
        byte[] ke = deriveKey(key, usage, (byte) 0xAA);
        byte[] ki = deriveKey(key, usage, (byte) 0x55);
        byte[] cipher = new byte[enc.length - MAC_LENGTH];
        System.arraycopy(enc, 0, cipher, 0, cipher.length);
        byte[] plain = ctsDecrypt(ke, cipher);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(ki, "HmacSHA1"));
        byte[] expected = new byte[MAC_LENGTH];
        System.arraycopy(mac.doFinal(plain), 0, expected, 0, MAC_LENGTH);
        byte[] checksum = new byte[MAC_LENGTH];
        System.arraycopy(enc, cipher.length, checksum, 0, MAC_LENGTH);
        if (!MessageDigest.isEqual(expected, checksum)) {
            throw new GeneralSecurityException("aes checksum does not match");
        }
        byte[] data = new byte[plain.length - BLOCK];
        System.arraycopy(plain, BLOCK, data, 0, data.length);
        return data;
    }

    /**
     * DK(key, usage | kind) of RFC 3961 5.1: AES encryptions, each of the previous block, starting
     * with the 128-fold of the 5 byte constant, until the key's length is filled.
     */
    static byte[] deriveKey(byte[] key, int usage, byte kind) throws GeneralSecurityException {
        byte[] constant = {(byte) (usage >>> 24), (byte) (usage >>> 16), (byte) (usage >>> 8), (byte) usage, kind};
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] derived = new byte[key.length];
        byte[] block = nfold(constant, BLOCK);
        for (int n = 0; n < derived.length; n += BLOCK) {
            block = aes.doFinal(block);
            System.arraycopy(block, 0, derived, n, Math.min(BLOCK, derived.length - n));
        }
        return derived;
    }

    /**
     * The n-fold of RFC 3961 5.1: the input repeated, each repetition rotated right by 13 bits,
     * to the least common multiple of both lengths, added in blocks of the output length with
     * one's complement addition.
     */
    static byte[] nfold(byte[] in, int outLength) {
        int inLength = in.length;
        int lcm = outLength * inLength / gcd(outLength, inLength);
        int inBits = inLength << 3;
        byte[] out = new byte[outLength];
        int carry = 0;
        for (int i = lcm - 1; i >= 0; i--) {
            // the most significant bit, in the input, of the byte at position i of the repetitions
            int msbit = ((inBits - 1) + ((inBits + 13) * (i / inLength)) + ((inLength - (i % inLength)) << 3)) % inBits;
            int b = ((((in[((inLength - 1) - (msbit >>> 3)) % inLength] & 0xff) << 8)
                    | (in[(inLength - (msbit >>> 3)) % inLength] & 0xff)) >>> ((msbit & 7) + 1)) & 0xff;
            carry += b + (out[i % outLength] & 0xff);
            out[i % outLength] = (byte) carry;
            carry >>>= 8;
        }
        // the end-around carry
        for (int i = outLength - 1; carry != 0 && i >= 0; i--) {
            carry += out[i] & 0xff;
            out[i] = (byte) carry;
            carry >>>= 8;
        }
        return out;
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /**
     * CBC decryption with ciphertext stealing, the last two blocks swapped (RFC 3962 5), zero IV.
     */
    static byte[] ctsDecrypt(byte[] key, byte[] cipher) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] plain = new byte[cipher.length];
        if (cipher.length == BLOCK) {
            return aes.doFinal(cipher);
        }
        int n = (cipher.length + BLOCK - 1) / BLOCK;
        int last = cipher.length - (n - 1) * BLOCK;
        byte[] previous = new byte[BLOCK];
        for (int i = 0; i < n - 2; i++) {
            byte[] d = aes.doFinal(cipher, i * BLOCK, BLOCK);
            for (int j = 0; j < BLOCK; j++) {
                plain[i * BLOCK + j] = (byte) (d[j] ^ previous[j]);
            }
            System.arraycopy(cipher, i * BLOCK, previous, 0, BLOCK);
        }
        // the block sent last but one is the encryption of the last (padded) plain block
        int p = (n - 2) * BLOCK;
        byte[] d = aes.doFinal(cipher, p, BLOCK);
        // the cipher block before it: the stolen head sent last, and the tail from d
        byte[] c = new byte[BLOCK];
        System.arraycopy(cipher, p + BLOCK, c, 0, last);
        System.arraycopy(d, last, c, last, BLOCK - last);
        for (int j = 0; j < last; j++) {
            plain[p + BLOCK + j] = (byte) (d[j] ^ c[j]);
        }
        byte[] e = aes.doFinal(c);
        for (int j = 0; j < BLOCK; j++) {
            plain[p + j] = (byte) (e[j] ^ previous[j]);
        }
        return plain;
    }
}
