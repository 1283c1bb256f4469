/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a value cast to a JDBC type.
 */
package com.sap.sql.tree;

public interface CastExpression extends ValueExpression {
}
