/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: an integer literal.
 */
package com.sap.sql.tree;

public interface IntegerLiteral extends Literal {
}
