/*
 * Collects the resource-key strings of the sdk.dac.connector.rel message group as public
 * constants, so code that looks up localized messages refers to names instead of literals. Each
 * value is the group prefix, an underscore and a four-digit code.
 */
package com.sap.ip.bi.sdk.localization.sdk.dac.connector.rel;

public class Rel {

    /**
     * Private so the class serves only as a constant holder.
     */
    private Rel() {
    }

    // constants for resource access
    public static final String SDK_DAC_CONNECTOR_REL_2000 = "sdk.dac.connector.rel_2000";
    public static final String SDK_DAC_CONNECTOR_REL_2001 = "sdk.dac.connector.rel_2001";
    public static final String SDK_DAC_CONNECTOR_REL_2002 = "sdk.dac.connector.rel_2002";
    public static final String SDK_DAC_CONNECTOR_REL_3000 = "sdk.dac.connector.rel_3000";
    public static final String SDK_DAC_CONNECTOR_REL_3002 = "sdk.dac.connector.rel_3002";
    public static final String SDK_DAC_CONNECTOR_REL_4000 = "sdk.dac.connector.rel_4000";
    public static final String SDK_DAC_CONNECTOR_REL_4002 = "sdk.dac.connector.rel_4002";
    public static final String SDK_DAC_CONNECTOR_REL_4003 = "sdk.dac.connector.rel_4003";
    public static final String SDK_DAC_CONNECTOR_REL_5000 = "sdk.dac.connector.rel_5000";
}
