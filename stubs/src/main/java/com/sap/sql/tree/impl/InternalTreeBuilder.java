/*
 * Stand-in for the outside SQL layer's (com.sap.sql) builder of statement trees, with the table
 * references, aliases and columns of the layer's own nodes: each create method starts a node,
 * whose setters fill it in and whose build() gives it.
 */
package com.sap.sql.tree.impl;

import com.sap.sql.tree.ComparisonOperator;
import com.sap.sql.tree.ComparisonQuantifier;
import com.sap.sql.tree.JoinedTableOperator;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.QuerySpecification;
import com.sap.sql.tree.RowValue;
import com.sap.sql.tree.RowValueElement;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.SetClause;
import com.sap.sql.tree.SetFunctionType;
import com.sap.sql.tree.SqlTreeBuilder;
import com.sap.sql.tree.ValueExpression;

import java.math.BigDecimal;
import java.util.List;

public class InternalTreeBuilder extends SqlTreeBuilder {

  private static final InternalTreeBuilder INSTANCE = new InternalTreeBuilder();

  public static InternalTreeBuilder getInstance() {
    return INSTANCE;
  }

  public TableAlias createTableAlias(String id, String alias, boolean forceAlias) {
    return new TableAlias(id, alias, forceAlias);
  }

  public AliasedTableReferenceImpl createAliasedTableReference(String tableName) {
    return new AliasedTableReferenceImpl(tableName);
  }

  public AliasedColumnReference createAliasedColumnReference(String columnName) {
    return new AliasedColumnReference(columnName);
  }

  public NeutralCondition createNeutralCondition() {
    return new NeutralCondition();
  }

  public Nodes.StringLiteralNode createStringLiteral(String value) {
    return new Nodes.StringLiteralNode(value);
  }

  public Nodes.IntegerLiteralNode createIntegerLiteral(String value) {
    return new Nodes.IntegerLiteralNode(value);
  }

  public Nodes.IntegerLiteralNode createIntegerLiteral(long value) {
    return new Nodes.IntegerLiteralNode(String.valueOf(value));
  }

  public Nodes.LiteralNode createFloatLiteral(double value) {
    return new Nodes.LiteralNode(String.valueOf(value), String.valueOf(value));
  }

  public Nodes.LiteralNode createBigDecimalLiteral(BigDecimal value) {
    return new Nodes.LiteralNode(value.toString(), value.toString());
  }

  /** The host variable (?) of the statement's parameter at the given position. */
  public Nodes.HostVariable createHostVariable(int position) {
    return new Nodes.HostVariable(position);
  }

  public Nodes.Cast createCastExpression(ValueExpression value) {
    return new Nodes.Cast(value);
  }

  public Nodes.SetFunction createSetFunction(SetFunctionType type, ValueExpression value) {
    return new Nodes.SetFunction(type, value);
  }

  public Nodes.SetFunction createCountAll() {
    return new Nodes.SetFunction(SetFunctionType.COUNT, null);
  }

  public Nodes.NextValue createNextValueExpression(String schemaName, String sequenceName) {
    return new Nodes.NextValue(schemaName, sequenceName);
  }

  public Nodes.RowList createRowValueElementList(RowValueElement... elements) {
    return new Nodes.RowList(elements);
  }

  public Nodes.Comparison createComparisonPredicate(RowValue left, ComparisonOperator operator, RowValue right) {
    return new Nodes.Comparison(left, operator, right);
  }

  public Nodes.QuantifiedComparison createQuantifiedComparisonPredicate(RowValue left, ComparisonOperator operator,
      ComparisonQuantifier quantifier, Query subquery) {
    return new Nodes.QuantifiedComparison(left, operator, quantifier, subquery);
  }

  public Nodes.NullTest createNullPredicate(RowValue value) {
    return new Nodes.NullTest(value);
  }

  public Nodes.InList createInListPredicate(ValueExpression value, ValueExpression... values) {
    return new Nodes.InList(value, values);
  }

  public Nodes.InList createInListPredicate(ValueExpression value, List<? extends ValueExpression> values) {
    return new Nodes.InList(value, values.toArray(new ValueExpression[values.size()]));
  }

  public Nodes.InSubquery createInSubqueryPredicate(RowValue value, Query subquery) {
    return new Nodes.InSubquery(value, subquery);
  }

  public Nodes.Like createLikePredicate(ValueExpression value, ValueExpression pattern) {
    return new Nodes.Like(value, pattern);
  }

  public Nodes.Between createBetweenPredicate(ValueExpression value, ValueExpression lower, ValueExpression upper) {
    return new Nodes.Between(value, lower, upper);
  }

  public Nodes.Exists createExistsPredicate(Query subquery) {
    return new Nodes.Exists(subquery);
  }

  public Nodes.And createBooleanAnd(SearchCondition... operands) {
    return new Nodes.And(operands, " AND ");
  }

  public Nodes.And createBooleanOr(SearchCondition... operands) {
    return new Nodes.And(operands, " OR ");
  }

  public Nodes.Not createBooleanNot(SearchCondition operand) {
    return new Nodes.Not(operand);
  }

  public Nodes.Join createJoinedTable(Query left, JoinedTableOperator operator, Query right) {
    return new Nodes.Join(left, operator, right);
  }

  public Nodes.OneRowTable createOneRowTable() {
    return new Nodes.OneRowTable();
  }

  public Nodes.TableValue createTableValue(ValueExpression... values) {
    return new Nodes.TableValue(values);
  }

  public Nodes.SelectItem createSelectSublist() {
    return new Nodes.SelectItem();
  }

  public Nodes.Select createQuerySpecification(Query... from) {
    return new Nodes.Select(from);
  }

  /** An ORDER BY item by the display (alias) name of a select list item. */
  public Nodes.Sort createSortSpecification(String displayName) {
    return new Nodes.Sort(displayName);
  }

  public Nodes.Sort createSortSpecification(ValueExpression value) {
    return new Nodes.Sort(value);
  }

  public Nodes.Assignment createSetClause(AliasedColumnReference column, RowValue value) {
    return new Nodes.Assignment(column, value);
  }

  public Nodes.SelectStatement createSelectStatement(QuerySpecification query) {
    return new Nodes.SelectStatement(query);
  }

  public Nodes.SelectForUpdate createSelectForUpdateStatement(AliasedTableReferenceImpl table, SearchCondition where) {
    return new Nodes.SelectForUpdate(table, where);
  }

  public Nodes.Update createUpdateStatement(AliasedTableReferenceImpl table, SetClause... set) {
    return new Nodes.Update(table, set);
  }

  public Nodes.Insert createInsertStatement(AliasedTableReferenceImpl table, Query values) {
    return new Nodes.Insert(table, values);
  }

  public Nodes.Delete createDeleteStatement(AliasedTableReferenceImpl table) {
    return new Nodes.Delete(table);
  }

  public String toString() {
    return "InternalTreeBuilder";
  }
}
