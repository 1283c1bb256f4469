package com.sap.ip.bi.sdk.dac.relational.query.sql;

import com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLSortingOperator;

/**
 * Interface that describes the abstraction for a SQL sorting operator.
 *
 */
public interface IBISQLSortingOperator {

    /**
     * These point to the same instances as BISQLSortingOperator, so identity comparison works
     * through either name.
     */
    static final BISQLSortingOperator ASC = BISQLSortingOperator.ASC;
    static final BISQLSortingOperator DESC = BISQLSortingOperator.DESC;

    String toString();

    IBISQLKeyword getKeyword();

    boolean equals(String what);
}
