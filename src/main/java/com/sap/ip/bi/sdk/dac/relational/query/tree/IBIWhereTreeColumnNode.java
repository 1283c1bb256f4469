/*
 * Predicate bound to one column and the table reference it belongs to.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree;

import org.omg.cwm.resource.relational.Column;

public interface IBIWhereTreeColumnNode extends IBIWhereTreePredicateNode  {
	public String getTableRef();
	public Column getColumn();		
}
