/*
 * Holds nine string constants whose values are "sdk.samples_" plus a number, spaced in hundreds
 * and tens: 1000, 1100–1130 and 1200–1230.
 */
package com.sap.ip.bi.sdk.localization.sdk.samples;

public class Samples {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Samples() {
    }

    public static final String SDK_SAMPLES_1000 = "sdk.samples_1000";
    public static final String SDK_SAMPLES_1100 = "sdk.samples_1100";
    public static final String SDK_SAMPLES_1110 = "sdk.samples_1110";
    public static final String SDK_SAMPLES_1120 = "sdk.samples_1120";
    public static final String SDK_SAMPLES_1130 = "sdk.samples_1130";
    public static final String SDK_SAMPLES_1200 = "sdk.samples_1200";
    public static final String SDK_SAMPLES_1210 = "sdk.samples_1210";
    public static final String SDK_SAMPLES_1220 = "sdk.samples_1220";
    public static final String SDK_SAMPLES_1230 = "sdk.samples_1230";
}
