/*
 * Stand-in for the outside SQL layer's (com.sap.sql) text experts: the statement trees are
 * written as the same standard SQL for every vendor id and run on PostgreSQL, which has
 * identity columns and reports the rows an update changed exactly.
 */
package com.sap.sql.tree.impl;

public abstract class AbstractSqlTextExpert implements SqlTextExpert {

  private static final SqlTextExpert POSTGRESQL = new AbstractSqlTextExpert() {
    public boolean supportsIdentityColumn() {
      return true;
    }

    public boolean returnsExactNumberOfAffectedRows() {
      return true;
    }
  };

  public static SqlTextExpert getTextExpert(int vendorId) {
    return POSTGRESQL;
  }
}
