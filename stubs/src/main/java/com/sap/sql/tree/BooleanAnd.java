/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: the conjunction of conditions.
 */
package com.sap.sql.tree;

public interface BooleanAnd extends SearchCondition {

  SearchCondition[] getOperands();
}
