/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a complete SELECT, INSERT, UPDATE or DELETE statement.
 */
package com.sap.sql.tree;

public interface SQLStatement {

  /**
   * The statement as SQL text for the given database vendor (-1: for display); the text is
   * standard SQL that PostgreSQL runs.
   */
  String toSqlString(int vendor) throws StringRepresentationFailureException;
}
