package com.sap.ip.bi.sdk.dac.relational.query.sql;

import com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLComparisonOperator;

/**
 * Interface that describes the abstraction for a SQL comparison operator.
 *
 */
public interface IBISQLComparisonOperator {
    /**
     * The Constant EQUALS.
     */
    static final BISQLComparisonOperator EQUALS = BISQLComparisonOperator.EQUALS;
    /**
     * The Constant NOT_EQUALS.
     */
    static final BISQLComparisonOperator NOT_EQUALS = BISQLComparisonOperator.NOT_EQUALS;
    /**
     * The Constant LESS_EQUALS.
     */
    static final BISQLComparisonOperator LESS_EQUALS = BISQLComparisonOperator.LESS_EQUALS;
    /**
     * The Constant LESS_THAN.
     */
    static final BISQLComparisonOperator LESS_THAN = BISQLComparisonOperator.LESS_THAN;
    /**
     * The Constant GREATER_EQUALS.
     */
    static final BISQLComparisonOperator GREATER_EQUALS = BISQLComparisonOperator.GREATER_EQUALS;
    /**
     * The Constant GREATER_THAN.
     */
    static final BISQLComparisonOperator GREATER_THAN = BISQLComparisonOperator.GREATER_THAN;
    /**
     * The Constant IN.
     */
    static final BISQLComparisonOperator IN = BISQLComparisonOperator.IN;
    /**
     * The Constant LIKE.
     */
    static final BISQLComparisonOperator LIKE = BISQLComparisonOperator.LIKE;
    /**
     * The Constant BETWEEN.
     */
    static final BISQLComparisonOperator BETWEEN = BISQLComparisonOperator.BETWEEN;
    /**
     * The Constant IS_NULL.
     */
    static final BISQLComparisonOperator IS_NULL = BISQLComparisonOperator.IS_NULL;

    static final int MANY = IBISQLComparisonOperator.MANY;

    String toString();

    /**
     * Number of operands the operator expects.
     */
    int argCount();

    IBISQLKeyword getKeyword();

    /**
     * Compares the operator with a string, such as a token read while parsing.
     */
    boolean equals(String what);
}
