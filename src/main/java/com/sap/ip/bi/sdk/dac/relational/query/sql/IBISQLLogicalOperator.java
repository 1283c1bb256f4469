package com.sap.ip.bi.sdk.dac.relational.query.sql;

import com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLLogicalOperator;

/**
 * Interface that describes the abstraction for a SQL expression logical operator.
 *
 */
public interface IBISQLLogicalOperator {

    static final BISQLLogicalOperator NOT = BISQLLogicalOperator.NOT;
    static final BISQLLogicalOperator AND = BISQLLogicalOperator.AND;
    static final BISQLLogicalOperator OR = BISQLLogicalOperator.OR;

    String toString();

    /**
     * True for AND and OR, which take two operands; NOT takes one.
     */
    boolean isBinary();

    IBISQLKeyword getKeyword();

    boolean equals(String what);

}
