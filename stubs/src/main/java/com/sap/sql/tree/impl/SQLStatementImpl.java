/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: the base of its statements,
 * whose text is the same for every vendor, and which a visitor can walk.
 */
package com.sap.sql.tree.impl;

import com.sap.sql.tree.SQLStatement;
import com.sap.sql.tree.SQLVisitor;
import com.sap.sql.tree.StringRepresentationFailureException;

public abstract class SQLStatementImpl extends Node implements SQLStatement {

  public String toSqlString(int vendor) throws StringRepresentationFailureException {
    try {
      return toString();
    } catch (RuntimeException e) {
      throw new StringRepresentationFailureException("The statement cannot be written as SQL: " + e);
    }
  }

  /** Calls the visitor for every table reference of the statement, its joins and subqueries. */
  public void accept(SQLVisitor visitor) {
    walk(visitor);
  }
}
