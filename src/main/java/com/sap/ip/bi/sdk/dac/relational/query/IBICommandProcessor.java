/*
 * Declares the operations for building a relational query step by step: select columns (optionally
 * aggregated), row counts, tables, grouping, ordering, and a where condition assembled by pushing
 * comparisons and logical operators, then running it to a JDBC ResultSet. BIQuery hands out one
 * lazily created instance and calls its synchronize before each execute. Every operation can
 * report failure as BIResourceException.
 */
package com.sap.ip.bi.sdk.dac.relational.query;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLAggregateFunction;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLLogicalOperator;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.sql.ResultSet;
import java.util.List;

import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.Table;

public interface IBICommandProcessor {
	void clear() throws BIResourceException;
	/**
	 * BIQuery.synchronize calls this, and so does BIQuery.execute before delegating to the
	 * connection. Neither calls it until a processor has been created through getCommandProcessor.
	 */
	void synchronize() throws BIResourceException;
	String addColumn(Column column) throws BIResourceException;
	String addColumn(Column column, String columnRef) throws BIResourceException;
	String addColumn(Column column, String tableRef, String columnRef) throws BIResourceException;
	/**
	 * This is the only column overload that takes an aggregate function; the others take just the
	 * column plus optional table and column reference strings.
	 */
	String addColumn(Column column, String tableRef, IBISQLAggregateFunction aggr, String columnRef) throws BIResourceException;
	String addRowCount(String tableRef) throws BIResourceException;
	String addRowCount(String tableRef, String columnRef) throws BIResourceException;
	void addGroupBy(Column column, String tableRef) throws BIResourceException;
	void addOrderBy(Column column, String tableRef) throws BIResourceException;
	void addOrderBy(Column column, String tableRef, boolean ascending) throws BIResourceException;
	String addTable(Table table) throws BIResourceException;
	String addTable(Table table, String tableRef) throws BIResourceException;
	ResultSet execute() throws BIResourceException;
	void initialize() throws BIResourceException;
	/**
	 * The comparison overloads differ only in the right-hand side: a single value, none at all, an
	 * array or List of values, a subquery, or a column under another table reference.
	 */
	void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator operator, Object value) throws BIResourceException;
	void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator operator) throws BIResourceException;
	void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator operator, Object[] values) throws BIResourceException;
	void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator operator, List values) throws BIResourceException;
	void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator operator, IBIQuery query) throws BIResourceException;
	void pushWhereComparison(String tableRef, Column column, IBISQLComparisonOperator operator, String otherTableRef, Column otherColumn) throws BIResourceException;
	void pushWhereLogicalOperator(IBISQLLogicalOperator operator) throws BIResourceException;
	void removeColumn(String columnRef) throws BIResourceException;
	void removeTable(String tableRef) throws BIResourceException;
	void removeWhereCondition() throws BIResourceException;
}
