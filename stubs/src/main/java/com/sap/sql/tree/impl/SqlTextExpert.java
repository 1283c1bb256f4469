/*
 * Stand-in for the outside SQL layer's (com.sap.sql) knowledge of what a database vendor's SQL
 * can do (AbstractSqlTextExpert.getTextExpert).
 */
package com.sap.sql.tree.impl;

public interface SqlTextExpert {

  boolean supportsIdentityColumn();

  /** Whether an update reports the rows it changed exactly (which batched checks need). */
  boolean returnsExactNumberOfAffectedRows();
}
