/*
 * Holds the string keys for the top-level sdk group of localized resources, so callers share one
 * spelling of each key; each value is the constant's name in lower case.
 */
package com.sap.ip.bi.sdk.localization.sdk;

public class Sdk {

    // constants for resource access
    public final static String SDK_0000 = "sdk_0000";
    public final static String SDK_1000 = "sdk_1000";
    public final static String SDK_1001 = "sdk_1001";
    public final static String SDK_1002 = "sdk_1002";
    public final static String SDK_1003 = "sdk_1003";
    public final static String SDK_1004 = "sdk_1004";
    public final static String SDK_2000 = "sdk_2000";
    public final static String SDK_3000 = "sdk_3000";
    public final static String SDK_3001 = "sdk_3001";
    public final static String SDK_3002 = "sdk_3002";
    public final static String SDK_4000 = "sdk_4000";

    /**
     * Private so the class only carries constants and is never instantiated.
     */
    private Sdk() {
    }
}
