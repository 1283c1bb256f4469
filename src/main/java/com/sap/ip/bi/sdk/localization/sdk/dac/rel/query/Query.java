/*
 * Holds 40 string constants whose values are "sdk.dac.rel.query_" followed by a four-digit number,
 * and each field is named by upper-casing its value and turning the dots into underscores. This
 * class shares the simple name Query with the class under the olap package. Code that uses both
 * must fully qualify one of them, but their values never collide because the prefixes differ
 * ("rel" against "olap").
 */
package com.sap.ip.bi.sdk.localization.sdk.dac.rel.query;

public class Query {
    /**
     * The only constructor is private, which blocks instances and outside subclasses, so the
     * fields are reached through the class name alone.
     */
    private Query()
    { }

    /**
     * Numbering here starts at 1001, with no 1000 entry, and values are compile-time constants
     * that javac inlines into reading classes, so editing one means recompiling its callers.
     */
    public static final String SDK_DAC_REL_QUERY_1001 = "sdk.dac.rel.query_1001";

    public static final String SDK_DAC_REL_QUERY_1002 = "sdk.dac.rel.query_1002";

    public static final String SDK_DAC_REL_QUERY_1003 = "sdk.dac.rel.query_1003";

    public static final String SDK_DAC_REL_QUERY_1004 = "sdk.dac.rel.query_1004";

    public static final String SDK_DAC_REL_QUERY_1005 = "sdk.dac.rel.query_1005";

    public static final String SDK_DAC_REL_QUERY_1006 = "sdk.dac.rel.query_1006";

    public static final String SDK_DAC_REL_QUERY_1007 = "sdk.dac.rel.query_1007";

    public static final String SDK_DAC_REL_QUERY_1008 = "sdk.dac.rel.query_1008";

    public static final String SDK_DAC_REL_QUERY_1009 = "sdk.dac.rel.query_1009";

    public static final String SDK_DAC_REL_QUERY_1010 = "sdk.dac.rel.query_1010";

    public static final String SDK_DAC_REL_QUERY_1011 = "sdk.dac.rel.query_1011";

    public static final String SDK_DAC_REL_QUERY_1012 = "sdk.dac.rel.query_1012";

    public static final String SDK_DAC_REL_QUERY_1013 = "sdk.dac.rel.query_1013";

    public static final String SDK_DAC_REL_QUERY_1014 = "sdk.dac.rel.query_1014";

    public static final String SDK_DAC_REL_QUERY_1015 = "sdk.dac.rel.query_1015";

    public static final String SDK_DAC_REL_QUERY_1016 = "sdk.dac.rel.query_1016";

    public static final String SDK_DAC_REL_QUERY_1017 = "sdk.dac.rel.query_1017";

    public static final String SDK_DAC_REL_QUERY_1018 = "sdk.dac.rel.query_1018";

    public static final String SDK_DAC_REL_QUERY_1019 = "sdk.dac.rel.query_1019";

    public static final String SDK_DAC_REL_QUERY_1020 = "sdk.dac.rel.query_1020";

    public static final String SDK_DAC_REL_QUERY_1021 = "sdk.dac.rel.query_1021";

    public static final String SDK_DAC_REL_QUERY_1022 = "sdk.dac.rel.query_1022";

    public static final String SDK_DAC_REL_QUERY_1023 = "sdk.dac.rel.query_1023";

    /**
     * The run 1001–1024 ends here, and the next field is 1027, so no value in this class ends in
     * 1025 or 1026.
     */
    public static final String SDK_DAC_REL_QUERY_1024 = "sdk.dac.rel.query_1024";

    public static final String SDK_DAC_REL_QUERY_1027 = "sdk.dac.rel.query_1027";

    public static final String SDK_DAC_REL_QUERY_1028 = "sdk.dac.rel.query_1028";

    public static final String SDK_DAC_REL_QUERY_1029 = "sdk.dac.rel.query_1029";

    public static final String SDK_DAC_REL_QUERY_1030 = "sdk.dac.rel.query_1030";

    /**
     * A separate block starts at 1100 and runs without gaps through 1108, apart from the 1001–1030
     * run above.
     */
    public static final String SDK_DAC_REL_QUERY_1100 = "sdk.dac.rel.query_1100";

    public static final String SDK_DAC_REL_QUERY_1101 = "sdk.dac.rel.query_1101";

    public static final String SDK_DAC_REL_QUERY_1102 = "sdk.dac.rel.query_1102";

    public static final String SDK_DAC_REL_QUERY_1103 = "sdk.dac.rel.query_1103";

    public static final String SDK_DAC_REL_QUERY_1104 = "sdk.dac.rel.query_1104";

    public static final String SDK_DAC_REL_QUERY_1105 = "sdk.dac.rel.query_1105";

    public static final String SDK_DAC_REL_QUERY_1106 = "sdk.dac.rel.query_1106";

    public static final String SDK_DAC_REL_QUERY_1107 = "sdk.dac.rel.query_1107";

    public static final String SDK_DAC_REL_QUERY_1108 = "sdk.dac.rel.query_1108";

    /**
     * The remaining keys are sparse: 3001–3003 form a short run, then 4001 and 5000 each stand
     * alone.
     */
    public static final String SDK_DAC_REL_QUERY_3001 = "sdk.dac.rel.query_3001";

    public static final String SDK_DAC_REL_QUERY_3002 = "sdk.dac.rel.query_3002";

    public static final String SDK_DAC_REL_QUERY_3003 = "sdk.dac.rel.query_3003";

    public static final String SDK_DAC_REL_QUERY_4001 = "sdk.dac.rel.query_4001";

    public static final String SDK_DAC_REL_QUERY_5000 = "sdk.dac.rel.query_5000";
}
