/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a table expression of a FROM clause (a table, a join, a subquery) or a subquery.
 */
package com.sap.sql.tree;

public interface Query extends ValueExpression {
}
