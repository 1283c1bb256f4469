/*
 * Turns a relational query expression into one SQL SELECT string, quoting and qualifying names
 * according to the JDBC DatabaseMetaData it is given. getCommandText asks a separate method for
 * each clause in the fixed order select, from, where, group by, order by. Each of those methods
 * returns null when its part of the expression is empty, so that keyword is left out. The where
 * tree is walked recursively, and a subquery node builds a second instance that shares the same
 * connection info and metadata. Identifiers pass through quoteSchema and literal values through
 * quoteLiteral.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpression;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionColumnRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionGroupByRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionOrderByRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionSelectColumnRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionTableRef;
import com.sap.ip.bi.sdk.dac.relational.query.impl.BIQueryExpression;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLAggregateFunction;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLLogicalOperator;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTree;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeAndNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnJoinNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnSubQueryNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnValueNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNotNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeOrNode;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Iterator;

import org.omg.cwm.objectmodel.core.Feature;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

public class BIParseQueryExpression
{
	private static final char		SPACE			= ' ';
	private static final char		COMMA			= ',';
	private static final char		DOUBLE_QUOTE	= '\"';
	private static final char		SINGLE_QUOTE	= '\'';
	private static final char		DOT				= '.';
	private static final char		ASTERISK		= '*';
	private static final char		OPEN_PAREN		= '(';
	private static final char		CLOSE_PAREN		= ')';
	private static final String		SPACE_S			= " ";
	private static final String		COMMA_S			= ", ";
	private static final String		DOUBLE_QUOTE_S	= "\"";
	private static final String		SINGLE_QUOTE_S	= "'";
	private static final String		DOT_S			= ".";
	private static final String		ASTERISK_S		= "*";
	private static final String		EMPTY_S			= "";

	/**
	 * Expression read by every clause method; only the constructor sets it, and it throws rather
	 * than leave it unset.
	 */
	private IBIQueryExpression		expr			= null;

	/**
	 * Driver metadata that decides identifier quoting, whether schema and catalog prefixes are
	 * written, and where the catalog goes.
	 */
	private DatabaseMetaData		meta			= null;

	/**
	 * Supplies the locale for every BIResourceException raised here and is handed on to subquery
	 * parsers.
	 */
	private IBIConnectionInfo		connectionInfo	= IBIConnectionInfo.DEFAULT;

	/**
	 * Requires non-null metadata, a non-null query and an expression of the concrete
	 * BIQueryExpression class; anything else fails with connector_1200. The connection info is
	 * stored before it is asserted, and that error takes its locale from it.
	 */
	public BIParseQueryExpression (IBIConnectionInfo connectionInfo, IBIQuery query, DatabaseMetaData meta) throws BIResourceException
	{
		this.connectionInfo = connectionInfo;

		BIConnectionInfo.assertConnectionInfo (connectionInfo);

		if ((meta != null) && (query != null) && (query.getExpression () instanceof BIQueryExpression))
		{
			this.expr = (BIQueryExpression) query.getExpression ();
			this.meta = meta;
		}
		else
		{
			throw new BIResourceException (connectionInfo.getLocale (), "sdk.dac.connector_1200");
		}
	}

	/**
	 * Joins the clauses with single spaces in SQL order. For select column a.X, table T, no where
	 * root and no group or order refs, the result is SELECT a.X FROM T. With no select columns the
	 * text begins with a space before FROM, because only the select clause is appended without a
	 * leading space.
	 */
	public String getCommandText () throws BIResourceException
	{
		StringBuffer buffer = new StringBuffer ();

		String select = parseSelectClause ();
		if (select != null)
		{
			buffer.append (IBISQLKeyword.SELECT.toString ()).append (SPACE).append (select);
		}

		String from = parseFromClause ();
		if (from != null)
		{
			buffer.append (SPACE).append (IBISQLKeyword.FROM.toString ()).append (SPACE).append (from);
		}

		String where = parseWhereClause ();
		if (where != null)
		{
			buffer.append (SPACE).append (IBISQLKeyword.WHERE.toString ()).append (SPACE).append (where);
		}

		String groupBy = parseGroupByClause ();
		if (groupBy != null)
		{
			buffer.append (SPACE).append (IBISQLKeyword.GROUP_BY.toString ()).append (SPACE).append (groupBy);
		}

		String orderBy = parseOrderByClause ();
		if (orderBy != null)
		{
			buffer.append (SPACE).append (IBISQLKeyword.ORDER_BY.toString ()).append (SPACE).append (orderBy);
		}

		return buffer.toString ();
	}

	/**
	 * Joins the select columns with comma and space; the separator starts empty so the first entry
	 * has no leading comma. Returns null rather than an empty string when there are no columns,
	 * which tells getCommandText to drop SELECT.
	 */
	private String parseSelectClause () throws BIResourceException
	{
		StringBuffer buffer = new StringBuffer ();

		String sep = EMPTY_S;

		for (Iterator i = expr.getColumnRef ().iterator (); i.hasNext ();)
		{
			IBIQueryExpressionSelectColumnRef columnRef = (IBIQueryExpressionSelectColumnRef) i.next ();

			buffer.append (sep).append (parseSelectColumnReference (columnRef));

			sep = COMMA_S;
		}

		if (buffer.length () == 0)
			return null;

		return buffer.toString ();
	}

	/**
	 * Same join-or-null pattern as the select clause, applied to the table references.
	 */
	private String parseFromClause () throws BIResourceException
	{
		StringBuffer buffer = new StringBuffer ();

		String sep = EMPTY_S;

		for (Iterator i = expr.getTableRef ().iterator (); i.hasNext ();)
		{
			IBIQueryExpressionTableRef tableRef = (IBIQueryExpressionTableRef) i.next ();

			buffer.append (sep).append (parseTableReference (tableRef));

			sep = COMMA_S;
		}

		if (buffer.length () == 0)
			return null;

		return buffer.toString ();
	}

	/**
	 * Same join-or-null pattern, over the group-by column references.
	 */
	private String parseGroupByClause () throws BIResourceException
	{
		StringBuffer buffer = new StringBuffer ();

		String sep = EMPTY_S;

		for (Iterator i = expr.getGroupByRef ().iterator (); i.hasNext ();)
		{
			IBIQueryExpressionGroupByRef groupByRef = (IBIQueryExpressionGroupByRef) i.next ();

			buffer.append (sep).append (parseGroupByReference (groupByRef));

			sep = COMMA_S;
		}

		if (buffer.length () == 0)
			return null;

		return buffer.toString ();
	}

	/**
	 * Same join-or-null pattern; each entry carries its own sort direction.
	 */
	private String parseOrderByClause () throws BIResourceException
	{
		StringBuffer buffer = new StringBuffer ();

		String sep = EMPTY_S;

		for (Iterator i = expr.getOrderByRef ().iterator (); i.hasNext ();)
		{
			IBIQueryExpressionOrderByRef orderByRef = (IBIQueryExpressionOrderByRef) i.next ();

			buffer.append (sep).append (parseOrderByReference (orderByRef));

			sep = COMMA_S;
		}

		if (buffer.length () == 0)
			return null;

		return buffer.toString ();
	}

	/**
	 * A tree without a root yields null, so no WHERE keyword is written.
	 */
	private String parseWhereClause () throws BIResourceException
	{
		IBIWhereTree whereTree = expr.getWhereTree ();

		if (whereTree.getRoot () != null)
		{
			String where = parseWhereNode (whereTree.getRoot ());

			return where;
		}

		return null;
	}

	/**
	 * Renders a node recursively. Both sides of AND and OR are parenthesised, so A and (B or C)
	 * becomes (A) AND ((B) OR (C)), and the grouping from the tree is kept regardless of the
	 * database's operator precedence. NOT wraps its single child as NOT (child). A node of any
	 * other type raises query_1019.
	 */
	private String parseWhereNode (IBIWhereTreeNode node) throws BIResourceException
	{
		if (node instanceof IBIWhereTreeNotNode)
		{
			IBIWhereTreeNotNode notNode = (IBIWhereTreeNotNode) node;

			String not = parseWhereNode (notNode.getChild ());

			return new StringBuffer ().append (IBISQLLogicalOperator.NOT.toString ()).append (SPACE).append (OPEN_PAREN).append (not).append (CLOSE_PAREN).toString ();
		}
		else if (node instanceof IBIWhereTreeAndNode)
		{
			IBIWhereTreeAndNode andNode = (IBIWhereTreeAndNode) node;

			String left = parseWhereNode (andNode.getLeft ());
			String right = parseWhereNode (andNode.getRight ());

			return new StringBuffer ().append (OPEN_PAREN).append (left).append (CLOSE_PAREN).append (SPACE).append (IBISQLLogicalOperator.AND.toString ()).append (SPACE)
					.append (OPEN_PAREN).append (right).append (CLOSE_PAREN).toString ();
		}
		else if (node instanceof IBIWhereTreeOrNode)
		{
			IBIWhereTreeOrNode orNode = (IBIWhereTreeOrNode) node;

			String left = parseWhereNode (orNode.getLeft ());
			String right = parseWhereNode (orNode.getRight ());

			return new StringBuffer ().append (OPEN_PAREN).append (left).append (CLOSE_PAREN).append (SPACE).append (IBISQLLogicalOperator.OR.toString ()).append (SPACE)
					.append (OPEN_PAREN).append (right).append (CLOSE_PAREN).toString ();
		}
		else if (node instanceof IBIWhereTreeColumnValueNode)
		{
			return parseWhereColumnValueNode ((IBIWhereTreeColumnValueNode) node);
		}
		else if (node instanceof IBIWhereTreeColumnJoinNode)
		{
			return parseWhereColumnJoinNode ((IBIWhereTreeColumnJoinNode) node);
		}
		else if (node instanceof IBIWhereTreeColumnSubQueryNode)
		{
			return parseWhereColumnSubQueryNode ((IBIWhereTreeColumnSubQueryNode) node);
		}

		throw new BIResourceException (connectionInfo.getLocale (), "sdk.dac.rel.query_1019");
	}

	/**
	 * Chooses the value layout from the operator: BETWEEN reads the first two values, IN lists
	 * every value in parentheses, IS_NULL writes no value, and any other operator writes what
	 * parseColumnValue(Object[]) makes of the whole array.
	 */
	private String parseWhereColumnValueNode (IBIWhereTreeColumnValueNode node) throws BIResourceException
	{
		String column = parseColumnReference (node.getTableRef (), node.getColumn ());

		if (IBISQLComparisonOperator.BETWEEN.equals (node.getOper ()))
		{
			String low = parseColumnValue (node.getValue (), 0);
			String high = parseColumnValue (node.getValue (), 1);

			// For column "T"."A" with values 1 and 5 this yields "T"."A" BETWEEN 1 AND 5.
			return new StringBuffer ().append (column).append (SPACE).append (node.getOper ().toString ()).append (SPACE).append (low).append (SPACE)
					.append (IBISQLKeyword.AND.toString ()).append (SPACE).append (high).toString ();
		}
		else if (IBISQLComparisonOperator.IN.equals (node.getOper ()))
		{
			StringBuffer buffer = new StringBuffer ();
			buffer.append (column).append (SPACE).append (node.getOper ().toString ()).append (SPACE).append (OPEN_PAREN);

			String sep = EMPTY_S;

			Object[] values = node.getValue ();
			// A null value array gives no iterations, leaving the column followed by IN ().
			for (int i = 0; values != null ? i < values.length : false; i++)
			{
				buffer.append (sep).append (parseColumnValue (values, i));
				sep = COMMA_S;
			}

			buffer.append (CLOSE_PAREN);

			return buffer.toString ();
		}
		else if (IBISQLComparisonOperator.IS_NULL.equals (node.getOper ()))
		{
			StringBuffer buffer = new StringBuffer ();
			buffer.append (column).append (SPACE).append (node.getOper ().toString ());
			return buffer.toString ();
		}
		else
		{
			String value = parseColumnValue (node.getValue ());

			return new StringBuffer ().append (column).append (SPACE).append (node.getOper ().toString ()).append (SPACE).append (value).toString ();
		}
	}

	/**
	 * A single value is written as one literal and several as a parenthesised list, so {1, "x"}
	 * becomes (1, 'x'); a null or empty array yields null.
	 */
	private String parseColumnValue (Object[] value)
	{
		if ((value == null) || (value.length == 0))
			return null;

		if (value.length == 1)
			return quoteLiteral (value[0]);

		StringBuffer buffer = new StringBuffer ().append (OPEN_PAREN);

		String sep = EMPTY_S;

		for (int i = 0; i < value.length; i++)
		{
			buffer.append (sep).append (quoteLiteral (value[i]));
			sep = COMMA_S;
		}

		buffer.append (CLOSE_PAREN);

		return buffer.toString ();
	}

	/**
	 * Returns null for a null or empty array without reading index.
	 */
	private String parseColumnValue (Object[] value, int index)
	{
		if ((value == null) || (value.length == 0))
			return null;

		// Numbers are written bare and other values are quoted, so 5 stays 5 and "a" becomes 'a'.
		return quoteLiteral (value[index]);
	}

	/**
	 * Compares two column references with the node's operator, as in "T"."A" = "U"."B"; no literal
	 * is written.
	 */
	private String parseWhereColumnJoinNode (IBIWhereTreeColumnJoinNode node) throws BIResourceException
	{
		String left = parseColumnReference (node.getTableRef (), node.getColumn ());
		String right = parseColumnReference (node.getOtherTableRef (), node.getOtherColumn ());

		return new StringBuffer ().append (left).append (SPACE).append (node.getOper ().toString ()).append (SPACE).append (right).toString ();
	}

	/**
	 * The subquery is synchronized first and then handed to a nested parser built with the same
	 * connection info and metadata. Its full command text is placed in parentheses after the
	 * operator, and errors from the nested parser pass through unchanged.
	 */
	private String parseWhereColumnSubQueryNode (IBIWhereTreeColumnSubQueryNode node) throws BIResourceException
	{
		String column = parseColumnReference (node.getTableRef (), node.getColumn ());

		IBIQuery subQuery = node.getSubSelect ();

		subQuery.synchronize ();

		BIParseQueryExpression subParse = new BIParseQueryExpression (connectionInfo, subQuery, meta);
		String subSelect = subParse.getCommandText ();

		return new StringBuffer ().append (column).append (SPACE).append (node.getOper ().toString ()).append (SPACE).append (OPEN_PAREN).append (subSelect).append (CLOSE_PAREN)
				.toString ();
	}

	/**
	 * Builds the table name with optional qualifiers. The schema is prefixed only when the driver
	 * supports schemas in data manipulation and the name is non-empty. The catalog goes in front
	 * when isCatalogAtStart is true and at the end otherwise, joined with the driver's separator.
	 * With catalog C, separator '.', schema S, table T and quote '"', the result is "C"."S"."T",
	 * and an alias a adds a space and "a". Metadata errors become query_1108.
	 */
	private String parseTableReference (IBIQueryExpressionTableRef tableRef) throws BIResourceException
	{
		StringBuffer buffer = new StringBuffer ();

		Table table = tableRef.getTable ();
		Schema schema = (Schema) table.getNamespace ();
		Catalog catalog = (Catalog) schema.getNamespace ();

		try
		{
			if (meta.supportsSchemasInDataManipulation () && (schema.getName () != null) && (schema.getName ().length () > 0))
			{
				buffer.append (quoteSchema (schema.getName ()));
				buffer.append (DOT);
			}
			buffer.append (quoteSchema (table.getName ()));

			if (meta.supportsCatalogsInDataManipulation () && (catalog.getName () != null) && (catalog.getName ().length () > 0))
			{
				if (meta.isCatalogAtStart ())
				{
					// The separator is inserted first and the catalog then in front of it, so the
					// catalog ends up leading.
					buffer.insert (0, meta.getCatalogSeparator ());
					buffer.insert (0, quoteSchema (catalog.getName ()));
				}
				else
				{
					buffer.append (meta.getCatalogSeparator ());
					buffer.append (quoteSchema (catalog.getName ()));
				}
			}

		}
		catch (SQLException ex)
		{
			throw new BIResourceException (connectionInfo.getLocale (), "sdk.dac.rel.query_1108", ex);
		}

		if (tableRef.getTableRef () != null)
		{
			buffer.append (SPACE).append (quoteSchema (tableRef.getTableRef ()));
		}

		return buffer.toString ();
	}

	private String parseGroupByReference (IBIQueryExpressionGroupByRef groupByRef) throws BIResourceException
	{
		return parseColumnReference (groupByRef);
	}

	/**
	 * Uses the reference's table alias when one is set, otherwise the column's owning table.
	 */
	private String parseColumnReference (IBIQueryExpressionColumnRef columnRef) throws BIResourceException
	{
		return parseColumnReference (columnRef.getTableRef (), columnRef.getColumn ());
	}

	/**
	 * With an alias only alias.column is written, with no schema or catalog. Without one, the
	 * owner table, its schema and its catalog follow the same rules as parseTableReference, so a
	 * catalog that does not go at the start comes after the column name.
	 */
	private String parseColumnReference (String tableRef, Column column) throws BIResourceException
	{
		StringBuffer buffer = new StringBuffer ();

		if (tableRef != null)
		{
			buffer.append (quoteSchema (tableRef)).append (DOT).append (quoteSchema (column.getName ()));
		}
		else
		{
			Table table = (Table) column.getOwner ();
			Schema schema = (Schema) table.getNamespace ();
			Catalog catalog = (Catalog) schema.getNamespace ();

			try
			{
				if (meta.supportsSchemasInDataManipulation () && (schema.getName () != null) && (schema.getName ().length () > 0))
				{
					buffer.append (quoteSchema (schema.getName ()));
					buffer.append (DOT);
				}
				buffer.append (quoteSchema (table.getName ()));
				buffer.append (DOT);
				buffer.append (quoteSchema (column.getName ()));

				if (meta.supportsCatalogsInDataManipulation () && (catalog.getName () != null) && (catalog.getName ().length () > 0))
				{
					if (meta.isCatalogAtStart ())
					{
						buffer.insert (0, meta.getCatalogSeparator ());
						buffer.insert (0, quoteSchema (catalog.getName ()));
					}
					else
					{
						buffer.append (meta.getCatalogSeparator ());
						buffer.append (quoteSchema (catalog.getName ()));
					}
				}

			}
			catch (SQLException ex)
			{
				throw new BIResourceException (connectionInfo.getLocale (), "sdk.dac.rel.query_1108", ex);
			}
		}

		return buffer.toString ();
	}

	/**
	 * COUNT without a column renders as COUNT(*), or COUNT("a".*) with a table alias; the COUNT
	 * check compares by reference with the shared constant. Otherwise the column reference is
	 * wrapped in the aggregate when one is set: inserting the paren and then the name at index 0
	 * turns "T"."A" into SUM("T"."A"). A column alias is appended last with AS.
	 */
	private String parseSelectColumnReference (IBIQueryExpressionSelectColumnRef columnRef) throws BIResourceException
	{
		StringBuffer buffer = new StringBuffer ();

		if ((columnRef.getAggr () == IBISQLAggregateFunction.COUNT) && (columnRef.getColumn () == null))
		{
			buffer.append (columnRef.getAggr ().toString ()).append (OPEN_PAREN);
			if (columnRef.getTableRef () != null)
			{
				buffer.append (quoteSchema (columnRef.getTableRef ())).append (DOT);
			}
			buffer.append (ASTERISK).append (CLOSE_PAREN);
		}
		else
		{
			buffer.append (parseColumnReference (columnRef));

			if (columnRef.getAggr () != null)
			{
				buffer.insert (0, OPEN_PAREN).insert (0, columnRef.getAggr ().toString ()).append (CLOSE_PAREN);
			}
		}

		if (columnRef.getColumnRef () != null)
		{
			buffer.append (SPACE).append (IBISQLKeyword.AS.toString ()).append (SPACE).append (quoteSchema (columnRef.getColumnRef ()));
		}

		return buffer.toString ();
	}

	/**
	 * Each key is followed by ASC or DESC, so the direction is always written explicitly.
	 */
	private String parseOrderByReference (IBIQueryExpressionOrderByRef orderByRef) throws BIResourceException
	{
		StringBuffer buffer = new StringBuffer ();

		buffer.append (parseColumnReference (orderByRef));

		if (orderByRef.isAscending ())
		{
			buffer.append (SPACE).append (IBISQLKeyword.ASC);
		}
		else
		{
			buffer.append (SPACE).append (IBISQLKeyword.DESC);
		}

		return buffer.toString ();
	}

	/**
	 * Wraps a name in the driver's identifier quote string. If the driver returns null or the
	 * lookup throws, the name comes back unquoted.
	 */
	private String quoteSchema (String name)
	{
		try
		{
			String quote = meta.getIdentifierQuoteString ();
			if (quote == null)
				return name;
			return new StringBuffer ().append (quote).append (name).append (quote).toString ();
		}
		catch (SQLException ex)
		{
			return name;
		}
	}

	/**
	 * Any Number subclass is written through its own toString, so 2.5 stays 2.5. Other objects are
	 * quoted from their toString text, so O'Neil becomes 'O''Neil'.
	 */
	private String quoteLiteral (Object value)
	{
		if (value instanceof Number)
			return value.toString ();

		// embedded single quotes are doubled so the literal stays closed
		return new StringBuffer ().append (SINGLE_QUOTE_S).append (value.toString ().replace (SINGLE_QUOTE_S, SINGLE_QUOTE_S + SINGLE_QUOTE_S)).append (SINGLE_QUOTE_S).toString ();
	}
}
