/*
 * Declares push, pop and peek operations for building a WHERE condition tree, plus methods that
 * set, read or clear its root. The push overloads add a column predicate or a logical operator. A
 * column can be compared with nothing, a subquery, another column, one value, two values or a
 * value array. The last methods test the finished tree's form, list its predicates and normalize
 * it.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree;

import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLLogicalOperator;

import java.util.List;

import org.omg.cwm.resource.relational.Column;

public interface IBIWhereTree {
	public void clear();
	public void setRoot(IBIWhereTreeNode binding);
	public IBIWhereTreeNode getRoot();

	public IBIWhereTreeNode pop();
	public IBIWhereTreeNode peek();
	
	public void pushRoot();
	public void popRoot();	
	public void peekRoot();

	public void push(String tableAlias, Column column, IBISQLComparisonOperator oper);
	public void push(String tableAlias, Column column, IBISQLComparisonOperator oper, IBIQuery value);
	public void push(String lhsTableAlias, Column lhsColumn, IBISQLComparisonOperator oper, String rhsTableAlias, Column rhsColumn);
	public void push(String tableAlias, Column column, IBISQLComparisonOperator oper, Object value1, Object value2);	

	public void push(String tableAlias, Column column, IBISQLComparisonOperator oper, Object[] values);	
	public void push(String tableAlias, Column column, IBISQLComparisonOperator oper, Object value);

	/**
	 * These overloads mirror the aliased ones above but take no table alias.
	 */
	public void push(Column column, IBISQLComparisonOperator oper, Object value1, Object value2);
	public void push(Column column, IBISQLComparisonOperator oper, Object[] values);
	public void push(Column column, IBISQLComparisonOperator oper, Object value);

	public void push(Column column, IBISQLComparisonOperator oper);
	public void push(IBISQLLogicalOperator operator);

	public String toString();

	public boolean isInCNF();
	public boolean isInSelectOptions();
	public boolean isInMDX();

	public List getPredicateList();
	
	public void normalize();
}
