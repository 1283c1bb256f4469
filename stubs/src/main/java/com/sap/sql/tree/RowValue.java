/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a row of values: a single value expression or a list of them.
 */
package com.sap.sql.tree;

public interface RowValue {
  /** The value as SQL text (the vendor is not looked at). */
  String toSqlString(int vendor);
}
