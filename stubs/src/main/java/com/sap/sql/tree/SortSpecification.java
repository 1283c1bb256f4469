/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: one item of an ORDER BY clause.
 */
package com.sap.sql.tree;

public interface SortSpecification {
  /** The display name (select list alias) the statement is sorted by, or null. */
  String getColumnName();
}
