/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a parenthesized list of values.
 */
package com.sap.sql.tree;

public interface RowValueElementList extends RowValue {
}
