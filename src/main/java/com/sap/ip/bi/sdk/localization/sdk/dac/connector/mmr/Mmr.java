/*
 * Names the resource keys of the sdk.dac.connector.mmr message group as constants; the private
 * constructor keeps the class from being instantiated.
 */
package com.sap.ip.bi.sdk.localization.sdk.dac.connector.mmr;

public class Mmr {

    // constants for resource access
    public final static String SDK_DAC_CONNECTOR_MMR_1000 = "sdk.dac.connector.mmr_1000";
    public final static String SDK_DAC_CONNECTOR_MMR_1001 = "sdk.dac.connector.mmr_1001";
    public final static String SDK_DAC_CONNECTOR_MMR_1002 = "sdk.dac.connector.mmr_1002";
    public final static String SDK_DAC_CONNECTOR_MMR_2000 = "sdk.dac.connector.mmr_2000";

    private Mmr() {
    }
}
