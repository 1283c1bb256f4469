/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a literal value.
 */
package com.sap.sql.tree;

public interface Literal extends ValueExpression {
}
