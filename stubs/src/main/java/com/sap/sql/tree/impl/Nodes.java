/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: its nodes, each built by
 * SqlTreeBuilder/InternalTreeBuilder (the setters fill it in, build() gives it) and written as
 * standard SQL text that PostgreSQL runs.
 */
package com.sap.sql.tree.impl;

import com.sap.sql.tree.BooleanAnd;
import com.sap.sql.tree.CastExpression;
import com.sap.sql.tree.ComparisonOperator;
import com.sap.sql.tree.ComparisonPredicate;
import com.sap.sql.tree.ComparisonQuantifier;
import com.sap.sql.tree.InListPredicate;
import com.sap.sql.tree.IntegerLiteral;
import com.sap.sql.tree.JoinedTable;
import com.sap.sql.tree.JoinedTableOperator;
import com.sap.sql.tree.Literal;
import com.sap.sql.tree.NullPredicate;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.QuerySpecification;
import com.sap.sql.tree.RowValue;
import com.sap.sql.tree.RowValueElement;
import com.sap.sql.tree.RowValueElementList;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.SelectSublist;
import com.sap.sql.tree.SetClause;
import com.sap.sql.tree.SetFunctionType;
import com.sap.sql.tree.SortSpecification;
import com.sap.sql.tree.StringLiteral;
import com.sap.sql.tree.ValueExpression;

import java.math.BigDecimal;
import java.sql.Types;

public final class Nodes {

  private Nodes() {
  }

  // ---- values ----

  public static class LiteralNode extends Node implements Literal {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final String text;
    private final String value;

    LiteralNode(String text, String value) {
      this.text = text;
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    public LiteralNode build() {
      return this;
    }

    void render(StringBuilder sb) {
      sb.append(text);
    }
  }

  public static class StringLiteralNode extends LiteralNode implements StringLiteral {
    StringLiteralNode(String value) {
      super("'" + value.replace("'", "''") + "'", value);
    }

    public StringLiteralNode build() {
      return this;
    }
  }

  public static class IntegerLiteralNode extends LiteralNode implements IntegerLiteral {
    IntegerLiteralNode(String value) {
      super(new java.math.BigInteger(value.trim()).toString(), value.trim());
    }

    public IntegerLiteralNode build() {
      return this;
    }
  }

  public static class HostVariable extends Node implements ValueExpression {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final int position;

    HostVariable(int position) {
      this.position = position;
    }

    public int getPosition() {
      return position;
    }

    public HostVariable build() {
      return this;
    }

    void render(StringBuilder sb) {
      sb.append('?');
    }
  }

  public static class Cast extends Node implements CastExpression {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final ValueExpression value;
    private int jdbcType = Types.VARCHAR;

    Cast(ValueExpression value) {
      this.value = value;
    }

    public Cast setType(int jdbcType) {
      this.jdbcType = jdbcType;
      return this;
    }

    public Cast build() {
      return this;
    }

    Object[] children() {
      return new Object[] {value};
    }

    void render(StringBuilder sb) {
      sb.append("CAST(");
      render(sb, value);
      sb.append(" AS ").append(sqlType(jdbcType)).append(')');
    }
  }

  /** The SQL type of a JDBC type, as PostgreSQL names it. */
  static String sqlType(int jdbcType) {
    switch (jdbcType) {
      case Types.CHAR: return "CHAR";
      case Types.VARCHAR: return "VARCHAR";
      case Types.LONGVARCHAR:
      case Types.CLOB: return "TEXT";
      case Types.BINARY:
      case Types.VARBINARY:
      case Types.LONGVARBINARY:
      case Types.BLOB: return "BYTEA";
      case Types.BIT:
      case Types.BOOLEAN: return "BOOLEAN";
      case Types.TINYINT:
      case Types.SMALLINT: return "SMALLINT";
      case Types.INTEGER: return "INTEGER";
      case Types.BIGINT: return "BIGINT";
      case Types.REAL: return "REAL";
      case Types.FLOAT:
      case Types.DOUBLE: return "DOUBLE PRECISION";
      case Types.NUMERIC:
      case Types.DECIMAL: return "DECIMAL";
      case Types.DATE: return "DATE";
      case Types.TIME: return "TIME";
      case Types.TIMESTAMP: return "TIMESTAMP";
      default: throw new IllegalArgumentException("JDBC type " + jdbcType + " has no SQL type");
    }
  }

  public static class SetFunction extends Node implements ValueExpression {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final SetFunctionType type;
    private final ValueExpression value;
    private boolean distinct;

    SetFunction(SetFunctionType type, ValueExpression value) {
      this.type = type;
      this.value = value;
    }

    public SetFunction setDistinct(boolean distinct) {
      this.distinct = distinct;
      return this;
    }

    public SetFunction build() {
      return this;
    }

    Object[] children() {
      return new Object[] {value};
    }

    void render(StringBuilder sb) {
      sb.append(type.name()).append('(');
      if (distinct) {
        sb.append("DISTINCT ");
      }
      if (value == null) {
        sb.append('*');
      } else {
        render(sb, value);
      }
      sb.append(')');
    }
  }

  public static class NextValue extends Node implements ValueExpression {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final String sequence;

    NextValue(String schema, String name) {
      this.sequence = schema == null ? name : schema + "." + name;
    }

    public NextValue build() {
      return this;
    }

    void render(StringBuilder sb) {
      sb.append("NEXTVAL('").append(sequence.replace("'", "''")).append("')");
    }
  }

  public static class RowList extends Node implements RowValueElementList {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final RowValueElement[] elements;

    RowList(RowValueElement[] elements) {
      this.elements = elements;
    }

    public RowValueElement[] getElements() {
      return elements;
    }

    public RowList build() {
      return this;
    }

    Object[] children() {
      return new Object[] {elements};
    }

    void render(StringBuilder sb) {
      sb.append('(');
      list(sb, elements, ", ");
      sb.append(')');
    }
  }

  // ---- conditions ----

  public static class Comparison extends Node implements ComparisonPredicate {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final RowValue left;
    private final ComparisonOperator operator;
    private final RowValue right;

    Comparison(RowValue left, ComparisonOperator operator, RowValue right) {
      this.left = left;
      this.operator = operator;
      this.right = right;
    }

    public RowValue getLeftOperand() {
      return left;
    }

    public ComparisonOperator getComparisonOperator() {
      return operator;
    }

    public RowValue getRightOperand() {
      return right;
    }

    public Comparison build() {
      return this;
    }

    Object[] children() {
      return new Object[] {left, right};
    }

    void render(StringBuilder sb) {
      render(sb, left);
      sb.append(' ').append(operator.getSymbol()).append(' ');
      render(sb, right);
    }
  }

  public static class QuantifiedComparison extends Node implements SearchCondition {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final RowValue left;
    private final ComparisonOperator operator;
    private final ComparisonQuantifier quantifier;
    private final Query subquery;

    QuantifiedComparison(RowValue left, ComparisonOperator operator, ComparisonQuantifier quantifier, Query subquery) {
      this.left = left;
      this.operator = operator;
      this.quantifier = quantifier;
      this.subquery = subquery;
    }

    public QuantifiedComparison build() {
      return this;
    }

    Object[] children() {
      return new Object[] {left, subquery};
    }

    void render(StringBuilder sb) {
      render(sb, left);
      sb.append(' ').append(operator.getSymbol()).append(' ').append(quantifier.name()).append(' ');
      nested(sb, subquery);
    }
  }

  public static class NullTest extends Node implements NullPredicate {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final RowValue value;
    private boolean notNull;

    NullTest(RowValue value) {
      this.value = value;
    }

    public NullTest setNotNull(boolean notNull) {
      this.notNull = notNull;
      return this;
    }

    public NullTest build() {
      return this;
    }

    Object[] children() {
      return new Object[] {value};
    }

    void render(StringBuilder sb) {
      render(sb, value);
      sb.append(notNull ? " IS NOT NULL" : " IS NULL");
    }
  }

  public static class InList extends Node implements InListPredicate {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final ValueExpression value;
    private final ValueExpression[] values;
    private boolean notIn;

    InList(ValueExpression value, ValueExpression[] values) {
      this.value = value;
      this.values = values;
    }

    public InList setNotIn(boolean notIn) {
      this.notIn = notIn;
      return this;
    }

    public ValueExpression getValue() {
      return value;
    }

    public ValueExpression[] getValueList() {
      return values;
    }

    public boolean isNotIn() {
      return notIn;
    }

    public InList build() {
      return this;
    }

    Object[] children() {
      return new Object[] {value, values};
    }

    void render(StringBuilder sb) {
      render(sb, value);
      sb.append(notIn ? " NOT IN (" : " IN (");
      list(sb, values, ", ");
      sb.append(')');
    }
  }

  public static class InSubquery extends Node implements SearchCondition {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final RowValue value;
    private final Query subquery;
    private boolean notIn;

    InSubquery(RowValue value, Query subquery) {
      this.value = value;
      this.subquery = subquery;
    }

    public InSubquery setNotIn(boolean notIn) {
      this.notIn = notIn;
      return this;
    }

    public InSubquery build() {
      return this;
    }

    Object[] children() {
      return new Object[] {value, subquery};
    }

    void render(StringBuilder sb) {
      render(sb, value);
      sb.append(notIn ? " NOT IN " : " IN ");
      nested(sb, subquery);
    }
  }

  public static class Like extends Node implements SearchCondition {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final ValueExpression value;
    private final ValueExpression pattern;
    private ValueExpression escape;
    private boolean notLike;

    Like(ValueExpression value, ValueExpression pattern) {
      this.value = value;
      this.pattern = pattern;
    }

    public Like setEscapeValue(ValueExpression escape) {
      this.escape = escape;
      return this;
    }

    public Like setNotLike(boolean notLike) {
      this.notLike = notLike;
      return this;
    }

    public Like build() {
      return this;
    }

    Object[] children() {
      return new Object[] {value, pattern, escape};
    }

    void render(StringBuilder sb) {
      render(sb, value);
      sb.append(notLike ? " NOT LIKE " : " LIKE ");
      render(sb, pattern);
      if (escape != null) {
        sb.append(" ESCAPE ");
        render(sb, escape);
      }
    }
  }

  public static class Between extends Node implements SearchCondition {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final ValueExpression value;
    private final ValueExpression lower;
    private final ValueExpression upper;
    private boolean notBetween;

    Between(ValueExpression value, ValueExpression lower, ValueExpression upper) {
      this.value = value;
      this.lower = lower;
      this.upper = upper;
    }

    public Between setNotBetween(boolean notBetween) {
      this.notBetween = notBetween;
      return this;
    }

    public Between build() {
      return this;
    }

    Object[] children() {
      return new Object[] {value, lower, upper};
    }

    void render(StringBuilder sb) {
      render(sb, value);
      sb.append(notBetween ? " NOT BETWEEN " : " BETWEEN ");
      render(sb, lower);
      sb.append(" AND ");
      render(sb, upper);
    }
  }

  public static class Exists extends Node implements SearchCondition {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final Query subquery;

    Exists(Query subquery) {
      this.subquery = subquery;
    }

    public Exists build() {
      return this;
    }

    Object[] children() {
      return new Object[] {subquery};
    }

    void render(StringBuilder sb) {
      sb.append("EXISTS ");
      nested(sb, subquery);
    }
  }

  public static class And extends Node implements BooleanAnd {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final SearchCondition[] operands;
    private final String operator;

    And(SearchCondition[] operands, String operator) {
      this.operands = operands;
      this.operator = operator;
    }

    public SearchCondition[] getOperands() {
      return operands;
    }

    public And build() {
      return this;
    }

    Object[] children() {
      return new Object[] {operands};
    }

    void render(StringBuilder sb) {
      if (operands.length == 0) {
        sb.append(operator.equals(" AND ") ? "1 = 1" : "1 = 0");
        return;
      }
      for (int i = 0; i < operands.length; i++) {
        if (i > 0) {
          sb.append(operator);
        }
        nested(sb, operands[i]);
      }
    }
  }

  public static class Not extends Node implements SearchCondition {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final SearchCondition operand;

    Not(SearchCondition operand) {
      this.operand = operand;
    }

    public Not build() {
      return this;
    }

    Object[] children() {
      return new Object[] {operand};
    }

    void render(StringBuilder sb) {
      sb.append("NOT ");
      nested(sb, operand);
    }
  }

  // ---- table expressions ----

  public static class Join extends Node implements JoinedTable {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final Query left;
    private final JoinedTableOperator operator;
    private final Query right;
    private SearchCondition condition;

    Join(Query left, JoinedTableOperator operator, Query right) {
      this.left = left;
      this.operator = operator;
      this.right = right;
    }

    public Query getLeftOperand() {
      return left;
    }

    public Query getRightOperand() {
      return right;
    }

    public Join setJoinCondition(SearchCondition condition) {
      this.condition = condition;
      return this;
    }

    public Join build() {
      return this;
    }

    Object[] children() {
      return new Object[] {left, right, condition};
    }

    void render(StringBuilder sb) {
      table(sb, left);
      sb.append(' ').append(operator.getKeyword()).append(' ');
      table(sb, right);
      sb.append(" ON ");
      if (condition == null) {
        sb.append("1 = 1");
      } else {
        render(sb, condition);
      }
    }
  }

  /** A FROM item: a subquery is put in parentheses and given a name. */
  static void table(StringBuilder sb, Object query) {
    if (query instanceof Select) {
      Node.nested(sb, query);
      sb.append(" AS Q").append(Integer.toHexString(System.identityHashCode(query)));
    } else if (query instanceof Join) {
      Node.nested(sb, query);
    } else {
      Node.render(sb, query);
    }
  }

  public static class OneRowTable extends Node implements Query {

    public String toSqlString(int vendor) {
      return toString();
    }

    public OneRowTable build() {
      return this;
    }

    void render(StringBuilder sb) {
      sb.append("(SELECT 1) AS ONE_ROW");
    }
  }

  public static class TableValue extends Node implements Query {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final ValueExpression[] values;

    TableValue(ValueExpression[] values) {
      this.values = values;
    }

    public TableValue build() {
      return this;
    }

    Object[] children() {
      return new Object[] {values};
    }

    void render(StringBuilder sb) {
      sb.append("VALUES (");
      list(sb, values, ", ");
      sb.append(')');
    }
  }

  public static class SelectItem extends Node implements SelectSublist {

    public String toSqlString(int vendor) {
      return toString();
    }

    private ValueExpression value;
    private String aliasName;

    public SelectItem setValue(ValueExpression value) {
      this.value = value;
      return this;
    }

    public SelectItem setAliasName(String aliasName) {
      this.aliasName = aliasName;
      return this;
    }

    public ValueExpression getValue() {
      return value;
    }

    public String getAliasName() {
      return aliasName;
    }

    public SelectItem build() {
      return this;
    }

    Object[] children() {
      return new Object[] {value};
    }

    void render(StringBuilder sb) {
      render(sb, value);
      if (aliasName != null) {
        sb.append(" AS ").append(aliasName);
      }
    }
  }

  public static class Select extends Node implements QuerySpecification {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final Query[] from;
    private boolean distinct;
    private SelectSublist[] selectList;
    private SearchCondition where;
    private ValueExpression[] groupBy;
    private SearchCondition having;

    Select(Query[] from) {
      this.from = from;
    }

    public Select setDistinct(boolean distinct) {
      this.distinct = distinct;
      return this;
    }

    public Select setSelectList(SelectSublist[] selectList) {
      this.selectList = selectList;
      return this;
    }

    public Select setWhereClause(SearchCondition where) {
      this.where = where;
      return this;
    }

    public Select setGroupBy(ValueExpression[] groupBy) {
      this.groupBy = groupBy;
      return this;
    }

    public Select setHavingClause(SearchCondition having) {
      this.having = having;
      return this;
    }

    public Select build() {
      return this;
    }

    Object[] children() {
      return new Object[] {from, selectList, where, groupBy, having};
    }

    void render(StringBuilder sb) {
      sb.append(distinct ? "SELECT DISTINCT " : "SELECT ");
      if (selectList == null || selectList.length == 0) {
        sb.append('*');
      } else {
        list(sb, selectList, ", ");
      }
      sb.append(" FROM ");
      for (int i = 0; i < from.length; i++) {
        if (i > 0) {
          sb.append(", ");
        }
        table(sb, from[i]);
      }
      where(sb, where);
      if (groupBy != null && groupBy.length > 0) {
        sb.append(" GROUP BY ");
        list(sb, groupBy, ", ");
      }
      if (having != null) {
        sb.append(" HAVING ");
        render(sb, having);
      }
    }
  }

  static void where(StringBuilder sb, SearchCondition condition) {
    if (condition != null) {
      sb.append(" WHERE ");
      Node.render(sb, condition);
    }
  }

  public static class Sort extends Node implements SortSpecification {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final Object key;
    private boolean descending;

    Sort(Object key) {
      this.key = key;
    }

    public String getColumnName() {
      return key instanceof AliasedColumnReference ? ((AliasedColumnReference) key).getColumnName() : String.valueOf(key);
    }

    public Sort setDescencing(boolean descending) {
      this.descending = descending;
      return this;
    }

    public Sort build() {
      return this;
    }

    Object[] children() {
      return new Object[] {key};
    }

    void render(StringBuilder sb) {
      if (key instanceof Node) {
        render(sb, key);
      } else {
        sb.append(key);
      }
      if (descending) {
        sb.append(" DESC");
      }
    }
  }

  public static class Assignment extends Node implements SetClause {

    public String toSqlString(int vendor) {
      return toString();
    }

    private final AliasedColumnReference column;
    private final RowValue value;

    Assignment(AliasedColumnReference column, RowValue value) {
      this.column = column;
      this.value = value;
    }

    public Assignment build() {
      return this;
    }

    Object[] children() {
      return new Object[] {value};
    }

    void render(StringBuilder sb) {
      sb.append(column.getColumnName()).append(" = ");
      render(sb, value);
    }
  }

  // ---- statements ----

  public static class SelectStatement extends SQLStatementImpl {
    private final QuerySpecification query;
    private SortSpecification[] sort;

    SelectStatement(QuerySpecification query) {
      this.query = query;
    }

    public SelectStatement setSortSpecifications(SortSpecification[] sort) {
      this.sort = sort;
      return this;
    }

    public SelectStatement build() {
      return this;
    }

    Object[] children() {
      return new Object[] {query, sort};
    }

    void render(StringBuilder sb) {
      render(sb, query);
      if (sort != null && sort.length > 0) {
        sb.append(" ORDER BY ");
        list(sb, sort, ", ");
      }
    }
  }

  public static class SelectForUpdate extends SQLStatementImpl {
    private final AliasedTableReferenceImpl table;
    private final SearchCondition where;
    private SelectSublist[] selectList;

    SelectForUpdate(AliasedTableReferenceImpl table, SearchCondition where) {
      this.table = table;
      this.where = where;
    }

    public SelectForUpdate setSelectList(SelectSublist[] selectList) {
      this.selectList = selectList;
      return this;
    }

    public SelectForUpdate build() {
      return this;
    }

    Object[] children() {
      return new Object[] {table, selectList, where};
    }

    void render(StringBuilder sb) {
      new Select(new Query[] {table}).setSelectList(selectList).setWhereClause(where).render(sb);
      sb.append(" FOR UPDATE");
    }
  }

  public static class Update extends SQLStatementImpl {
    private final AliasedTableReferenceImpl table;
    private final SetClause[] set;
    private SearchCondition where;

    Update(AliasedTableReferenceImpl table, SetClause[] set) {
      this.table = table;
      this.set = set;
    }

    public Update setWhereClause(SearchCondition where) {
      this.where = where;
      return this;
    }

    public Update build() {
      return this;
    }

    Object[] children() {
      return new Object[] {table, set, where};
    }

    void render(StringBuilder sb) {
      sb.append("UPDATE ");
      render(sb, table);
      sb.append(" SET ");
      list(sb, set, ", ");
      where(sb, where);
    }
  }

  public static class Insert extends SQLStatementImpl {
    private final AliasedTableReferenceImpl table;
    private final Query values;
    private AliasedColumnReference[] columns;

    Insert(AliasedTableReferenceImpl table, Query values) {
      this.table = table;
      this.values = values;
    }

    public Insert setColumns(AliasedColumnReference[] columns) {
      this.columns = columns;
      return this;
    }

    public Insert build() {
      return this;
    }

    Object[] children() {
      return new Object[] {table, values};
    }

    void render(StringBuilder sb) {
      sb.append("INSERT INTO ");
      table.renderTable(sb);
      if (columns != null && columns.length > 0) {
        sb.append(" (");
        for (int i = 0; i < columns.length; i++) {
          if (i > 0) {
            sb.append(", ");
          }
          sb.append(columns[i].getColumnName());
        }
        sb.append(')');
      }
      sb.append(' ');
      render(sb, values);
    }
  }

  public static class Delete extends SQLStatementImpl {
    private final AliasedTableReferenceImpl table;
    private SearchCondition where;

    Delete(AliasedTableReferenceImpl table) {
      this.table = table;
    }

    public Delete setWhereClause(SearchCondition where) {
      this.where = where;
      return this;
    }

    public Delete build() {
      return this;
    }

    Object[] children() {
      return new Object[] {table, where};
    }

    void render(StringBuilder sb) {
      sb.append("DELETE FROM ");
      render(sb, table);
      where(sb, where);
    }
  }
}
