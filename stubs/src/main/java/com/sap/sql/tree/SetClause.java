/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: one assignment of an UPDATE statement.
 */
package com.sap.sql.tree;

public interface SetClause {
}
