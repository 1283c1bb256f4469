/*
 * Defines a JAAS callback type with byte codes 1 to 15 naming HTTP data such as headers, cookies,
 * parameters and session attributes; like Callback itself, it declares no methods.
 */
package com.sap.engine.lib.security.http;

import javax.security.auth.callback.Callback;

public interface HttpCallback extends Callback {

    /**
     * Interface fields are implicitly final, so each code is a fixed constant; the values run 1 to
     * 15 with no gaps or repeats.
     */
    public static byte HEADER = 1;
    public static byte COOKIE = 2;
    public static byte REQUEST_PARAMETER = 3;
    public static byte CERTIFICATE = 4;
    public static byte CLIENT_IP = 5;
    public static byte METHOD_TYPE = 6;
    public static byte IS_SECURE = 7;
    public static byte RESPONSE_CODE = 8;
    public static byte BODY = 9;
    public static byte SESSION_ATTRIBUTE = 10;
    public static byte ALL_SESSION_ATTRIBUTES = 11;
    public static byte REMOVE_SESSION_ATTRIBUTE = 12;
    public static byte REQUEST_ATTRIBUTE = 13;
    public static byte SET_HEADER = 14;
    public static byte REMOVE_HEADER = 15;
}
