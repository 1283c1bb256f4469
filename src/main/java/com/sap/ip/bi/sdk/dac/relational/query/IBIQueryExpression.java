/*
 * Exposes a query's where tree and its lists of select, table, group-by and order-by references.
 */
package com.sap.ip.bi.sdk.dac.relational.query;

import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTree;

import java.util.List;

public interface IBIQueryExpression {
	IBIWhereTree getWhereTree();
	List getColumnRef();
	List getTableRef();
	List getGroupByRef();
	List getOrderByRef();
}
