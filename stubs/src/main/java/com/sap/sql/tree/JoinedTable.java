/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a join of two table expressions.
 */
package com.sap.sql.tree;

public interface JoinedTable extends Query {
  Query getLeftOperand();

  Query getRightOperand();
}
