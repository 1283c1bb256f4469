/*
 * Mutable container for a structured query: a select list, tables, group-by entries and order-by
 * entries, each kept as an ordered list of reference objects, plus one where tree. The convenience
 * overloads funnel into one full-argument method per list, which wraps its arguments in a private
 * reference class. Omitted table references, aggregates and column references become null, and an
 * omitted sort direction becomes ASC. The getters return the lists themselves, so callers see and
 * can change the live state, and clear empties every list and drops the where tree.
 */
package com.sap.ip.bi.sdk.dac.relational.query.impl;

import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpression;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionColumnRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionGroupByRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionOrderByRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionSelectColumnRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionTableRef;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLAggregateFunction;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLSortingOperator;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTree;

import java.util.ArrayList;
import java.util.List;

import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.Table;

public class BIQueryExpression
 implements IBIQueryExpression {
	/**
	 * Select entry without setters; its table reference, aggregate and column reference are null
	 * when the overload used omits them.
	 */
	private class ColumnRef
	 implements IBIQueryExpressionSelectColumnRef {
	 	private Column column = null;
	 	private String tableRef = null;
	 	private IBISQLAggregateFunction aggr = null;
	 	private String columnRef = null;
	 	
	 	public ColumnRef( String tableRef, Column column, IBISQLAggregateFunction aggr, String columnRef ) {
	 		this.column = column;
	 		this.tableRef = tableRef;
	 		this.aggr = aggr;
	 	    this.columnRef = columnRef;
	 	}
	 	
		/**
		 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionSelectColumnRef#getAggr()
		 */
		public IBISQLAggregateFunction getAggr() {
			return aggr;
		}
		/**
		 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionColumnRef#getColumn()
		 */
		public Column getColumn() {
			return column;
		}
		/**
		 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionSelectColumnRef#getColumnRef()
		 */
		public String getColumnRef() {
			return columnRef;
		}
		/**
		 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionColumnRef#getTableRef()
		 */
		public String getTableRef() {
			return tableRef;
		}
	}

	/**
	 * The constructor takes the table before its reference string, which is the reverse of the
	 * argument order of addTable(String, Table).
	 */
	private class TableRef
	 implements IBIQueryExpressionTableRef {
	 	private Table table = null;
	 	private String tableRef = null;
	 	
	 	public TableRef( Table table, String tableRef ) {
	 		this.table = table;
	 		this.tableRef = tableRef;
	 	}
	 	
	 	
		/**
		 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionTableRef#getTable()
		 */
		public Table getTable() {
			return table;
		}

		/**
		 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionTableRef#getTableRef()
		 */
		public String getTableRef() {
			return tableRef;
		}
	}

	/**
	 * Group-by entry; addGroupBy(Column) creates it with a null table reference.
	 */
	private class GroupByRef
	 implements IBIQueryExpressionGroupByRef {
	 	private String tableRef = null;
	 	private Column column = null;
	 	
	 	public GroupByRef( String tableRef, Column column ) {
	 		this.tableRef = tableRef;
	 		this.column = column;
	 	}

		/**
		 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionColumnRef#getColumn()
		 */
		public Column getColumn() {
			return column;
		}

		/**
		 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionColumnRef#getTableRef()
		 */
		public String getTableRef() {
			return tableRef;
		}
	}

	private class OrderByRef
	 implements IBIQueryExpressionOrderByRef {
	 	private String tableRef = null;
	 	private Column column = null;
	 	/**
	 	 * The ASC default applies only to the two-argument constructor; the three-argument
	 	 * constructor stores whatever is passed, including null.
	 	 */
	 	private IBISQLSortingOperator direction = IBISQLSortingOperator.ASC;
	 	
	 	public OrderByRef( String tableRef, Column column, IBISQLSortingOperator direction ) {
	 		this.tableRef = tableRef;
	 		this.column = column;
	 		this.direction = direction;
	 	}
	 	public OrderByRef( String tableRef, Column column ) {
	 		this.tableRef = tableRef;
	 		this.column = column;
	 	}

		/**
		 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionColumnRef#getColumn()
		 */
		public Column getColumn() {
			return column;
		}

		/**
		 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionColumnRef#getTableRef()
		 */
		public String getTableRef() {
			return tableRef;
		}

		/**
		 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionOrderByRef#isAscending()
		 */
		public boolean isAscending() {
			// Any value other than DESC counts as ascending: ASC gives true, and so does a null
			// direction.
			return direction != IBISQLSortingOperator.DESC;
		}
	}
 
	/**
	 * Besides ColumnRef entries, this list also holds any IBIQueryExpressionColumnRef passed to
	 * addColumn(IBIQueryExpressionColumnRef). Its elements therefore need not implement the select
	 * subtype.
	 */
	private List columnRef = new ArrayList();
 	private List tableRef = new ArrayList();
 	private List groupByRef = new ArrayList();
 	private List orderByRef = new ArrayList();
 	/**
 	 * A null tree means there is no where condition; clear resets it to null.
 	 */
 	private IBIWhereTree where = null;
 	
 	/**
 	 * Empties the lists in place, so any list a getter handed out earlier becomes empty as well.
 	 */
 	public void clear() {
 		columnRef.clear();
 		tableRef.clear();
 		groupByRef.clear();
 		orderByRef.clear();
 		where = null;
 	} 	
 	/**
 	 * Adds the caller's object as is. This is the only way to put a plain, non-select column
 	 * reference into the select list.
 	 */
 	public void addColumn( IBIQueryExpressionColumnRef columnRef ) {
 	    this.columnRef.add( columnRef );
 	}
 	/**
 	 * All other addColumn overloads end here. Example: addColumn(col, "c1") calls addColumn(null,
 	 * col, null, "c1"), which stores a ColumnRef with a null table reference and a null aggregate.
 	 */
 	public void addColumn( String tableRef, Column column, IBISQLAggregateFunction aggr, String columnRef ) {
 	    this.columnRef.add( new ColumnRef( tableRef, column, aggr, columnRef ) );
 	}
 	public void addColumn( String tableRef, Column column, IBISQLAggregateFunction aggr ) {
 	    addColumn( tableRef, column, aggr, null );
 	}
 	public void addColumn( String tableRef, Column column, String columnRef ) {
 	    addColumn( tableRef, column, null, columnRef );
 	}
 	public void addColumn( String tableRef, Column column ) {
 	    addColumn( tableRef, column, null, null );
 	}
 	public void addColumn( Column column, IBISQLAggregateFunction aggr, String columnRef ) {
 	    addColumn( null, column, aggr, columnRef );
 	}
 	public void addColumn( Column column, IBISQLAggregateFunction aggr ) {
 	    addColumn( null, column, aggr, null );
 	}
 	public void addColumn( Column column, String columnRef ) {
 	    addColumn( null, column, null, columnRef );
 	}
 	public void addColumn( Column column ) {
 	    addColumn( null, column, null, null );
 	}
 	/**
 	 * Reference strings are not checked for duplicates, so adding the same table twice gives two
 	 * entries.
 	 */
 	public void addTable( IBIQueryExpressionTableRef tableRef ) {
	 	this.tableRef.add( tableRef );
 	}
 	/**
 	 * Swaps the argument order to match the TableRef constructor.
 	 */
 	public void addTable( String tableRef, Table table ) {
	 	this.tableRef.add( new TableRef( table, tableRef ) );
 	}
 	public void addTable( Table table ) {
 		addTable( null, table );
 	}
 	public void addGroupBy( IBIQueryExpressionGroupByRef groupByRef ) {
	 	this.groupByRef.add( groupByRef );
 	}
 	public void addGroupBy( String tableRef, Column column ) {
 		groupByRef.add( new GroupByRef( tableRef, column ) );
 	}
 	public void addGroupBy( Column column ) {
 		addGroupBy( null, column );
 	}
 	public void addOrderBy( IBIQueryExpressionOrderByRef orderByRef ) {
	 	this.orderByRef.add( orderByRef );
 	}
 	/**
 	 * Every addOrderBy overload ends here with an explicit direction, so the two-argument
 	 * OrderByRef constructor is never reached. A null direction is stored as given and later reads
 	 * as ascending.
 	 */
 	public void addOrderBy( String tableRef, Column column, IBISQLSortingOperator direction ) {
 		orderByRef.add( new OrderByRef( tableRef, column, direction ) );
 	}
 	public void addOrderBy( String tableRef, Column column ) {
 		addOrderBy( tableRef, column, IBISQLSortingOperator.ASC );
 	}
 	public void addOrderBy( Column column, IBISQLSortingOperator direction ) {
 		addOrderBy( null, column, direction );
 	}
 	public void addOrderBy( Column column ) {
 		addOrderBy( null, column, IBISQLSortingOperator.ASC  );
 	}
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpression#getWhereTree()
	 */
	public IBIWhereTree getWhereTree() {
		return where;
	}
	/**
	 * Replaces any existing tree; passing null removes the where condition.
	 */
	public void setWhereTree( IBIWhereTree where ) {
		this.where = where;
	}
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpression#getColumnRef()
	 */
	public List getColumnRef() {
		// Returns the live raw list in insertion order, not a copy.
		return columnRef;
	}
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpression#getTableRef()
	 */
	public List getTableRef() {
		return tableRef;
	}
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpression#getGroupByRef()
	 */
	public List getGroupByRef() {
		return groupByRef;
	}
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpression#getOrderByRef()
	 */
	public List getOrderByRef() {
		return orderByRef;
	}
}
