package com.sap.security.core.server.jaas.spnego.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helpers of the SPNEGO login: Base64 and the Kerberos time format.
 */
public class Utils {

    public static String base64Encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] base64Decode(String data) {
        return Base64.getDecoder().decode(data);
    }

    /**
     * The date of a KerberosTime, a GeneralizedTime in UTC without fractions of a second
     * (yyyyMMddHHmmss'Z', RFC 4120 5.2.3).
     */
    public static Date generalizedTimeStringToData(String time) throws java.io.IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            throw new java.io.IOException("Invalid KerberosTime: " + time);
        }
    }
}
