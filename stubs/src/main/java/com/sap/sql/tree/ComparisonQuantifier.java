/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: the quantifiers of a comparison with a subquery.
 */
package com.sap.sql.tree;

public enum ComparisonQuantifier {
  ALL, ANY, SOME
}
