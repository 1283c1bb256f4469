package com.sap.ip.bi.sdk.dac.connector.relational;

/**
 * Tags and values of the tagged values that the relational connectors put on columns: whether a
 * column is shown, selected or both, and how it is selected. {@link #toString()} gives the text
 * stored.
 */
public final class BIRelationalMetaDataConstants
{
    /** Tag: how a column may be used (display only or select only). */
    public static final BIRelationalMetaDataConstants COLUMN_DISPLAY_TAG = new BIRelationalMetaDataConstants("COLUMN_DISPLAY");

    /** Value of {@link #COLUMN_DISPLAY_TAG}: the column is shown but cannot be selected on. */
    public static final BIRelationalMetaDataConstants DISPLAY_ONLY = new BIRelationalMetaDataConstants("DISPLAY_ONLY");

    /** Value of {@link #COLUMN_DISPLAY_TAG}: the column can be selected on but is not shown. */
    public static final BIRelationalMetaDataConstants SELECT_ONLY = new BIRelationalMetaDataConstants("SELECT_ONLY");

    /** Tag: how a selectable column is selected on. */
    public static final BIRelationalMetaDataConstants COLUMN_SELECTION_TAG = new BIRelationalMetaDataConstants("COLUMN_SELECTION");

    /** Value of {@link #COLUMN_SELECTION_TAG}: by a single value. */
    public static final BIRelationalMetaDataConstants SINGLE_VALUE_SELECTION = new BIRelationalMetaDataConstants("SINGLE_VALUE_SELECTION");

    /** Value of {@link #COLUMN_SELECTION_TAG}: by select options (ranges and patterns). */
    public static final BIRelationalMetaDataConstants SELECT_OPTION_SELECTION = new BIRelationalMetaDataConstants("SELECT_OPTION_SELECTION");

    private final String name;

    private BIRelationalMetaDataConstants(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
