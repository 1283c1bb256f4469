/*
 * Holds 33 string constants in four numbered series: 1000–1020, 2000–2004, 3000–3001 and
 * 4000–4004. Each value is its field name in lower case with the four underscores between words
 * turned into dots, so SDK_DAC_OLAP_QUERY_1003 holds "sdk.dac.olap.query_1003". The class keeps no
 * state and computes nothing, and callers read the fields directly.
 */
package com.sap.ip.bi.sdk.localization.sdk.dac.olap.query;

public class Query {
    /**
     * This private constructor is the only one, so the class can't be instantiated or subclassed
     * from outside and serves only as a namespace for its fields.
     */
    private Query()
    { }

    /**
     * Each field is a static final String set from a literal, so javac copies its text into every
     * class that reads it. Callers must be recompiled after a value changes, or they keep the old
     * text.
     */
    public static final String SDK_DAC_OLAP_QUERY_1000 = "sdk.dac.olap.query_1000";

    public static final String SDK_DAC_OLAP_QUERY_1001 = "sdk.dac.olap.query_1001";

    public static final String SDK_DAC_OLAP_QUERY_1002 = "sdk.dac.olap.query_1002";

    public static final String SDK_DAC_OLAP_QUERY_1003 = "sdk.dac.olap.query_1003";

    public static final String SDK_DAC_OLAP_QUERY_1004 = "sdk.dac.olap.query_1004";

    public static final String SDK_DAC_OLAP_QUERY_1005 = "sdk.dac.olap.query_1005";

    public static final String SDK_DAC_OLAP_QUERY_1006 = "sdk.dac.olap.query_1006";

    public static final String SDK_DAC_OLAP_QUERY_1007 = "sdk.dac.olap.query_1007";

    public static final String SDK_DAC_OLAP_QUERY_1008 = "sdk.dac.olap.query_1008";

    public static final String SDK_DAC_OLAP_QUERY_1009 = "sdk.dac.olap.query_1009";

    public static final String SDK_DAC_OLAP_QUERY_1010 = "sdk.dac.olap.query_1010";

    public static final String SDK_DAC_OLAP_QUERY_1011 = "sdk.dac.olap.query_1011";

    public static final String SDK_DAC_OLAP_QUERY_1012 = "sdk.dac.olap.query_1012";

    public static final String SDK_DAC_OLAP_QUERY_1013 = "sdk.dac.olap.query_1013";

    public static final String SDK_DAC_OLAP_QUERY_1014 = "sdk.dac.olap.query_1014";

    public static final String SDK_DAC_OLAP_QUERY_1015 = "sdk.dac.olap.query_1015";

    public static final String SDK_DAC_OLAP_QUERY_1016 = "sdk.dac.olap.query_1016";

    public static final String SDK_DAC_OLAP_QUERY_1017 = "sdk.dac.olap.query_1017";

    public static final String SDK_DAC_OLAP_QUERY_1018 = "sdk.dac.olap.query_1018";

    public static final String SDK_DAC_OLAP_QUERY_1019 = "sdk.dac.olap.query_1019";

    public static final String SDK_DAC_OLAP_QUERY_1020 = "sdk.dac.olap.query_1020";

    /**
     * The 2000 series starts here. In every field, the name's numeric suffix equals the value's
     * suffix, so a key can be matched to its field from either form.
     */
    public static final String SDK_DAC_OLAP_QUERY_2000 = "sdk.dac.olap.query_2000";

    public static final String SDK_DAC_OLAP_QUERY_2001 = "sdk.dac.olap.query_2001";

    public static final String SDK_DAC_OLAP_QUERY_2002 = "sdk.dac.olap.query_2002";

    public static final String SDK_DAC_OLAP_QUERY_2003 = "sdk.dac.olap.query_2003";

    public static final String SDK_DAC_OLAP_QUERY_2004 = "sdk.dac.olap.query_2004";

    public static final String SDK_DAC_OLAP_QUERY_3000 = "sdk.dac.olap.query_3000";

    public static final String SDK_DAC_OLAP_QUERY_3001 = "sdk.dac.olap.query_3001";

    public static final String SDK_DAC_OLAP_QUERY_4000 = "sdk.dac.olap.query_4000";

    public static final String SDK_DAC_OLAP_QUERY_4001 = "sdk.dac.olap.query_4001";

    public static final String SDK_DAC_OLAP_QUERY_4002 = "sdk.dac.olap.query_4002";

    public static final String SDK_DAC_OLAP_QUERY_4003 = "sdk.dac.olap.query_4003";

    public static final String SDK_DAC_OLAP_QUERY_4004 = "sdk.dac.olap.query_4004";
}
