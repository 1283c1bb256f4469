/*
 * Select-list entry that adds an optional aggregate function and its own reference string to the
 * column reference.
 */
package com.sap.ip.bi.sdk.dac.relational.query;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLAggregateFunction;

public interface IBIQueryExpressionSelectColumnRef extends IBIQueryExpressionColumnRef {
	IBISQLAggregateFunction getAggr();
	String getColumnRef();
}
