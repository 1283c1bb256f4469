/*
 * Builds and analyses the boolean condition tree of a relational WHERE clause. Callers push
 * predicate leaves (column against value, column against column, column against subquery) onto a
 * stack, then push logical operators that pop their operands and push the combined node, in
 * postfix order. popRoot or peekRoot then moves the top of the stack into the root. The root can
 * be printed in prefix, infix or postfix form, normalized (negations moved to the predicates, then
 * OR distributed over AND), and tested for shapes such as conjunctive normal form or select
 * options, where each OR clause refers to one column. Static helpers work on any node and back the
 * instance methods.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.impl.BIRedoStack;
import com.sap.ip.bi.sdk.dac.relational.query.impl.IBIRedoStack;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLLogicalOperator;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTree;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeAndNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeBinaryNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnJoinNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnSubQueryNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnValueNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeNotNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeOrNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreePredicateNode;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeUnaryNode;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.omg.cwm.resource.relational.Column;

/**
 * Holds two separate pieces of state: the finished tree in root and a working stack of partial
 * trees. They only meet through pushRoot, popRoot and peekRoot.
 */
public class BIWhereTree implements IBIWhereTree {
  /**
   * The tree that printing, the shape checks and normalize work on. Null means no condition: the
   * printers render it as "<null>" and the shape checks return true for it.
   */
  private IBIWhereTreeNode root = null;

  /**
   * Working stack for postfix construction. Also lets the current root be saved with pushRoot and
   * restored later.
   */
  private IBIRedoStack stack = new BIRedoStack();

  /**
   * Compares only the roots, not the stacks, so two trees built in different ways are equal when
   * their roots are equal. Two trees with null roots are also equal.
   */
  public boolean equals(final Object other) {
    if (other instanceof IBIWhereTree)
      return equalsRoot(((IBIWhereTree) other).getRoot());
    return false;
  }

  public IBIWhereTreeNode getRoot() {
    return root;
  }

  public void setRoot(final IBIWhereTreeNode node) {
    root = node;
  }

  /**
   * Resets both the root and the stack, so no half-built nodes survive into the next condition.
   */
  public void clear() {
    root = null;
    stack.clear();
  }

  /**
   * Unlike popRoot and peekRoot, this does not check the stack size first.
   */
  public IBIWhereTreeNode pop() {
    return (IBIWhereTreeNode) stack.pop();
  }

  public IBIWhereTreeNode peek() {
    return (IBIWhereTreeNode) stack.peek();
  }

  /**
   * Pushes the current root even when it is null, so a later popRoot can put the null back.
   */
  public void pushRoot() {
    stack.push(root);
  }

  /**
   * Leaves the root unchanged when the stack is empty.
   */
  public void popRoot() {
    if (stack.size() > 0)
      setRoot(pop());
  }

  /**
   * Leaves the node on the stack, so it can still be combined with further operators after it
   * becomes the root.
   */
  public void peekRoot() {
    if (stack.size() > 0)
      setRoot(peek());
  }

  /**
   * Each push overload below wraps its arguments in one predicate leaf and pushes it. The variants
   * that take a tableRef also record which table reference the column belongs to.
   */
  public void push(final String tableRef,
          final Column column,
          final IBISQLComparisonOperator oper) {
    stack.push(new BIWhereTreeColumnValueNode(tableRef, column, oper));
  }

  public void push(final String tableRef,
          final Column column,
          final IBISQLComparisonOperator oper,
          final IBIQuery subQuery) {
    stack.push(new BIWhereTreeColumnSubQueryNode(tableRef, column, oper, subQuery));
  }

  /**
   * Builds a predicate that compares two columns, each with its own table reference, instead of
   * comparing a column with a value.
   */
  public void push(final String tableRef1,
          final Column column1,
          final IBISQLComparisonOperator oper,
          final String tabRef2,
          final Column column2) {
    stack.push(new BIWhereTreeColumnJoinNode(tableRef1, column1, oper, tabRef2, column2));
  }

  /**
   * Takes a low and a high bound, for operators that compare against a pair of values.
   */
  public void push(final String tableRef,
          final Column column,
          final IBISQLComparisonOperator oper,
          final Object lowValue,
          final Object highValue) {
    stack.push(new BIWhereTreeColumnValueNode(tableRef, column, oper, lowValue, highValue));
  }

  /**
   * Takes an array of values, for operators that compare against a list.
   */
  public void push(final String tableRef,
          final Column column,
          final IBISQLComparisonOperator oper,
          final Object[] values) {
    stack.push(new BIWhereTreeColumnValueNode(tableRef, column, oper, values));
  }

  public void push(final String tableRef,
          final Column column,
          final IBISQLComparisonOperator oper,
          final Object value) {
    stack.push(new BIWhereTreeColumnValueNode(tableRef, column, oper, value));
  }

  public void push(final Column column,
          final IBISQLComparisonOperator oper,
          final Object lowValue,
          final Object highValue) {
    stack.push(new BIWhereTreeColumnValueNode(column, oper, lowValue, highValue));
  }

  public void push(final Column column,
          final IBISQLComparisonOperator oper,
          final Object[] values) {
    stack.push(new BIWhereTreeColumnValueNode(column, oper, values));
  }

  public void push(final Column column, final IBISQLComparisonOperator oper, final Object value) {
    stack.push(new BIWhereTreeColumnValueNode(column, oper, value));
  }

  public void push(final Column column, final IBISQLComparisonOperator oper) {
    stack.push(new BIWhereTreeColumnValueNode(column, oper));
  }

  /**
   * Combines operands in postfix order. For example, pushing a, b, c, then AND, then OR gives the
   * stack [a, AND(b,c)] and then [OR(a, AND(b,c))]. A null operator, an operator other than NOT,
   * AND or OR, or too few operands on the stack all throw a RuntimeException carrying the same
   * message key.
   */
  public void push(final IBISQLLogicalOperator oper) {

    if (oper == null) {
      throw new RuntimeException("sdk.dac.rel.query_1019");
    } else if (oper == IBISQLLogicalOperator.NOT) {
      if (stack.size() < 1) {
        throw new RuntimeException("sdk.dac.rel.query_1019");
      }
      // NOT wraps only the single top node.
      IBIWhereTreeNode node = (IBIWhereTreeNode) stack.pop();
      stack.push(new BIWhereTreeNotNode(node));
    } else if (oper == IBISQLLogicalOperator.AND) {
      if (stack.size() < 2) {
        throw new RuntimeException("sdk.dac.rel.query_1019");
      }
      // The right operand is popped first, so the left operand keeps the order in which it was
      // pushed.
      final IBIWhereTreeNode right = (IBIWhereTreeNode) stack.pop();
      final IBIWhereTreeNode left = (IBIWhereTreeNode) stack.pop();
      stack.push(new BIWhereTreeAndNode(left, right));
    } else if (oper == IBISQLLogicalOperator.OR) {
      if (stack.size() < 2) {
        throw new RuntimeException("sdk.dac.rel.query_1019");
      }
      final IBIWhereTreeNode right = (IBIWhereTreeNode) stack.pop();
      final IBIWhereTreeNode left = (IBIWhereTreeNode) stack.pop();
      stack.push(new BIWhereTreeOrNode(left, right));
    } else {
      throw new RuntimeException("sdk.dac.rel.query_1019");
    }
  }

  /**
   * Gives the infix form, so this matches infix().
   */
  public String toString() {
    return infix(root);
  }

  public String prefix() {
    return prefix(root);
  }

  /**
   * Prints the tree in function style, for example AND(a,OR(b,NOT(c))). Predicate leaves print
   * through their own toString, and node types not handled here print as "??".
   */
  private String prefix(final IBIWhereTreeNode node) {
    if (node == null) {
      return "<null>";
    } else if (node instanceof IBIWhereTreePredicateNode) {
      return node.toString();
    } else if (node instanceof IBIWhereTreeNotNode) {
      return new StringBuffer().append("NOT(").append(prefix(((IBIWhereTreeNotNode) node).getChild()))
              .append(")").toString();
    } else if (node instanceof IBIWhereTreeAndNode) {
      return new StringBuffer().append("AND(")
              .append(prefix(((IBIWhereTreeAndNode) node).getLeft()))
              .append(",")
              .append(prefix(((IBIWhereTreeAndNode) node).getRight()))
              .append(")")
              .toString();
    } else if (node instanceof IBIWhereTreeOrNode) {
      return new StringBuffer().append("OR(")
              .append(prefix(((IBIWhereTreeOrNode) node).getLeft()))
              .append(",")
              .append(prefix(((IBIWhereTreeOrNode) node).getRight()))
              .append(")")
              .toString();
    }
    return "??";
  }

  public String infix() {
    return infix(root);
  }

  /**
   * Puts every compound node in parentheses, so no precedence rules are needed to read the result.
   * For example, OR over AND(a,b) and NOT c prints as ((a AND b) OR (NOT c)).
   */
  private String infix(final IBIWhereTreeNode node) {

    if (node == null) {
      return "<null>";
    } else if (node instanceof IBIWhereTreePredicateNode) {
      return node.toString();
    } else if (node instanceof IBIWhereTreeNotNode) {
      return new StringBuffer().append("(NOT ").append(infix(((IBIWhereTreeNotNode) node).getChild()))
              .append(")")
              .toString();
    } else if (node instanceof IBIWhereTreeAndNode) {
      return new StringBuffer().append("(")
              .append(infix(((IBIWhereTreeAndNode) node).getLeft()))
              .append(" AND ")
              .append(infix(((IBIWhereTreeAndNode) node).getRight()))
              .append(")")
              .toString();
    } else if (node instanceof IBIWhereTreeOrNode) {
      return new StringBuffer().append("(")
              .append(infix(((IBIWhereTreeOrNode) node).getLeft()))
              .append(" OR ")
              .append(infix(((IBIWhereTreeOrNode) node).getRight()))
              .append(")")
              .toString();
    }
    return "??";
  }

  public String postfix() {
    return postfix(root);
  }

  /**
   * Writes the operator after its parenthesized operands. For example, AND(a, NOT b) prints as (a,
   * (b)NOT)AND.
   */
  private String postfix(final IBIWhereTreeNode node) {
    if (node == null) {
      return "<null>";
    } else if (node instanceof IBIWhereTreePredicateNode) {
      return node.toString();
    } else if (node instanceof IBIWhereTreeNotNode) {
      return new StringBuffer().append("(")
              .append(postfix(((IBIWhereTreeNotNode) node).getChild()))
              .append(")")
              .append("NOT")
              .toString();
    } else if (node instanceof IBIWhereTreeAndNode) {
      return new StringBuffer().append("(")
              .append(postfix(((IBIWhereTreeAndNode) node).getLeft()))
              .append(", ")
              .append(postfix(((IBIWhereTreeAndNode) node).getRight()))
              .append(")")
              .append("AND")
              .toString();
    } else if (node instanceof IBIWhereTreeOrNode) {
      return new StringBuffer().append("(")
              .append(postfix(((IBIWhereTreeOrNode) node).getLeft()))
              .append(", ")
              .append(postfix(((IBIWhereTreeOrNode) node).getRight()))
              .append(")")
              .append("OR")
              .toString();
    }
    return "??";
  }

  public boolean isInCNF() {
    return isInCNF(root);
  }

  public boolean isInSelectOptions() {
    return isInSelectOptions(root);
  }

  public boolean isInMDX() {
    return isInSelectOptions(root);
  }

  private static boolean isInMDX(final IBIWhereTreeNode node) {

    if (node == null)
      return true;

    if (!isInSelectOptions(node))
      return false;

    final Set operators = getPredicateOperators(node);
    for (Iterator i = operators.iterator(); i.hasNext();) {
      final IBISQLComparisonOperator oper = (IBISQLComparisonOperator) i.next();
      if (null == oper
              || !oper.equals(IBISQLComparisonOperator.EQUALS)
              || !oper.equals(IBISQLComparisonOperator.IN))
        return false;
    }
    return true;
  }

  /**
   * Accepts null, single predicates, and plain clauses, meaning ORs of predicates or negated
   * predicates (via isOrBranch). It also accepts plain ANDs of predicates. Otherwise an OR node
   * needs both sides to be clauses, and an AND node needs both sides to be in CNF. Example:
   * AND(OR(a,b), NOT c) is accepted, while OR(a, AND(b,c)) is rejected.
   */
  private static boolean isInCNF(final IBIWhereTreeNode node) {

    if (node == null)
      return true;

    if (node instanceof IBIWhereTreePredicateNode)
      return true;

    if (isOrBranch(node) || isAndBranch(node))
      return true;

    if (node instanceof IBIWhereTreeOrNode)
      return isOrBranch(((IBIWhereTreeOrNode) node).getLeft())
              && isOrBranch(((IBIWhereTreeOrNode) node).getRight());

    if (node instanceof IBIWhereTreeAndNode)
      return isInCNF(((IBIWhereTreeAndNode) node).getLeft())
              && isInCNF(((IBIWhereTreeAndNode) node).getRight());

    return false;
  }

  /**
   * A CNF tree is split into its clauses, and the columns each clause uses are then checked. If no
   * clause is found, the tree is accepted.
   */
  private static boolean isInSelectOptions(final IBIWhereTreeNode node) {

    if (node == null)
      return true;

    if (!isInCNF(node)) {
      return false;
    } else {
      // CNF
      final Map branches = predicatesOfOrBranches(node);
      if (branches.size() < 1) {
        return true;
      } else {
        return checkPredicatesOfOrBranches(branches);
      }
    }
  }

  /**
   * Returns one Set of predicate nodes per top-level clause. The list order follows HashMap
   * iteration, so it is unspecified.
   */
  public List getPredicateList() {
    final List result = new ArrayList();
    final Map pred = predicatesOfOrBranches();
    for (Iterator i = pred.keySet().iterator(); i.hasNext();) {
      final Set p = (Set) pred.get(i.next());
      result.add(p);
    }
    return result;
  }

  private Map predicatesOfOrBranches() {
    return predicatesOfOrBranches(root);
  }

  /**
   * Maps each clause node to the set of leaf nodes it ORs together. Example: AND(OR(a,b), c) gives
   * {OR(a,b) -> {a,b}, c -> {c}}.
   */
  private static Map predicatesOfOrBranches(final IBIWhereTreeNode node) {
    final Map branches = new HashMap();
    collectPredicatesOfOrBranches(node, branches);
    return branches;
  }

  /**
   * Stops at the highest node that forms a clause and descends through everything else. A fresh
   * set is used for each attempt, so leaves gathered by a failed isOrBranch test are thrown away.
   */
  private static void collectPredicatesOfOrBranches(final IBIWhereTreeNode node,
          final Map branches) {

    final Set predicates = new HashSet();
    if (isOrBranch(node, predicates)) {
      branches.put(node, predicates);
    } else if (node instanceof IBIWhereTreeUnaryNode) {
      collectPredicatesOfOrBranches(((IBIWhereTreeUnaryNode) node).getChild(), branches);
    } else if (node instanceof IBIWhereTreeBinaryNode) {
      collectPredicatesOfOrBranches(((IBIWhereTreeBinaryNode) node).getLeft(), branches);
      collectPredicatesOfOrBranches(((IBIWhereTreeBinaryNode) node).getRight(), branches);
    }
  }

  /**
   * A negated leaf is expected to wrap a column-value predicate, and its column name is taken from
   * that child. Any other node type throws.
   */
  private static Set columnNamesOfPredicates(final Set predicates) {
    final Set colNames = new HashSet();
    for (Iterator i = predicates.iterator(); i.hasNext();) {
      IBIWhereTreeNode node = (IBIWhereTreeNode) i.next();
      if (node instanceof IBIWhereTreeNotNode) {
        colNames.add(((IBIWhereTreeColumnValueNode) ((IBIWhereTreeNotNode) node).getChild()).getColumn().getName());
      } else if (node instanceof IBIWhereTreeColumnValueNode) {
        colNames.add(((IBIWhereTreeColumnValueNode) node).getColumn().getName());
      } else {
        throw new RuntimeException("sdk.dac.rel.query_1019");
      }
    }
    return colNames;
  }

  /**
   * A clause with several predicates must name exactly one column, which is then recorded in used.
   * A clause with one predicate, plain or negated, must have a unique id not already in used.
   * Example: AND(OR(x=1,x=2), y=3) passes, while OR(x=1,y=2) fails because it names both x and y.
   */
  private static boolean checkPredicatesOfOrBranches(final Map branches) {

    final Set used = new HashSet();
    for (Iterator i = branches.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      final Set predicates = (Set) entry.getValue();
      // A null or empty predicate set, or a single leaf that is not a predicate or a negated
      // predicate, makes the whole check false.
      if (predicates == null) {
        return false;
      } else if (predicates.size() > 1) {
        // all predicates of an OR branch must refer to the same column
        final Set columns = columnNamesOfPredicates(predicates);
        if (columns.size() > 1) {
          return false;
        }
        used.addAll(columns);
      } else if (predicates.size() == 1) {
        // a single predicate must not occur in more than one conjunct
        IBIWhereTreeNode n = (IBIWhereTreeNode) predicates.toArray()[0];
        if (n instanceof IBIWhereTreeNotNode) {
          IBIWhereTreePredicateNode p = (IBIWhereTreePredicateNode) ((IBIWhereTreeNotNode) n).getChild();
          if (used.contains(p.getUniqueId()))
            return false;
          used.add(p.getUniqueId());
        } else if (n instanceof IBIWhereTreePredicateNode) {
          IBIWhereTreePredicateNode p = (IBIWhereTreePredicateNode) n;
          if (used.contains(p.getUniqueId()))
            return false;
          used.add(p.getUniqueId());
        } else {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  private Set getPredicates() {
    return getPredicates(root);
  }

  /**
   * Collects the unique ids of all predicate leaves under node, going through AND, OR and NOT
   * nodes.
   */
  private static Set getPredicates(IBIWhereTreeNode node) {
    Set set = new HashSet();
    getPredicates(node, set);
    return set;
  }

  private static void getPredicates(IBIWhereTreeNode node, Set set) {
    if (node instanceof IBIWhereTreePredicateNode)
      set.add(((IBIWhereTreePredicateNode) node).getUniqueId());
    else if (node instanceof IBIWhereTreeBinaryNode) {
      getPredicates(((IBIWhereTreeBinaryNode) node).getLeft(), set);
      getPredicates(((IBIWhereTreeBinaryNode) node).getRight(), set);
    } else if (node instanceof IBIWhereTreeUnaryNode) {
      if (((IBIWhereTreeUnaryNode) node).getChild() instanceof IBIWhereTreePredicateNode)
        set.add(((IBIWhereTreePredicateNode) ((IBIWhereTreeUnaryNode) node).getChild()).getUniqueId());
      else
        getPredicates(((IBIWhereTreeUnaryNode) node).getChild(), set);
    }
  }

  /**
   * True only for a predicate, a NOT over a predicate, or an OR tree whose leaves are all such.
   * Examples: OR(a, NOT b) is true, while OR(a, AND(b,c)) and NOT(OR(a,b)) are false. A null node
   * is false.
   */
  public static boolean isOrBranch(final IBIWhereTreeNode node) {
    final Set set = new HashSet();
    return isOrBranch(node, set);
  }

  /**
   * Adds each accepted leaf, the NOT node itself for negated predicates, to predicates. The &&
   * short-circuits, so when the result is false the set may hold only part of the leaves.
   */
  private static boolean isOrBranch(final IBIWhereTreeNode node, final Set predicates) {
    if (node instanceof IBIWhereTreePredicateNode) {
      predicates.add(node);
      return true;
    } else if (node instanceof IBIWhereTreeNotNode) {
      if (((IBIWhereTreeNotNode) node).getChild() instanceof IBIWhereTreePredicateNode) {
        predicates.add(node);
        return true;
      } else {
        return false;
      }
    } else if (node instanceof IBIWhereTreeOrNode) {
      return (isOrBranch(((IBIWhereTreeOrNode) node).getLeft(), predicates) && (isOrBranch(((IBIWhereTreeOrNode) node).getRight(),
              predicates)));
    } else {
      return false;
    }
  }

  /**
   * Gathers the unique ids of every predicate under node. A null or unrecognized node yields
   * Collections.EMPTY_SET, which is immutable, so results are merged into fresh HashSets instead
   * of being modified.
   */
  private Set columnNames(final IBIWhereTreeNode node) {
    if (node instanceof IBIWhereTreePredicateNode) {
      final HashSet set = new HashSet();
      set.add(((IBIWhereTreePredicateNode) node).getUniqueId());
      return set;
    } else if (node instanceof IBIWhereTreeUnaryNode)
      return columnNames(((IBIWhereTreeUnaryNode) node).getChild());
    else if (node instanceof IBIWhereTreeBinaryNode) {
      final Set left = columnNames(((IBIWhereTreeBinaryNode) node).getLeft());
      final Set right = columnNames(((IBIWhereTreeBinaryNode) node).getRight());
      final HashSet set = new HashSet();
      set.addAll(left);
      set.addAll(right);
      return set;
    } else
      return Collections.EMPTY_SET;
  }

  /**
   * Accepts only predicates and ANDs of them. A negated predicate, or null, gives false.
   */
  public static boolean isAndBranch(final IBIWhereTreeNode node) {
    if (node instanceof IBIWhereTreePredicateNode) {
      return true;
    } else if (node instanceof IBIWhereTreeAndNode) {
      return (isAndBranch(((IBIWhereTreeAndNode) node).getLeft()) && (isAndBranch(((IBIWhereTreeAndNode) node).getRight())));
    } else {
      return false;
    }
  }

  /**
   * Rebuilds the tree bottom-up: the children of each OR are processed first, then one
   * distribution step is applied to that OR. Example: OR(a, AND(b,c)) becomes AND(OR(a,b),
   * OR(a,c)). The input is expected to have its negations already pushed down, as normalize
   * arranges.
   */
  public static IBIWhereTreeNode pushDownOr(final IBIWhereTreeNode node) {
    if (node == null) {
      return null;
    } else if (node instanceof IBIWhereTreeNotNode) {
      return new BIWhereTreeNotNode(pushDownOr(((IBIWhereTreeNotNode) node).getChild()));
    } else if (node instanceof IBIWhereTreeAndNode) {
      return new BIWhereTreeAndNode(pushDownOr(((IBIWhereTreeAndNode) node).getLeft()), pushDownOr(((IBIWhereTreeAndNode) node).getRight()));
    } else if (node instanceof IBIWhereTreeOrNode) {
      // A node that is already a clause is returned as the same instance, not a copy.
      if (isOrBranch(node)) {
        return node;
      } else {
        final IBIWhereTreeNode left = pushDownOr(((IBIWhereTreeOrNode) node).getLeft());
        final IBIWhereTreeNode right = pushDownOr(((IBIWhereTreeOrNode) node).getRight());
        // When exactly one side is an AND, the other side is distributed over that AND's two
        // children. Two OR sides throw. Otherwise the smaller side by size is distributed.
        // Example: left AND(a,b) has size 3 and right AND(c,AND(d,e)) has size 5, so this gives
        // AND(OR(AND(a,b),c), OR(AND(a,b),AND(d,e))).
        if (!(left instanceof IBIWhereTreeAndNode) && (right instanceof IBIWhereTreeAndNode))
          return new BIWhereTreeAndNode(new BIWhereTreeOrNode(left, ((IBIWhereTreeAndNode) right).getLeft()),
                  new BIWhereTreeOrNode(left, ((IBIWhereTreeAndNode) right).getRight()));
        else if ((left instanceof IBIWhereTreeAndNode) && !(right instanceof IBIWhereTreeAndNode))
          return new BIWhereTreeAndNode(new BIWhereTreeOrNode(((IBIWhereTreeAndNode) left).getLeft(), right),
                  new BIWhereTreeOrNode(((IBIWhereTreeAndNode) left).getRight(), right));
        else if ((left instanceof IBIWhereTreeOrNode) && (right instanceof IBIWhereTreeOrNode))
          throw new RuntimeException();
        else if (size(left) < size(right)) // distribute the smaller side over the larger one
          return new BIWhereTreeAndNode(new BIWhereTreeOrNode(left, ((IBIWhereTreeAndNode) right).getLeft()),
                  new BIWhereTreeOrNode(left, ((IBIWhereTreeAndNode) right).getRight()));
        else
          return new BIWhereTreeAndNode(new BIWhereTreeOrNode(((IBIWhereTreeAndNode) left).getLeft(), right),
                  new BIWhereTreeOrNode(((IBIWhereTreeAndNode) left).getRight(), right));
      }
    } else if (node instanceof IBIWhereTreePredicateNode) {
      return node;
    } else {
      // Node types other than NOT, AND, OR and predicate cannot be normalized and throw.
      throw new RuntimeException();
    }
  }

  /**
   * Counts every node, with null or unknown nodes counting 0. Example: AND(a, NOT b) has size 1 +
   * 1 + 2 = 4.
   */
  public static int size(final IBIWhereTreeNode node) {
    if (node instanceof IBIWhereTreePredicateNode) {
      return 1;
    } else if (node instanceof IBIWhereTreeUnaryNode) {
      return 1 + size(((IBIWhereTreeUnaryNode) node).getChild());
    } else if (node instanceof IBIWhereTreeBinaryNode) {
      return 1 + size(((IBIWhereTreeBinaryNode) node).getLeft()) + size(((IBIWhereTreeBinaryNode) node).getRight());
    } else {
      return 0;
    }
  }

  /**
   * Counts levels along the longest path. Example: AND(a, NOT b) has height 1 + max(1, 2) = 3.
   */
  public static int height(final IBIWhereTreeNode node) {
    if (node instanceof IBIWhereTreePredicateNode) {
      return 1;
    } else if (node instanceof IBIWhereTreeUnaryNode) {
      return 1 + height(((IBIWhereTreeUnaryNode) node).getChild());
    } else if (node instanceof IBIWhereTreeBinaryNode) {
      return 1 + Math.max(height(((IBIWhereTreeBinaryNode) node).getLeft()), height(((IBIWhereTreeBinaryNode) node).getRight()));
    } else {
      return 0;
    }
  }

  /**
   * Applies De Morgan's laws and removes double negation while building new nodes; predicate
   * leaves are reused. Example: NOT(AND(a, OR(b,c))) becomes OR(NOT a, AND(NOT b, NOT c)).
   */
  public static IBIWhereTreeNode pushDownNot(final IBIWhereTreeNode node) {
    // moves negations down to the predicates (negation normal form)
    if (node == null)
      return null;
    else if (node instanceof IBIWhereTreeNotNode) {
      final IBIWhereTreeNode child = ((IBIWhereTreeNotNode) node).getChild();
      // Double negation is dropped and the inner node is processed again, so NOT(NOT(NOT a))
      // reduces to NOT a.
      if (child instanceof IBIWhereTreeNotNode)
        return pushDownNot(((IBIWhereTreeNotNode) child).getChild());
      else if (child instanceof IBIWhereTreeAndNode)
        return new BIWhereTreeOrNode(pushDownNot(new BIWhereTreeNotNode(((IBIWhereTreeAndNode) child).getLeft())),
                pushDownNot(new BIWhereTreeNotNode(((IBIWhereTreeAndNode) child).getRight())));
      else if (child instanceof IBIWhereTreeOrNode)
        return new BIWhereTreeAndNode(pushDownNot(new BIWhereTreeNotNode(((IBIWhereTreeOrNode) child).getLeft())),
                pushDownNot(new BIWhereTreeNotNode(((IBIWhereTreeOrNode) child).getRight())));
      else if (child instanceof IBIWhereTreePredicateNode)
        return node; // is already in nnf
      else
        throw new RuntimeException();
    } else if (node instanceof IBIWhereTreeAndNode)
      return new BIWhereTreeAndNode(pushDownNot(((IBIWhereTreeAndNode) node).getLeft()), pushDownNot(((IBIWhereTreeAndNode) node).getRight()));
    else if (node instanceof IBIWhereTreeOrNode)
      return new BIWhereTreeOrNode(pushDownNot(((IBIWhereTreeOrNode) node).getLeft()), pushDownNot(((IBIWhereTreeOrNode) node).getRight()));
    else if (node instanceof IBIWhereTreePredicateNode)
      return node;
    else
      throw new RuntimeException();
  }

  /**
   * Replaces only the root; the stack is left as it was.
   */
  public void normalize() {
    root = normalize(root);
  }

  /**
   * Negations are pushed down first, so pushDownOr only meets NOT directly above predicates.
   * Example: OR(NOT(AND(a,b)), c) becomes OR(OR(NOT a, NOT b), c), which pushDownOr then leaves
   * unchanged because it is already a clause.
   */
  public static IBIWhereTreeNode normalize(final IBIWhereTreeNode node) {
    if (node == null)
      return null;
    else
      return pushDownOr(pushDownNot(node));
  }

  /**
   * A null root equals only a null other. Otherwise the comparison is left to the root node's
   * equals.
   */
  private boolean equalsRoot(final IBIWhereTreeNode other) {
    if (root == null)
      return root == other;
    return root.equals(other);
  }

  private Set getPredicateOperators() {
    return getPredicateOperators(root);
  }

  private static Set getPredicateOperators(final IBIWhereTreeNode node) {
    final Set operators = new HashSet();
    getPredicateOperators(node, operators);
    return operators;
  }

  private static void getPredicateOperators(final IBIWhereTreeNode node, final Set operators) {
    if (null != node) {
      if (node instanceof IBIWhereTreeAndNode) {
        getPredicateOperators(((IBIWhereTreeAndNode) node).getLeft(), operators);
        getPredicateOperators(((IBIWhereTreeAndNode) node).getRight(), operators);
      } else if (node instanceof IBIWhereTreeOrNode) {
        getPredicateOperators(((IBIWhereTreeAndNode) node).getLeft(), operators);
        getPredicateOperators(((IBIWhereTreeAndNode) node).getRight(), operators);
      }
      else if (node instanceof IBIWhereTreeColumnValueNode)
        getPredicateOperators(((IBIWhereTreeNotNode) node).getChild(), operators);
      else if (node instanceof IBIWhereTreeColumnJoinNode)
        operators.add(((IBIWhereTreeColumnValueNode) node).getOper());
      else if (node instanceof IBIWhereTreeColumnSubQueryNode)
        operators.add(((IBIWhereTreeColumnValueNode) node).getOper());
    }
  }

  private static List getCNF(IBIWhereTreeNode node) {
    normalize(node);
    return null;
  }

  /**
   * True for null, for column-value leaves whose operator is the EQUALS constant (compared by
   * identity), and for OR and NOT combinations of them. Any AND or other node gives false.
   * Example: OR(x=1, OR(x=2, NOT x=3)) gives true.
   */
  public static boolean isValuesEnumeration(IBIWhereTreeNode node) {
    if (node == null)
      return true;
    if (node instanceof IBIWhereTreeOrNode) {
      final IBIWhereTreeNode left = ((IBIWhereTreeOrNode) node).getLeft();
      final IBIWhereTreeNode right = ((IBIWhereTreeOrNode) node).getRight();
      return isValuesEnumeration(left) && isValuesEnumeration(right);
    } else if (node instanceof IBIWhereTreeNotNode) {
      final IBIWhereTreeNode child = ((IBIWhereTreeNotNode) node).getChild();
      return isValuesEnumeration(child);
    } else if (node instanceof IBIWhereTreeColumnValueNode) {
      return IBISQLComparisonOperator.EQUALS == (((IBIWhereTreeColumnValueNode) node).getOper());
    }
    return false;
  }

  /**
   * A null node returns the shared immutable empty list; any other node gets a fresh ArrayList.
   */
  public static List getEnumerationValues(IBIWhereTreeNode node) {
    if (node == null)
      return Collections.EMPTY_LIST;
    return getEnumerationValues(new ArrayList(), node);
  }

  /**
   * Threads one list through the recursion and appends values in left-to-right leaf order.
   * Example: OR(x=1, OR(x=2, x=3)) gives [1, 2, 3]. Values under NOT are collected the same way as
   * plain ones.
   */
  private static List getEnumerationValues(List list, IBIWhereTreeNode node) {
    List tmp = list;
    if (node instanceof IBIWhereTreeOrNode) {
      tmp = getEnumerationValues(tmp, ((IBIWhereTreeOrNode) node).getLeft());
      tmp = getEnumerationValues(tmp, ((IBIWhereTreeOrNode) node).getRight());
      return tmp;
    } else if (node instanceof IBIWhereTreeNotNode) {
      tmp = getEnumerationValues(tmp, ((IBIWhereTreeNotNode) node).getChild());
      return tmp;
    } else if (node instanceof IBIWhereTreeColumnValueNode) {
      final Object[] values = ((IBIWhereTreeColumnValueNode) node).getValue();
      final IBISQLComparisonOperator oper = ((IBIWhereTreeColumnValueNode) node).getOper();
      // A non-EQUALS leaf throws, with the expected and the actual operator as message arguments.
      if (oper != IBISQLComparisonOperator.EQUALS)
        throw new BIRuntimeException(IBIConnectionInfo.DEFAULT.getLocale(),
                "sdk.dac.rel.query_1029",
                new Object[] { IBISQLComparisonOperator.EQUALS, oper });
      // Each leaf must carry exactly one value. The message arguments are 1 and the actual length,
      // or null when there is no array.
      if (values == null || values.length != 1)
        throw new BIRuntimeException(IBIConnectionInfo.DEFAULT.getLocale(),
                "sdk.dac.rel.query_1030",
                new Object[] { new Integer(1), values == null ? null : new Integer(values.length) });
      tmp.add(values[0]);
      return tmp;
    } else {
      // AND nodes, other predicate kinds, and a null child under OR or NOT all end here.
      throw new BIRuntimeException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.rel.query_1019");
    }
  }
}
