/*
 * Stand-in for the outside SQL layer's (com.sap.sql) visitor of statement trees
 * (SQLStatementImpl.accept): called for each table reference; does nothing unless overridden.
 */
package com.sap.sql.tree;

public abstract class SQLVisitor {

  public void visitTableReference(TableReference tableReference) {
  }
}
