/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: one value of a row value.
 */
package com.sap.sql.tree;

public interface RowValueElement extends RowValue {
}
