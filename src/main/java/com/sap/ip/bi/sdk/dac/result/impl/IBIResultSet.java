package com.sap.ip.bi.sdk.dac.result.impl;

/**
 * The connectors' side of a result set: the kind of access it was made for.
 */
public interface IBIResultSet extends com.sap.ip.bi.sdk.dac.result.IBIResultSet
{
    /**
     * The kind of a result set, given when it is made.
     */
    public static final class Type
    {
        /** A result set whose rows may be read in any order. */
        public static final Type UNRESTRICTED = new Type("UNRESTRICTED");

        /** A result set read through the access of its cursors (the cells of a data set). */
        public static final Type ACCESS = new Type("ACCESS");

        private final String name;

        private Type(String name)
        {
            this.name = name;
        }

        public String toString()
        {
            return name;
        }
    }
}
