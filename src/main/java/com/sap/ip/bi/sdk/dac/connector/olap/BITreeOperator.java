/*
 * Wraps an Integer code for tree navigation operators. The predefined constants use distinct
 * powers of two from 1 to 32, so sums stay unique; for example, CHILDREN plus SELF gives 9.
 */
package com.sap.ip.bi.sdk.dac.connector.olap;

public final class BITreeOperator {
    private final Integer value;

    public BITreeOperator(Integer i) {
        value = i;
    }

    public Integer toInteger() {
        return value;
    }

    /**
     * A null code, which the constructor accepts, prints as "null".
     */
    public String toString() {
        return String.valueOf(value);
    }

    public static final BITreeOperator CHILDREN = new BITreeOperator(new Integer(1));
    public static final BITreeOperator SIBLINGS = new BITreeOperator(new Integer(2));
    public static final BITreeOperator PARENT = new BITreeOperator(new Integer(4));
    public static final BITreeOperator SELF = new BITreeOperator(new Integer(8));
    public static final BITreeOperator DESCENDANTS = new BITreeOperator(new Integer(16));
    public static final BITreeOperator ANCESTORS = new BITreeOperator(new Integer(32));
}
