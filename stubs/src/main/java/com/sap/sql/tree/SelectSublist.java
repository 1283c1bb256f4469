/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: one item of a select list.
 */
package com.sap.sql.tree;

public interface SelectSublist {
  ValueExpression getValue();

  String getAliasName();
}
