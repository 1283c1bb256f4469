package com.sap.ip.bi.sdk.localization.sdk.dac;

/**
 * Holds a resource key constant and is never instantiated.
 */
public class Dac {

    // constants for resource access
    public final static String SDK_DAC_1001 = "sdk.dac_1001";

    private Dac() {
    }
}
