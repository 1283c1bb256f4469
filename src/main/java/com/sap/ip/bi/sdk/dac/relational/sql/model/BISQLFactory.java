/*
 * Builds the objects of a SQL query model (schema items, clauses, conditions, operators and
 * literal values), each bound to one JDBC DatabaseMetaData held by the factory. Every create
 * method passes that same metadata as the first constructor argument of a concrete class and
 * returns the result through its interface type, so callers never name the concrete classes. A
 * query is built bottom up: names and tables, then references to them, then conditions and
 * clauses, and finally a single-row select made from the clauses. The metadata must be non-null
 * when the factory is built, and the create methods do not check their own arguments.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAllColumns;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAvgAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLCountAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLFromClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLGroupByClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLHavingClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLMaxAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLMinAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLOrderByClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLOrderDir;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLOrderItem;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLScalarExpr;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLSelectClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLSingleColumn;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLTableRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLWhereClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLAllColumns;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLAvgAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLColumnRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLCountAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLFromClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLGroupByClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLHavingClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLMaxAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLMinAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLOrderByClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLOrderDir;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLOrderItem;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLSelectClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLSingleColumn;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLTableRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl.BISQLWhereClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLBetweenCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLComparisonCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondExpr;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondFactor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondPrimary;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondTerm;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondTest;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLEqualsOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLEscape;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLGreaterEqualsOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLGreaterThanOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLInCondList;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLInCondSubSelect;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLLessEqualsOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLLessThanOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLLikeCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLNumericValue;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLQuotedValue;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLRowConstructor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLTestForNullCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLBetweenCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLComparisonCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLCondExpr;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLCondFactor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLCondTerm;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLCondTest;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLEqualsOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLEscape;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLGreaterEqualsOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLGreaterThanOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLInCondList;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLInCondSubSelect;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLLessEqualsOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLLessThanOperator;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLLikeCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLNumericValue;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLQuotedValue;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLRowConstructor;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.impl.BISQLTestForNullCond;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLSingleRowSelect;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLCatalog;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumn;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumnQuantifier;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLRangeVar;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLSchema;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLTable;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.impl.BISQLCatalog;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.impl.BISQLColumn;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.impl.BISQLRangeVar;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.impl.BISQLSchema;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.impl.BISQLTable;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;
import java.util.List;

public class BISQLFactory {

	/**
	 * Shared by every object this factory creates. It is set once in the constructor and never
	 * replaced, so all parts of one query see the same database metadata.
	 */
	private final DatabaseMetaData meta;

	/**
	 * Precondition: meta must be non-null. Otherwise a BISQLException is thrown and no factory
	 * exists, so every create method can rely on the field being set.
	 */
	public BISQLFactory(DatabaseMetaData meta) throws BISQLException {
		// Assigning before the check does no harm: when meta is null the constructor throws, so
		// the partly built instance is never returned.
		this.meta = meta;
		if (this.meta == null) {
			// The message uses the locale of IBIConnectionInfo.DEFAULT, not one given by the
			// caller. Its single argument is the null metadata; the cast does not change the
			// array, which holds one null element.
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.connector.jdbc_2000", new Object[]{(DatabaseMetaData) null});
		}
	}
	
	/**
	 * This form gives BISQLSchema only the metadata. The overload below also names a catalog and a
	 * schema.
	 */
	public IBISQLSchema createSchema() throws BISQLException {
		return new BISQLSchema(meta);
	}
	
	/**
	 * Builds a schema qualified by a catalog object from createCatalog and a schema name. The
	 * result can be passed to createTable(IBISQLSchema, String).
	 */
	public IBISQLSchema createSchema(IBISQLCatalog catalog, String schema) throws BISQLException {
		return new BISQLSchema(meta, catalog, schema);
	}
	
	/**
	 * Minimal select with only select and from clauses. The other clauses can be added later
	 * through the setters of IBISQLSingleRowSelect.
	 */
	public IBISQLSingleRowSelect createSingleRowSelect(
			IBISQLSelectClause selectClause, 
			IBISQLFromClause fromClause
	) throws BISQLException {
		return new BISQLSingleRowSelect(meta, selectClause, fromClause);
	}
	
	/**
	 * Argument order is where, group by, order by, then having, so having comes after order by,
	 * unlike SQL text order. Each parameter has its own interface type, so clauses passed in the
	 * wrong positions fail to compile.
	 */
	public IBISQLSingleRowSelect createSingleRowSelect(
			IBISQLSelectClause selectClause, 
			IBISQLFromClause fromClause, 
			IBISQLWhereClause whereClause, 
			IBISQLGroupByClause groupByClause,
			IBISQLOrderByClause orderByClause, 
			IBISQLHavingClause havingClause
	) throws BISQLException {
		return new BISQLSingleRowSelect(meta, selectClause, fromClause, whereClause, groupByClause, orderByClause, havingClause);
	}
	
	/**
	 * The column and both bounds are row constructors, so each is first built with
	 * createRowConstructor from a scalar expression.
	 */
	public IBISQLBetweenCond createBetweenCond(
		IBISQLRowConstructor column, 
		IBISQLRowConstructor lowValue,
		IBISQLRowConstructor highValue
	) throws BISQLException {
		return new BISQLBetweenCond(meta, column, lowValue, highValue);
	}
	
	/**
	 * Wraps one conditional expression from createCondExpr, the same type that createWhereClause
	 * takes.
	 */
	public IBISQLHavingClause createHavingClause(
			IBISQLCondExpr condExpr
	) throws BISQLException {
		return new BISQLHavingClause(meta, condExpr);
	}
	
	/**
	 * Both sides are row constructors, so the left column can be compared with a literal wrapped
	 * as a row constructor or with another column. The operator is typed only as
	 * IBISQLComparisonOperator.
	 */
	public IBISQLComparisonCond createComparisonCond(
			IBISQLRowConstructor column, 
			IBISQLComparisonOperator comparisonOperator,
			IBISQLRowConstructor valueOrColumn
	) throws BISQLException {
		return new BISQLComparisonCond(meta, column, comparisonOperator, valueOrColumn);
	}
	
	/**
	 * Each comparison operator has two forms: one without arguments, and one taking a boolean not
	 * flag that is passed straight to the constructor. The value used when no flag is given is
	 * decided in BISQLLessThanOperator, not here.
	 */
	public IBISQLLessThanOperator createLessThanOperator() throws BISQLException {
		return new BISQLLessThanOperator(meta);
	}
	
	public IBISQLLessThanOperator createLessThanOperator(boolean not) throws BISQLException {
		return new BISQLLessThanOperator(meta, not);
	}
	
	/**
	 * This range variable gets only the metadata. The String overload names it, and either form
	 * can be given to createTableRef or createAllColumns.
	 */
	public IBISQLRangeVar createRangeVar() throws BISQLException {
		return new BISQLRangeVar(meta);
	}
	
	public IBISQLRangeVar createRangeVar(String rangevar) throws BISQLException {
		return new BISQLRangeVar(meta, rangevar);
	}
	
	/**
	 * Builds a like condition without an escape. Use the overload below when an escape character
	 * from createEscape is needed.
	 */
	public IBISQLLikeCond createLikeCond(
			IBISQLRowConstructor column, 
			IBISQLRowConstructor pattern
	) throws BISQLException {
		return new BISQLLikeCond(meta, column, pattern);
	}
	
	public IBISQLLikeCond createLikeCond(
			IBISQLRowConstructor column, 
			IBISQLRowConstructor pattern,
			IBISQLEscape escape
	) throws BISQLException {
		return new BISQLLikeCond(meta, column, pattern, escape);
	}
	
	/**
	 * Builds an empty order by clause. The overload below takes a list of items.
	 */
	public IBISQLOrderByClause createOrderByClause() throws BISQLException {
		return new BISQLOrderByClause(meta);
	}
	
	/**
	 * The list is raw and passed on as is. This factory does not check that its elements are order
	 * items from createOrderItem.
	 */
	public IBISQLOrderByClause createOrderByClause(List orderItem) throws BISQLException {
		return new BISQLOrderByClause(meta, orderItem);
	}
	
	/**
	 * Conditions nest in list levels: createCondExpr takes a list named condTerm, createCondTerm a
	 * list named condFactor, and createCondFactor a single IBISQLCondTest. None of these lists is
	 * type checked here.
	 */
	public IBISQLCondTerm createCondTerm() throws BISQLException {
		return new BISQLCondTerm(meta);
	}
	
	public IBISQLCondTerm createCondTerm(List condFactor) throws BISQLException {
		return new BISQLCondTerm(meta, condFactor);
	}
	
	/**
	 * Builds an order item from a column alone, leaving the direction to BISQLOrderItem. The
	 * overload takes a direction from createOrderDir.
	 */
	public IBISQLOrderItem createOrderItem(IBISQLColumn column) throws BISQLException {
		return new BISQLOrderItem(meta, column);
	}
	
	public IBISQLOrderItem createOrderItem(IBISQLColumn column, IBISQLOrderDir orderDir) throws BISQLException {
		return new BISQLOrderItem(meta, column, orderDir);
	}
	
	public IBISQLCondExpr createCondExpr() throws BISQLException {
		return new BISQLCondExpr(meta);
	}
	
	/**
	 * Top of the condition nesting. The result goes into createWhereClause or createHavingClause.
	 */
	public IBISQLCondExpr createCondExpr(List condTerm) throws BISQLException {
		return new BISQLCondExpr(meta, condTerm);
	}

	public IBISQLCatalog createCatalog() throws BISQLException {
		return new BISQLCatalog(meta);
	}
	
	/**
	 * Builds a named catalog. It becomes the first argument of createSchema(IBISQLCatalog,
	 * String).
	 */
	public IBISQLCatalog createCatalog(String catalog) throws BISQLException {
		return new BISQLCatalog(meta, catalog);
	}
	
	/**
	 * The MAX, AVG, COUNT and MIN factories each take a column reference from createColumnRef, not
	 * a bare IBISQLColumn.
	 */
	public IBISQLMaxAggrFuncRef createMaxAggrFuncRef(IBISQLColumnRef columnRef) throws BISQLException {
		return new BISQLMaxAggrFuncRef(meta, columnRef);
	}
	
	public IBISQLGroupByClause createGroupByClause() throws BISQLException {
		return new BISQLGroupByClause(meta);
	}
	
	/**
	 * The raw list is passed on without checking. Its parameter name points to column references
	 * as elements.
	 */
	public IBISQLGroupByClause createGroupByClause(List columnRef) throws BISQLException {
		return new BISQLGroupByClause(meta, columnRef);
	}
	
	public IBISQLEqualsOperator createEqualsOperator() throws BISQLException {
		return new BISQLEqualsOperator(meta);
	}
	
	/**
	 * Same two forms as the other operators: a not flag given to the constructor, or none.
	 */
	public IBISQLEqualsOperator createEqualsOperator(boolean not) throws BISQLException {
		return new BISQLEqualsOperator(meta, not);
	}
	
	public IBISQLAvgAggrFuncRef createAvgAggrFuncRef(IBISQLColumnRef columnRef) throws BISQLException {
		return new BISQLAvgAggrFuncRef(meta, columnRef);
	}
	
	/**
	 * Takes exactly one conditional expression. To combine several conditions, build them into the
	 * lists of createCondExpr and createCondTerm first.
	 */
	public IBISQLWhereClause createWhereClause(IBISQLCondExpr condExpr) throws BISQLException {
		return new BISQLWhereClause(meta, condExpr);
	}
	
	/**
	 * Builds a column from a bare name. createColumnRef wraps it, and the select, order item and
	 * single column factories also take it.
	 */
	public IBISQLColumn createColumn(String column) throws BISQLException {
		return new BISQLColumn(meta, column);
	}
	
	public IBISQLColumnRef createColumnRef(IBISQLColumn column) throws BISQLException {
		return new BISQLColumnRef(meta, column);
	}
	
	/**
	 * Qualifies the column with an IBISQLColumnQuantifier, which is passed before the column.
	 */
	public IBISQLColumnRef createColumnRef(IBISQLColumnQuantifier columnQuantifier, IBISQLColumn column) 
		throws BISQLException {
		return new BISQLColumnRef(meta, columnQuantifier, column);
	}
	
	public IBISQLCondTest createCondTest(IBISQLCondPrimary condPrimary) throws BISQLException {
		return new BISQLCondTest(meta, condPrimary);
	}
	
	/**
	 * Like the overload above, plus an isNull flag passed straight to BISQLCondTest.
	 */
	public IBISQLCondTest createCondTest(IBISQLCondPrimary condPrimary, boolean isNull) throws BISQLException {
		return new BISQLCondTest(meta, condPrimary, isNull);
	}
	
	public IBISQLSelectClause createSelectClause() throws BISQLException {
		return new BISQLSelectClause(meta);
	}
	
	/**
	 * Raw list of select items, not checked here. The no-argument form builds an empty select
	 * clause.
	 */
	public IBISQLSelectClause createSelectClause(List selectItem) throws BISQLException {
		return new BISQLSelectClause(meta, selectItem);
	}
	
	/**
	 * Takes one row constructor, so the tested column must first be wrapped with
	 * createRowConstructor.
	 */
	public IBISQLTestForNullCond createTestForNullCond(IBISQLRowConstructor rowConstructor) throws BISQLException {
		return new BISQLTestForNullCond(meta, rowConstructor);
	}
	
	public IBISQLSingleColumn createSingleColumn(IBISQLScalarExpr scalarExpr) throws BISQLException {
		return new BISQLSingleColumn(meta, scalarExpr);
	}
	
	/**
	 * The expression comes first and the column second; both are passed to BISQLSingleColumn in
	 * that order.
	 */
	public IBISQLSingleColumn createSingleColumn(IBISQLScalarExpr scalarExpr, IBISQLColumn column) throws BISQLException {
		return new BISQLSingleColumn(meta, scalarExpr, column);
	}
	
	public IBISQLCountAggrFuncRef createCountAggrFuncRef(IBISQLColumnRef columnRef) throws BISQLException {
		return new BISQLCountAggrFuncRef(meta, columnRef);
	}
	
	public IBISQLInCondList createInCondList(IBISQLRowConstructor column) throws BISQLException {
		return new BISQLInCondList(meta, column);
	}
	
	/**
	 * The scalar expressions form the value list. The raw list is not checked, and the overload
	 * above leaves the values out.
	 */
	public IBISQLInCondList createInCondList(IBISQLRowConstructor column, List scalarExpr) throws BISQLException {
		return new BISQLInCondList(meta, column, scalarExpr);
	}
	
	/**
	 * Takes a single-row select from createSingleRowSelect, so one select can be nested inside a
	 * condition of another.
	 */
	public IBISQLInCondSubSelect createInCondSubSelect(IBISQLRowConstructor column, IBISQLSingleRowSelect singleRowSelect) throws BISQLException {
		return new BISQLInCondSubSelect(meta, column, singleRowSelect);
	}
	
	public IBISQLLessEqualsOperator createLessEqualsOperator() throws BISQLException {
		return new BISQLLessEqualsOperator(meta);
	}
	
	public IBISQLLessEqualsOperator createLessEqualsOperator(boolean not) throws BISQLException {
		return new BISQLLessEqualsOperator(meta, not);
	}
	
	public IBISQLQuotedValue createQuotedValue() throws BISQLException {
		return new BISQLQuotedValue(meta);
	}
	
	/**
	 * Accepts any Object. This factory applies no type or null check, so any check on the value
	 * happens in BISQLQuotedValue.
	 */
	public IBISQLQuotedValue createQuotedValue(Object quoted) throws BISQLException {
		return new BISQLQuotedValue(meta, quoted);
	}
	
	public IBISQLOrderDir createOrderDir() throws BISQLException {
		return new BISQLOrderDir(meta);
	}
	
	/**
	 * The ascending flag is passed straight to BISQLOrderDir. The no-argument form leaves the
	 * direction to that class.
	 */
	public IBISQLOrderDir createOrderDir(boolean ascending) throws BISQLException {
		return new BISQLOrderDir(meta, ascending);
	}
	
	public IBISQLTableRef createTableRef(IBISQLTable table) throws BISQLException {
		return new BISQLTableRef(meta, table);
	}
	
	/**
	 * Adds a range variable from createRangeVar to the table reference; the one-argument form
	 * above has none.
	 */
	public IBISQLTableRef createTableRef(IBISQLTable table, IBISQLRangeVar rangeVar) throws BISQLException {
		return new BISQLTableRef(meta, table, rangeVar);
	}
	
	public IBISQLTable createTable(String table) throws BISQLException {
		return new BISQLTable(meta, table);
	}
	
	/**
	 * Qualifies the table with a schema from createSchema. The overload above takes a bare table
	 * name.
	 */
	public IBISQLTable createTable(IBISQLSchema schema, String table) throws BISQLException {
		return new BISQLTable(meta, schema, table);
	}
	
	public IBISQLNumericValue createNumericValue() throws BISQLException {
		return new BISQLNumericValue(meta);
	}
	
	/**
	 * Like createQuotedValue, this accepts any Object unchecked.
	 */
	public IBISQLNumericValue createNumericValue(Object numeric) throws BISQLException {
		return new BISQLNumericValue(meta, numeric);
	}
	
	public IBISQLMinAggrFuncRef createMinAggrFuncRef(IBISQLColumnRef columnRef) throws BISQLException {
		return new BISQLMinAggrFuncRef(meta, columnRef);
	}
	
	public IBISQLEscape createEscape() throws BISQLException {
		return new BISQLEscape(meta);
	}
	
	/**
	 * The escape character is a single char, and the result is given to the three-argument
	 * createLikeCond.
	 */
	public IBISQLEscape createEscape(char escape) throws BISQLException {
		return new BISQLEscape(meta, escape);
	}
	
	/**
	 * Wraps a scalar expression. A row constructor is needed for the between, comparison, like, in
	 * and test-for-null conditions.
	 */
	public IBISQLRowConstructor createRowConstructor(IBISQLScalarExpr scalarExpr) throws BISQLException {
		return new BISQLRowConstructor(meta, scalarExpr);
	}
	
	public IBISQLGreaterThanOperator createGreaterThanOperator() throws BISQLException {
		return new BISQLGreaterThanOperator(meta);
	}
	
	public IBISQLGreaterThanOperator createGreaterThanOperator(boolean not) throws BISQLException {
		return new BISQLGreaterThanOperator(meta, not);
	}
	
	public IBISQLGreaterEqualsOperator createGreaterEqualsOperator() throws BISQLException {
		return new BISQLGreaterEqualsOperator(meta);
	}
	
	/**
	 * Passes the not flag straight to BISQLGreaterEqualsOperator.
	 */
	public IBISQLGreaterEqualsOperator createGreaterEqualsOperator(boolean not) throws BISQLException {
		return new BISQLGreaterEqualsOperator(meta, not);
	}
	
	public IBISQLCondFactor createCondFactor(IBISQLCondTest condTest) throws BISQLException {
		return new BISQLCondFactor(meta, condTest);
	}
	
	/**
	 * Unlike the operator factories, the not flag comes first here, before the condition test.
	 */
	public IBISQLCondFactor createCondFactor(boolean not, IBISQLCondTest condTest) throws BISQLException {
		return new BISQLCondFactor(meta, not, condTest);
	}
	
	public IBISQLFromClause createFromClause() throws BISQLException {
		return new BISQLFromClause(meta);
	}
	
	/**
	 * Raw list passed on without checks; its parameter name points to table references from
	 * createTableRef.
	 */
	public IBISQLFromClause createFromClause(List tableRef) throws BISQLException {
		return new BISQLFromClause(meta, tableRef);
	}
	
	public IBISQLAllColumns createAllColumns() throws BISQLException {
		return new BISQLAllColumns(meta);
	}
	
	/**
	 * Takes a range variable from createRangeVar. The overload above builds all-columns with only
	 * the metadata.
	 */
	public IBISQLAllColumns createAllColumns(IBISQLRangeVar rangeVar) throws BISQLException {
		return new BISQLAllColumns(meta, rangeVar);
	}

}
