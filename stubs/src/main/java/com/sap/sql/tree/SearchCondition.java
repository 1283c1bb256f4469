/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a condition of a WHERE, HAVING or ON clause.
 */
package com.sap.sql.tree;

public interface SearchCondition {
}
