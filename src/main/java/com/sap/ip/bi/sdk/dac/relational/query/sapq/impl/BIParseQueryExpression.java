package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.relational.BIRelationalMetaDataConstants;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpression;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionOrderByRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionSelectColumnRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionTableRef;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqQueryCall;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSortField;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;
import com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTree;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnValueNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNotNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.impl.BIWhereTree;
import com.sap.ip.bi.sdk.dac.relational.query.tree.impl.BIWhereTreeAndNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.impl.BIWhereTreeColumnValueNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.impl.BIWhereTreeNotNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.impl.BIWhereTreeOrNode;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.jmi.reflect.RefBaseObject;

import org.omg.cwm.foundation.expressions.ConstantNode;
import org.omg.cwm.foundation.expressions.ElementNode;
import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.foundation.expressions.FeatureNode;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.TaggedElement;
import org.omg.cwm.objectmodel.core.TaggedValue;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.Table;

/**
 * This class is a helper class that takes a query
 * that is formulated utilizing the CWM query model
 * and translates it into a query call.
 * <p>
 * The query model looks like this (here an excerpt):
 *
 * <pre>
 * SELECT
 *   A,
 *   REF(B as X)
 * FROM
 *   FOO
 * WHERE
 *   REF(A) LIKE 'abc*' AND REF(B) BETWEEN 9000 AND 11000
 * </pre>
 */
public class BIParseQueryExpression {

  /**
   * Helper class that represents a sort order for a (result) column.
   */
  private class SortField implements IBISapqSortField {
    final private String sortField;
    final private boolean isAscending;

    /**
     * A sort field without a direction sorts ascending.
     */
    public SortField(String sortField) {
      this.sortField = sortField;
      isAscending = true;
    }

    public SortField(String sortField, boolean isAscending) {
      this.sortField = sortField;
      this.isAscending = isAscending;
    }

    public String getSortField() {
      return sortField;
    }

    public boolean isAscending() {
      return isAscending;
    }

    public String toString() {
      // Renders, for example, "[NAME|ASC]" or "[NAME|DESC]".
      StringBuffer buf = new StringBuffer().append('[').append(sortField)
          .append('|').append(isAscending ? "ASC" : "DESC").append(']');

      return buf.toString();
    }
  }

  /**
   * The query that this translator class is working with.
   */
  private IBIQuery query = null;

  /**
   * The connection info used for localization.
   */
  private IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

  /**
   * These named flags make the boolean arguments of the option builders readable at the call
   * sites.
   */
  private static final boolean INCLUDING = true;

  private static final boolean EXCLUDING = false;

  private static final boolean NEGATE = true;

  private static final boolean DONT_NEGATE = false;

  /**
   * Creates a query parser with the <code>IQuery</code>
   * that should be parsed and translated to a query call.
   *
   * @param   query               The query to be parsed.
   * @param   connectionInfo      The connection info for this query.
   *
   * @throws  <code>BIResourceException</code>
   *            Gets thrown when the query or its expression is null.
   *
   */
  public BIParseQueryExpression(IBIQuery query, IBIConnectionInfo connectionInfo)
      throws BIResourceException {
    // The connection info is stored before the assertion so that its locale is available to the
    // exceptions thrown below.
    this.connectionInfo = connectionInfo;
    BIConnectionInfo.assertConnectionInfo(connectionInfo);
    
    // The query and its expression are both required. parse() depends on the expression being one
    // of the two supported forms.
    if (query == null || query.getExpression() == null ) {
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1015");
    }
    this.query = query;
  }

  public IBIQuery getQuery() {
    return query;
  }

  /**
   * Parses this query to a query call.
   * 
   * @return The query call.
   * 
   * @throws BIResourceException if no query has been set or the expression
   * of the query cannot be parsed
   */
  public IBISapqQueryCall parse() throws BIResourceException {
    // A defensive repeat of the constructor check, keeping the same message key.
    if (query == null) {
      // the constructor should have filtered this out 
      // at construction time
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1015");
    }
    // The raw CWM feature tree is tried before the SDK query-expression form. An expression
    // matching neither form is rejected with query_1014.
    if (query.getExpression() instanceof FeatureNode) {
      return parseQueryExpression((FeatureNode) query.getExpression());
    }
    if (query.getExpression() instanceof IBIQueryExpression) {
      return parseQueryExpression((IBIQueryExpression) query.getExpression());
    }
    throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1014"); 
  }

  /**
   * Parses a <code>QueryExpression</code> to a query call.
   * 
   * @param expr an instance of <code>QueryExpression</code>
   * @return the <code>ISapQueryCall</code> 
   * @throws BIResourceException if the query cannot be converted to
   * a query call
   */
  private IBISapqQueryCall parseQueryExpression(IBIQueryExpression expr)
      throws BIResourceException {
    // SELECT
    List fields = parseSelectClause(expr);
    // FROM
    String funcArea = parseFromClause(expr);
    // ORDER BY
    List sortFields = parseOrderByClause(expr);
    // WHERE
    IBISapqSelectOption[] selectTable = parseWhereClause(expr);
    // create the query call
    BISapqQueryCall c = new BISapqQueryCall(funcArea);
    // The list of sort or select fields is always passed on empty.
    List selectFields = new ArrayList();

    // set the fields that need to be returned
    c.setFields(fields);
    // set the fields that should be used in sort or select functions
    c.setSelectFields(selectFields);
    // set the where clause
    c.setSelectTable(selectTable);
    // set the sort order
    c.setSortFields(sortFields);

    // return the query call
    return c;
  }

  /**
   * Parses a select tree.
   * 
   * @param expr
   *          the select tree
   * 
   * @return a list of columns to be returned
   * 
   * @throws BIResourceException
   *           if there is an aggregation in the query
   */
  private List parseSelectClause(IBIQueryExpression expr)
      throws BIResourceException {
    Iterator i = null;
    TaggedElement element = null;

    // get the tagged element for column meta data
    element = ((CorePackage) ((RefBaseObject) ((IBIQueryExpressionTableRef) expr
        .getTableRef().get(0)).getTable())
        .refOutermostPackage()
        .refPackage("org.omg.cwm.objectmodel.Core"))
        .getTaggedElement();

    // A null column list gives an empty field list. Field order follows the select order, minus
    // the SELECT_ONLY columns.
    List colRef = expr.getColumnRef();
    if (colRef != null) {
      List selectFields = new ArrayList();
      i = colRef.iterator();
      while (i.hasNext()) {
        IBIQueryExpressionSelectColumnRef c = (IBIQueryExpressionSelectColumnRef) i
            .next();
        // Aggregated columns cannot be expressed in a query call. The first one found aborts the
        // whole parse.
        if (c.getAggr() != null) {
          throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1005", new Object[]{c.getAggr()});
        }

        // check whether to add this column to the fields
        boolean add = true;
        // Columns tagged with the display tag SELECT_ONLY are left out of the returned fields.
        // They can still be used in the where clause.
        Iterator t = element.getTaggedValue(c.getColumn()).iterator();
        
        while (t.hasNext()) {
          TaggedValue tv = (TaggedValue) t.next();
          if (BIRelationalMetaDataConstants.COLUMN_DISPLAY_TAG.toString().equals(
              tv.getTag())) {
            if (BIRelationalMetaDataConstants.SELECT_ONLY.toString().equals(tv.getValue())) {
              add = false;
            }
          }
        }

        if (add) {
          selectFields.add(((ModelElement) c.getColumn()).getName());
        }
      }

      return selectFields;
    }
    return Collections.EMPTY_LIST;
  }

  /**
   * Returns the name of the function of this SQL query.
   * 
   * @param expr
   *          the <code>QueryExpression</code> containing the SQL query
   * 
   * @return the name of the function to call, or <code>null</code> if there
   *         is not exactly one table in the FROM clause
   * 
   * @throws BIResourceException
   */
  private String parseFromClause(IBIQueryExpression expr)
      throws BIResourceException {
    // A function area is only derived for exactly one table. Zero or several tables yield null.
    if (expr.getTableRef() != null && expr.getTableRef().size() == 1) {
      // set the function to call
      IBIQueryExpressionTableRef t = (IBIQueryExpressionTableRef) expr
          .getTableRef().get(0);
      return ((ModelElement) t.getTable()).getName();
    }
    // return null if the function name can not be deducted
    return null;
  }

  /**
   * Constructs a list of sorted columns needed for the query call.
   * 
   * @param expr
   *          the <code>QueryExpression</code> containing the columns for
   *          sorting
   * 
   * @return list of columns which should be sorted
   * 
   * @throws BIResourceException
   */
  private List parseOrderByClause(IBIQueryExpression expr)
      throws BIResourceException {
    // A null order-by list gives an empty list, never null. Entries keep their original order and
    // direction.
    List orderRef = expr.getOrderByRef();
    if (orderRef != null) {
      List orderByFields = new ArrayList();
      Iterator i = orderRef.iterator();
      IBISapqSortField s = null;
      // iterate over all order references and transfer them
      while (i.hasNext()) {
        IBIQueryExpressionOrderByRef o = (IBIQueryExpressionOrderByRef) i.next();
        s = new SortField(((ModelElement) o.getColumn()).getName(), o
            .isAscending());
        orderByFields.add(s);
      }
      return orderByFields;
    }
    return Collections.EMPTY_LIST;
  }

  /**
   * Returns the selection options that are part of the where clause.
   * 
   * @param expr
   *          the <code>QueryExpression</code> containing the where clause and
   *          select columns
   * 
   * @return the selection options to use
   * 
   * @throws BIResourceException
   *           if there is no where clause and the first selected column is null
   */
  private IBISapqSelectOption[] parseWhereClause(IBIQueryExpression expr)
      throws BIResourceException {
    // get the where tree
    IBIWhereTree tree = expr.getWhereTree();

    // A tree whose root is null may still hold a pushed root. Popping it first lets the check
    // below see that root before falling back to the match-all option.
    if (tree != null && tree.getRoot() == null) {
      tree.popRoot();
    }
    // With no usable where clause, a single option is built on the first selected column. It is
    // INCLUDING with CONTAINS_PATTERN "*", so every record matches. This needs at least one
    // selected column.
    if (tree == null || tree.getRoot() == null) {
      // there is no where clause so make up one from the selected columns
      IBIQueryExpressionSelectColumnRef cref = (IBIQueryExpressionSelectColumnRef) expr
          .getColumnRef().get(0);
      if (cref == null) {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1004"); 
      }
      // add an option on the first selected column that matches all records
      return new BISapqSelectOption[] { new BISapqSelectOption(
          connectionInfo, cref.getColumn(),
          IBISapqSelectOption.Kind.SELECT_OPTION,
          IBISapqSelectOption.Sign.INCLUDING,
          IBISapqSelectOption.Option.CONTAINS_PATTERN, "*", null) };
    }

    // parse the tree to get a list of selections
    return parseWhereClause(tree);
  }

  private IBISapqQueryCall parseQueryExpression(FeatureNode expr)
      throws BIResourceException {
    // The root node must be the _ROOT keyword with at least two children, for example SELECT and
    // FROM. A max of -1 leaves the upper bound open.
    assertOperation(expr, IBISQLKeyword._ROOT);

    List args = expr.getArgument();
    assertArgumentListSize(expr, 2, -1);

    BISapqQueryCall s = new BISapqQueryCall();

    FeatureNode arg;
    // Parse all for the different nodes like SELECT, FROM, WHERE and so on
    for (Iterator i = args.iterator(); i.hasNext();) {
      arg = (FeatureNode) i.next();
      if (equalsFunction(arg, IBISQLKeyword.SELECT)) {
        // SELECT
        List fields = parseSelectClause(arg.getArgument());
        s.setFields(fields);
      } else if (equalsFunction(arg, IBISQLKeyword.FROM)) {
        // FROM
        assertArgumentListSize(arg, 1, 1);
        Table tab = parseFromClause(arg.getArgument());
        s.setFuncArea(((ModelElement) tab).getName());
      } else if (equalsFunction(arg, IBISQLKeyword.WHERE)) {
        // WHERE
        assertArgumentListSize(arg, 1, 1);
        IBISapqSelectOption[] selectOption = parseWhereClause(arg.getArgument());
        s.setSelectTable(selectOption);
      } else if (equalsFunction(arg, IBISQLKeyword.GROUP_BY)) {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
      } else if (equalsFunction(arg, IBISQLKeyword.ORDER_BY)) {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
      } else {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
      }
    }

    return s;
  }

  private List parseSelectClause(List argList) throws BIResourceException {
    List cols = new ArrayList();
    ExpressionNode node;

    // iterate over the different columns entities in this list
    for (Iterator i = argList.iterator(); i.hasNext();) {
      node = (ExpressionNode) i.next();
      // A bare element contributes its own name. A REF contributes the name of its column
      // argument.
      if (node instanceof ElementNode) {
        cols.add(((ElementNode) node).getModelElement().getName());
      } else if (node instanceof FeatureNode) {
        assertOperation((FeatureNode) node, IBISQLKeyword._REF);
        assertArgumentListSize((FeatureNode) node, 2, 2);
        // In REF(table, column) the column element is the second argument, so the alias or table
        // in the first one is ignored.
        cols.add(((ElementNode) ((FeatureNode) node).getArgument().get(1))
            .getModelElement().getName());
      } else {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
      }
    }

    return cols;
  }
  
  private Table parseFromClause(List argList) throws BIResourceException {
    Table table = null;
    ExpressionNode node;

    // iterate over the different table entities in this list
    for (Iterator i = argList.iterator(); i.hasNext();) {
      node = (ExpressionNode) i.next();
      if (node instanceof ElementNode) {
        table = (Table) ((ElementNode) node).getModelElement();
      } else if (node instanceof FeatureNode) {
        assertOperation((FeatureNode) node, IBISQLKeyword._ALIAS);
        assertArgumentListSize((FeatureNode) node, 2, 2);
        // In ALIAS(table, name) the table element is the first argument.
        table = (Table) ((ElementNode) ((FeatureNode) node).getArgument().get(0))
            .getModelElement();
      } else {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
      }
    }

    return table;
  }

  private IBISapqSelectOption[] parseWhereClause(List argList)
      throws BIResourceException {
    // Only the first argument of WHERE is read, and it must itself have exactly one child. That
    // child is parsed as the root condition.
    FeatureNode where = (FeatureNode) argList.get(0);
    IBIWhereTree tree = new BIWhereTree();
    assertArgumentListSize(where, 1, 1);
    tree.setRoot(parseWhereTreeNode(where));
    return parseWhereClause(tree);
  }

  private IBISapqSelectOption[] parseWhereClause(IBIWhereTree tree)
      throws BIResourceException {
    // first normalize this whole tree
    tree.normalize();

    // the tree must be in select options after being normalized
    // else throw an error
    if (!tree.isInSelectOptions()) {
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
    }

    // now build up the select options from the predicate list
    List pred = tree.getPredicateList();
    ArrayList s = new ArrayList();
    Set p = null;

    // iterate over the list of predicates
    for (Iterator i = pred.iterator(); i.hasNext();) {
      p = (Set) i.next();

      // Each entry of the normalized predicate list is a set of nodes. A set with more than one
      // node becomes one INCLUDING option per node. A single-node set becomes one EXCLUDING
      // option. A null or empty set is rejected.
      if (p != null && p.size() > 0) {
        if (p.size() > 1) {
          // a set of several nodes becomes including select options
          s.addAll(parseWhereSelectIncluding(p));
        } else {
          // a set with a single node becomes an excluding select option
          s.add(parseWhereSelectExcluding((IBIWhereTreeNode) p.toArray()[0]));
        }
      } else {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
      }
    }

    return (IBISapqSelectOption[]) s.toArray(new IBISapqSelectOption[0]);
  }

  private List parseWhereSelectIncluding(Set nodes) throws BIResourceException {
    ArrayList s = new ArrayList();
    for (Iterator i = nodes.iterator(); i.hasNext();) {
      // Every node in a multi-node set must be a column-value node. A NOT in such a set fails the
      // cast.
      s.add(parseWhereTreeValueNode((IBIWhereTreeColumnValueNode) i.next(),
          INCLUDING));
    }
    return s;
  }

  private IBISapqSelectOption parseWhereSelectExcluding(IBIWhereTreeNode node)
      throws BIResourceException {
    return parseWhereTreeValueNode(node, EXCLUDING);
  }

  private IBISapqSelectOption parseWhereTreeValueNode(IBIWhereTreeNode node, boolean including)
      throws BIResourceException {
    // A NOT node is unwrapped once, and its child must be a column-value node. Nested NOTs are not
    // handled here.
    if (node instanceof IBIWhereTreeNotNode) {
      return parseWhereTreeValueNode((IBIWhereTreeColumnValueNode) ((IBIWhereTreeNotNode) node)
          .getChild(), including, NEGATE);
    } else if (node instanceof IBIWhereTreeColumnValueNode) {
      return parseWhereTreeValueNode((IBIWhereTreeColumnValueNode) node,
          including, DONT_NEGATE);
    }
    throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
  }

  private IBISapqSelectOption parseWhereTreeValueNode(IBIWhereTreeColumnValueNode node,
      boolean including) throws BIResourceException {
    return parseWhereTreeValueNode(node, including, DONT_NEGATE);
  }

  private IBISapqSelectOption parseWhereTreeValueNode(IBIWhereTreeColumnValueNode node,
      boolean including, boolean negated) throws BIResourceException {
    Column column = node.getColumn();
    // The negate flag passed on is !(including XOR negated). The four cases are: INCLUDING and
    // plain gives the plain option; INCLUDING and NOT gives the inverted option; EXCLUDING and
    // plain gives the inverted option; EXCLUDING and NOT gives the plain option. For example,
    // EXCLUDING with "A >= 5" yields LESS_THAN with sign EXCLUDING. The sign is set separately
    // below from including alone.
    IBISapqSelectOption.Option option = sqlComparisonToSelectOption(node
        .getOper(), !(including ^ negated));
    IBISapqSelectOption.Sign sign = null;
    if (including) {
      sign = IBISapqSelectOption.Sign.INCLUDING;
    } else {
      sign = IBISapqSelectOption.Sign.EXCLUDING;
    }

    String low = null;
    String high = null;
    if (node.getValue() != null) {
      // A single value fills only low, and two values fill low and high, as for BETWEEN. Any other
      // count is reported with the expected "1/2". A null value array leaves both bounds null.
      if (node.getValue().length == 1) {
        low = node.getValue()[0].toString();
      } else if (node.getValue().length == 2) {
        low = node.getValue()[0].toString();
        high = node.getValue()[1].toString();
      } else {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1012", new Object[] {"1/2", new Integer(node.getValue().length)});
      }
    }

    // Only pattern options have their SQL wildcards converted. Other options keep the value as
    // given.
    if (option == IBISapqSelectOption.Option.CONTAINS_PATTERN
        || option == IBISapqSelectOption.Option.NOT_CONTAINS_PATTERN) {
      // replace sql wildcards with C wildcards
      low = BISapqSelectOption.replaceSQLSpecialChars(low);
    }

    return new BISapqSelectOption(connectionInfo,
        column, IBISapqSelectOption.Kind.SELECT_OPTION, sign, option, low, high);
  }

  private IBIWhereTreeNode parseWhereTreeNode(FeatureNode where)
      throws BIResourceException {
    // AND, OR and NOT recurse into logical nodes. The listed comparison keywords become leaf
    // nodes. Any other operation, such as IN, fails here.
    if (isOperation(where, IBISQLKeyword.AND)) {
      return parseWhereLogicalNode(where);
    } else if (isOperation(where, IBISQLKeyword.OR)) {
      return parseWhereLogicalNode(where);
    } else if (isOperation(where, IBISQLKeyword.NOT)) {
      return parseWhereLogicalNode(where);
    } else if (isOperation(where, IBISQLKeyword.BETWEEN)
        || isOperation(where, IBISQLKeyword.EQUALS)
        || isOperation(where, IBISQLKeyword.GREATER_EQUALS)
        || isOperation(where, IBISQLKeyword.GREATER_THAN)
        || isOperation(where, IBISQLKeyword.LESS_EQUALS)
        || isOperation(where, IBISQLKeyword.LESS_THAN)
        || isOperation(where, IBISQLKeyword.LIKE)
        || isOperation(where, IBISQLKeyword.NOT_EQUALS)) {
      return parseWhereColumnValueNode(where);
    } else {
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
    }
  }

  private IBIWhereTreeColumnValueNode parseWhereColumnValueNode(FeatureNode where)
      throws BIResourceException {
    Column column = null;
    // This first allows 2 or 3 arguments and is narrowed below: BETWEEN needs exactly 3 and every
    // other comparison exactly 2.
    assertArgumentListSize(where, 2, 3);

    ExpressionNode node = (ExpressionNode) where.getArgument().get(0);
    if (node == null) {
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
    }

    // The left side may be REF(table, column) or a bare column element. Any other node type leaves
    // the column null.
    if (node instanceof FeatureNode) {
      assertOperation((FeatureNode) node, IBISQLKeyword._REF);
      assertArgumentListSize((FeatureNode) node, 2, 2);
      column = (Column) ((ElementNode) ((FeatureNode) node).getArgument().get(1))
          .getModelElement();
    } else if (node instanceof ElementNode) {
      column = (Column) ((ElementNode) node).getModelElement();
    }

    // continue processing depending on the logical feature
    if (isOperation(where, IBISQLKeyword.BETWEEN)) {
      // this is a between clause
      assertArgumentListSize(where, 3, 3);
      ConstantNode low = (ConstantNode) where.getArgument().get(1);
      ConstantNode high = (ConstantNode) where.getArgument().get(2);

      if (low == null || high == null) {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
      }
      return new BIWhereTreeColumnValueNode(column,
          IBISQLComparisonOperator.BETWEEN, low.getValue(), high.getValue());
    }

    // this is a single value comparison clause
    assertArgumentListSize(where, 2, 2);
    ConstantNode value = (ConstantNode) where.getArgument().get(1);

    // The comparison operator is looked up by the feature's name. This relies on the SQL keyword
    // names matching the comparison operator names.
    return new BIWhereTreeColumnValueNode(column, BISQLComparisonOperator
        .get(((ModelElement) where.getFeature()).getName()), value.getValue());
  }

  private IBIWhereTreeNode parseWhereLogicalNode(FeatureNode where)
      throws BIResourceException {
    if (isOperation(where, IBISQLKeyword.AND)) {
      // AND (A, B)
      assertArgumentListSize(where, 2, 2);
      IBIWhereTreeNode left = parseWhereTreeNode((FeatureNode) where
          .getArgument().get(0));
      IBIWhereTreeNode right = parseWhereTreeNode((FeatureNode) where
          .getArgument().get(1));

      return new BIWhereTreeAndNode(left, right);
    } else if (isOperation(where, IBISQLKeyword.OR)) {
      // OR (A, B)
      assertArgumentListSize(where, 2, 2);
      IBIWhereTreeNode left = parseWhereTreeNode((FeatureNode) where
          .getArgument().get(0));
      IBIWhereTreeNode right = parseWhereTreeNode((FeatureNode) where
          .getArgument().get(1));

      return new BIWhereTreeOrNode(left, right);
    } else {
      // NOT (A)
      assertArgumentListSize(where, 1, 1);
      IBIWhereTreeNode child = parseWhereTreeNode((FeatureNode) where
          .getArgument().get(0));

      return new BIWhereTreeNotNode(child);
    }
  }

  private boolean equalsFunction(FeatureNode node, IBISQLKeyword oper) {
    // The feature name is compared with the keyword's string form. A node without a feature never
    // matches.
    if (node != null && node.getFeature() != null
        && oper.toString().equals(((ModelElement) node.getFeature()).getName())) {
      return true;
    }
    return false;
  }

  private void assertArgumentListSize(FeatureNode node, int min, int max)
      throws BIResourceException {
    // A null node or a null argument list always fails, whatever bounds are given.
    if (node == null || node.getArgument() == null) {
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
    }
    // Negative bounds act as flags: min >= 0 with max < 0 checks only the lower bound, and min < 0
    // with max >= 0 checks only the upper bound. The caller asserting (node, 2, -1) therefore
    // means "two or more".
    if (min < 0 && max < 0) {
      if (node.getArgument().size() >= -min && node.getArgument().size() <= -max) {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
      }
    } else if (min < 0 && max >= 0) {
      if (node.getArgument().size() < 0 || node.getArgument().size() > max) {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
      }
    } else if (min >= 0 && max >= 0) {
      if (node.getArgument().size() < min || node.getArgument().size() > max) {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
      }
    } else if (min >= 0 && max < 0) {
      if (node.getArgument().size() < min) {
        throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
      }
    }
  }

  private void assertOperation(FeatureNode node, IBISQLKeyword oper)
      throws BIResourceException {
    if (!isOperation(node, oper)) {
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1022");
    }
  }

  private boolean isOperation(FeatureNode node, IBISQLKeyword oper)
      throws BIResourceException {
    // A null keyword, node or feature counts as no match rather than an error.
    if (oper != null
        && node != null
        && node.getFeature() != null
        && oper.toString().equals(((ModelElement) node.getFeature()).getName())) {
      return true;
    }
    return false;
  }

  /**
   * Overload for callers that never negate.
   */
  private IBISapqSelectOption.Option sqlComparisonToSelectOption(
      IBISQLComparisonOperator oper) throws BIResourceException {
    return sqlComparisonToSelectOption(oper, false);
  }

  private IBISapqSelectOption.Option sqlComparisonToSelectOption(
      IBISQLComparisonOperator oper, boolean negate)
      throws BIResourceException {
    IBISapqSelectOption.Option option = null;

    // Negation maps each operator to its complement: GREATER_EQUALS becomes LESS_THAN,
    // GREATER_THAN becomes LESS_EQUALS, and so on. IN, IS_NULL and unknown operators have no
    // select-option form and always fail.
    if (IBISQLComparisonOperator.BETWEEN.equals(oper)) {
      if (negate == false) {
        option = IBISapqSelectOption.Option.BETWEEN;
      } else {
        option = IBISapqSelectOption.Option.NOT_BETWEEN;
      }
    } else if (IBISQLComparisonOperator.EQUALS.equals(oper)) {
      if (negate == false) {
        option = IBISapqSelectOption.Option.EQUALS;
      } else {
        option = IBISapqSelectOption.Option.NOT_EQUALS;
      }
    } else if (IBISQLComparisonOperator.GREATER_EQUALS.equals(oper)) {
      if (negate == false) {
        option = IBISapqSelectOption.Option.GREATER_EQUALS;
      } else {
        option = IBISapqSelectOption.Option.LESS_THAN;
      }
    } else if (IBISQLComparisonOperator.GREATER_THAN.equals(oper)) {
      if (negate == false) {
        option = IBISapqSelectOption.Option.GREATER_THAN;
      } else {
        option = IBISapqSelectOption.Option.LESS_EQUALS;
      }
    } else if (IBISQLComparisonOperator.IN.equals(oper)) {
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1028", new Object[] {oper});
    } else if (IBISQLComparisonOperator.IS_NULL.equals(oper)) {
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1028", new Object[] {oper});
    } else if (IBISQLComparisonOperator.LESS_EQUALS.equals(oper)) {
      if (negate == false) {
        option = IBISapqSelectOption.Option.LESS_EQUALS;
      } else {
        option = IBISapqSelectOption.Option.GREATER_THAN;
      }
    } else if (IBISQLComparisonOperator.LESS_THAN.equals(oper)) {
      if (negate == false) {
        option = IBISapqSelectOption.Option.LESS_THAN;
      } else {
        option = IBISapqSelectOption.Option.GREATER_EQUALS;
      }
    } else if (IBISQLComparisonOperator.LIKE.equals(oper)) {
      if (negate == false) {
        option = IBISapqSelectOption.Option.CONTAINS_PATTERN;
      } else {
        option = IBISapqSelectOption.Option.NOT_CONTAINS_PATTERN;
      }
    } else if (IBISQLComparisonOperator.NOT_EQUALS.equals(oper)) {
      if (negate == false) {
        option = IBISapqSelectOption.Option.NOT_EQUALS;
      } else {
        option = IBISapqSelectOption.Option.EQUALS;
      }
    } else {
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1028", new Object[] {oper});
    }
    return option;
  }
}
