package com.sap.ip.bi.sdk.dac.result;

/**
 * The columns of the cursors of a data set; {@link #toString()} gives the column name. A member
 * of an axis is described by the member and level columns (read through a dimension cursor), a
 * cell by its value, data type, status and formatted value (read through the data set).
 */
public final class IBICursorColumn
{
    public static final IBICursorColumn MEMBER_NAME = new IBICursorColumn("MEMBER_NAME");

    public static final IBICursorColumn MEMBER_CAPTION = new IBICursorColumn("MEMBER_CAPTION");

    public static final IBICursorColumn MEMBER_UNIQUE_NAME = new IBICursorColumn("MEMBER_UNIQUE_NAME");

    public static final IBICursorColumn DIMENSION_UNIQUE_NAME = new IBICursorColumn("DIMENSION_UNIQUE_NAME");

    public static final IBICursorColumn DESCRIPTION = new IBICursorColumn("DESCRIPTION");

    public static final IBICursorColumn LEVEL_UNIQUE_NAME = new IBICursorColumn("LEVEL_UNIQUE_NAME");

    public static final IBICursorColumn CHILDREN_CARDINALITY = new IBICursorColumn("CHILDREN_CARDINALITY");

    public static final IBICursorColumn MEMBER_DRILLED_DOWN = new IBICursorColumn("MEMBER_DRILLED_DOWN");

    public static final IBICursorColumn LEVEL_NUMBER = new IBICursorColumn("LEVEL_NUMBER");

    public static final IBICursorColumn PARENT_SAME_AS_PROV = new IBICursorColumn("PARENT_SAME_AS_PROV");

    /** The value of a cell; also the suffix of a member property column. */
    public static final IBICursorColumn VALUE = new IBICursorColumn("VALUE");

    public static final IBICursorColumn DATATYPE = new IBICursorColumn("DATATYPE");

    /** The {@link IBICellStatus} of a cell. */
    public static final IBICursorColumn STATUS = new IBICursorColumn("STATUS");

    public static final IBICursorColumn FORMATTED_VALUE = new IBICursorColumn("FORMATTED_VALUE");

    private final String name;

    private IBICursorColumn(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
