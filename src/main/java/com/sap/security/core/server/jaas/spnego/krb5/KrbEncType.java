package com.sap.security.core.server.jaas.spnego.krb5;

/**
 * The Kerberos encryption types (etype numbers of RFC 3961 and its companions) that the tickets
 * and authenticators of an AP-REQ are decrypted with.
 */
public class KrbEncType {

    /**
     * The name of an encryption type, or "unknown" for a number that is not one of them.
     */
    public static String getEncTypeString(int encType) {
        switch (encType) {
            case 3:
                return "des-cbc-md5";
            case 17:
                return "aes128-cts-hmac-sha1-96";
            case 18:
                return "aes256-cts-hmac-sha1-96";
            case 23:
                return "rc4-hmac";
            default:
                return "unknown";
        }
    }
}
