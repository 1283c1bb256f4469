/*
 * Column predicate whose comparison operand is a subquery, returned as an IBIQuery together with
 * its operator.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree;

import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;

public interface IBIWhereTreeColumnSubQueryNode extends IBIWhereTreeColumnNode {
	public IBISQLComparisonOperator getOper();
	public IBIQuery getSubSelect();		
}
