/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a comparison of two values.
 */
package com.sap.sql.tree;

public interface ComparisonPredicate extends SearchCondition {

  RowValue getLeftOperand();

  ComparisonOperator getComparisonOperator();

  RowValue getRightOperand();
}
