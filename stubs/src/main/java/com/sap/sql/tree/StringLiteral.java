/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a character string literal.
 */
package com.sap.sql.tree;

public interface StringLiteral extends Literal {

  String getValue();
}
