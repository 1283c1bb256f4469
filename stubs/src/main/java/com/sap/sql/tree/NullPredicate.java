/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: an IS [NOT] NULL test.
 */
package com.sap.sql.tree;

public interface NullPredicate extends SearchCondition {
}
