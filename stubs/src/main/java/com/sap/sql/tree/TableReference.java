/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a table named in a FROM clause.
 */
package com.sap.sql.tree;

public interface TableReference extends Query {

  String getTableName();

  String getSchemaName();
}
