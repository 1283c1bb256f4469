/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: the set (aggregate) functions.
 */
package com.sap.sql.tree;

public enum SetFunctionType {
  AVG, MAX, MIN, SUM, COUNT
}
