/*
 * Exposes the five aggregate instances of BISQLAggregateFunction as interface constants, and
 * declares what each offers: its text, its SQL keyword and a comparison with a String.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql;

import com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLAggregateFunction;

/**
 * Interface that describes the abstraction for a SQL aggregate function.
 *
 */
public interface IBISQLAggregateFunction {

    static final BISQLAggregateFunction SUM = BISQLAggregateFunction.SUM;

    static final BISQLAggregateFunction MIN = BISQLAggregateFunction.MIN;

    static final BISQLAggregateFunction MAX = BISQLAggregateFunction.MAX;

    static final BISQLAggregateFunction AVG = BISQLAggregateFunction.AVG;

    static final BISQLAggregateFunction COUNT = BISQLAggregateFunction.COUNT;

    String toString();

    IBISQLKeyword getKeyword();

    /**
     * Overloads rather than overrides Object.equals, so only an argument typed as String selects
     * this method.
     */
    boolean equals(String what);

}
