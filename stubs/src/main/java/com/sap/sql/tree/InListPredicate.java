/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: an [NOT] IN test against a list of values.
 */
package com.sap.sql.tree;

public interface InListPredicate extends SearchCondition {

  ValueExpression getValue();

  ValueExpression[] getValueList();

  boolean isNotIn();
}
