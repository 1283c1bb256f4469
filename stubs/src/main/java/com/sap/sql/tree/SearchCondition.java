/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a condition of a WHERE, HAVING or ON clause.
 */
package com.sap.sql.tree;

public interface SearchCondition {
  /** The condition as SQL text (the vendor is not looked at). */
  String toSqlString(int vendor);
}
