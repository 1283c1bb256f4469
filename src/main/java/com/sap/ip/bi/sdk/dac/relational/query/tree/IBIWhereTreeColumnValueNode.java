/*
 * Column predicate that compares the column through an operator with values returned as an array.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;

public interface IBIWhereTreeColumnValueNode extends IBIWhereTreeColumnNode {
	public IBISQLComparisonOperator getOper();
	public Object[] getValue();
}
