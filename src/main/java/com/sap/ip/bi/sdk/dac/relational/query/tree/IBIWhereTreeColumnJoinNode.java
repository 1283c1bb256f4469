/*
 * Column predicate that compares its column, through an operator, with a second column carrying
 * its own table reference.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;

import org.omg.cwm.resource.relational.Column;

public interface IBIWhereTreeColumnJoinNode extends IBIWhereTreeColumnNode {
	public IBISQLComparisonOperator getOper();
	public Column getOtherColumn();
	public String getOtherTableRef();		
}
