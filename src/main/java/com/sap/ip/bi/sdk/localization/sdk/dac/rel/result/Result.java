/*
 * Holds 35 string constants whose values are "sdk.dac.rel.result_" plus a four-digit number, and
 * each field name is that value upper-cased with dots as underscores. They fall into the runs
 * 1000–1005, 2001–2019 (skipping 2003) and 7001–7008, plus single entries 3000, 5001 and 6001.
 * Nothing here holds state, and readers use the fields directly.
 */
package com.sap.ip.bi.sdk.localization.sdk.dac.rel.result;

public class Result {
    /**
     * Being the only constructor and private, it leaves the class with no instances and no outside
     * subclasses.
     */
    private Result()
    { }

    /**
     * The name and value move together: SDK_DAC_REL_RESULT_1004, for example, holds
     * "sdk.dac.rel.result_1004". Renaming one without the other breaks that match.
     */
    public static final String SDK_DAC_REL_RESULT_1000 = "sdk.dac.rel.result_1000";

    public static final String SDK_DAC_REL_RESULT_1001 = "sdk.dac.rel.result_1001";

    public static final String SDK_DAC_REL_RESULT_1002 = "sdk.dac.rel.result_1002";

    public static final String SDK_DAC_REL_RESULT_1003 = "sdk.dac.rel.result_1003";

    public static final String SDK_DAC_REL_RESULT_1004 = "sdk.dac.rel.result_1004";

    public static final String SDK_DAC_REL_RESULT_1005 = "sdk.dac.rel.result_1005";

    public static final String SDK_DAC_REL_RESULT_2001 = "sdk.dac.rel.result_2001";

    public static final String SDK_DAC_REL_RESULT_2002 = "sdk.dac.rel.result_2002";

    /**
     * The sequence goes from 2002 straight to 2004, so no field in this class ends in 2003.
     */
    public static final String SDK_DAC_REL_RESULT_2004 = "sdk.dac.rel.result_2004";

    public static final String SDK_DAC_REL_RESULT_2005 = "sdk.dac.rel.result_2005";

    public static final String SDK_DAC_REL_RESULT_2006 = "sdk.dac.rel.result_2006";

    public static final String SDK_DAC_REL_RESULT_2007 = "sdk.dac.rel.result_2007";

    public static final String SDK_DAC_REL_RESULT_2008 = "sdk.dac.rel.result_2008";

    public static final String SDK_DAC_REL_RESULT_2009 = "sdk.dac.rel.result_2009";

    public static final String SDK_DAC_REL_RESULT_2010 = "sdk.dac.rel.result_2010";

    public static final String SDK_DAC_REL_RESULT_2011 = "sdk.dac.rel.result_2011";

    public static final String SDK_DAC_REL_RESULT_2012 = "sdk.dac.rel.result_2012";

    public static final String SDK_DAC_REL_RESULT_2013 = "sdk.dac.rel.result_2013";

    public static final String SDK_DAC_REL_RESULT_2014 = "sdk.dac.rel.result_2014";

    public static final String SDK_DAC_REL_RESULT_2015 = "sdk.dac.rel.result_2015";

    public static final String SDK_DAC_REL_RESULT_2016 = "sdk.dac.rel.result_2016";

    public static final String SDK_DAC_REL_RESULT_2017 = "sdk.dac.rel.result_2017";

    public static final String SDK_DAC_REL_RESULT_2018 = "sdk.dac.rel.result_2018";

    public static final String SDK_DAC_REL_RESULT_2019 = "sdk.dac.rel.result_2019";

    /**
     * The entries 3000, 5001 and 6001 each stand alone, with no neighbours in their thousand.
     */
    public static final String SDK_DAC_REL_RESULT_3000 = "sdk.dac.rel.result_3000";

    public static final String SDK_DAC_REL_RESULT_5001 = "sdk.dac.rel.result_5001";

    public static final String SDK_DAC_REL_RESULT_6001 = "sdk.dac.rel.result_6001";

    /**
     * 7001–7008 form the last gap-free run. As static final literals, their text is inlined into
     * reading classes at compile time, so callers need recompiling after any change.
     */
    public static final String SDK_DAC_REL_RESULT_7001 = "sdk.dac.rel.result_7001";

    public static final String SDK_DAC_REL_RESULT_7002 = "sdk.dac.rel.result_7002";

    public static final String SDK_DAC_REL_RESULT_7003 = "sdk.dac.rel.result_7003";

    public static final String SDK_DAC_REL_RESULT_7004 = "sdk.dac.rel.result_7004";

    public static final String SDK_DAC_REL_RESULT_7005 = "sdk.dac.rel.result_7005";

    public static final String SDK_DAC_REL_RESULT_7006 = "sdk.dac.rel.result_7006";

    public static final String SDK_DAC_REL_RESULT_7007 = "sdk.dac.rel.result_7007";

    public static final String SDK_DAC_REL_RESULT_7008 = "sdk.dac.rel.result_7008";
}
