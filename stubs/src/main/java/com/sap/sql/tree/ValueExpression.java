/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a value: a column, literal, host variable, cast, set function or subquery.
 */
package com.sap.sql.tree;

public interface ValueExpression extends RowValueElement {
}
