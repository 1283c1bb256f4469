/*
 * Groups string keys and numeric codes used to describe SAP variables. It holds a rowset
 * identifier, column-name strings, and three nested classes that give a namespace to the codes for
 * variable type, selection type and entry type. Every member is static, so callers read them
 * without an instance.
 */
package com.sap.ip.bi.sdk.dac.connector.olap;

public class BISAPVariableConstants {
    /**
     * Identifier string for the rowset; the plain strings that follow are keys read alongside it.
     */
    public static String MDSCHEMA_SAP_VARIABLES = "{caff2c30-030d-11d3-8701-00105a18502e}";
    public static String VARIABLE_NAME = "VARIABLE_NAME";
    public static String VARIABLE_CAPTION = "VARIABLE_CAPTION";
    public static String VARIABLE_UID = "VARIABLE_UID";
    public static String VARIABLE_ORDINAL = "VARIABLE_ORDINAL";
    public static String VARIABLE_TYPE = "VARIABLE_TYPE";
    public static String DATA_TYPE = "DATA_TYPE";
    public static String CHARACTER_MAXIMUM_LENGTH = "CHARACTER_MAXIMUM_ LENGTH";
    public static String VARIABLE_PROCESSING_TYPE = "VARIABLE_PROCESSING_TYPE";
    public static String VARIABLE_SELECTION_TYPE = "VARIABLE_SELECTION_TYPE";
    public static String VARIABLE_ENTRY_TYPE = "VARIABLE_ENTRY_TYPE";
    public static String REFERENCE_DIMENSION = "REFERENCE_DIMENSION";
    public static String REFERENCE_HIERARCHY = "REFERENCE_HIERARCHY";
    public static String DEFAULT_LOW = "DEFAULT_LOW";
    public static String DEFAULT_LOW_CAP = "DEFAULT_LOW_CAP";
    public static String DEFAULT_HIGH = "DEFAULT_HIGH";
    public static String DEFAULT_HIGH_CAP = "DEFAULT_HIGH_CAP";

    /**
     * Codes 1 to 3 are declared as short, so an int code read elsewhere compares by widening. For
     * example, 2 == SAP_VAR_TYPE_NUMERIC is true.
     */
    public static class SAPVariableType {
        public static short SAP_VAR_TYPE_MEMBER =1;
        public static short SAP_VAR_TYPE_NUMERIC =2;
        public static short SAP_VAR_TYPE_HIERARCHY =3;
    }

    /**
     * Codes 1 to 3 held as int, so they compare directly with int values without a cast.
     */
    public static class SAPVariableSelectionType {
        public static int SAP_VAR_SEL_TYPE_VALUE = 1;
        public static int SAP_VAR_SEL_TYPE_INTERVAL = 2;
        public static int SAP_VAR_SEL_TYPE_COMPLEX = 3;
    }

    /**
     * Entry codes start at 0, unlike the other two groups, so zero is a real entry type here and
     * not just a field default.
     */
    public static class SAPVariableEntryType {
        public static int SAP_VAR_INPUT_TYPE_OPTIONAL = 0;
        public static int SAP_VAR_INPUT_TYPE_MANDATORY = 1;
        public static int SAP_VAR_INPUT_TYPE_MANDATORY_NOT_INITIAL = 2;
    }
}
