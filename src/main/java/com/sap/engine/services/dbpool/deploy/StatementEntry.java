/*
 * Statement text paired with a flag for ignoring its error, passed in arrays to
 * DataSourceManager.addInitStatements.
 */
package com.sap.engine.services.dbpool.deploy;

import java.io.Serializable;

public class StatementEntry implements Serializable {

  /**
   * A fixed serialVersionUID keeps already serialized entries readable after compatible class
   * changes.
   */
  static final long serialVersionUID = -8495306175552876297L;

  String statement;
  boolean ignoreError;

  public StatementEntry(String _statement, boolean _ignoreError) {
    statement = _statement;
    ignoreError = _ignoreError;
  }

  public void setStatement(String _statement) {
    statement = _statement;
  }

  public String getStatement() {
    return statement;
  }

  public void setIgnoreError(boolean _ignoreError) {
    ignoreError = _ignoreError;
  }

  public boolean getIgnoreError() {
    return ignoreError;
  }

  /**
   * Entries are equal only when both the statement text and the flag match; any object that is not
   * a StatementEntry, including null, gives false.
   */
  public boolean equals(Object obj) {
    if (obj instanceof StatementEntry) {
      StatementEntry se = (StatementEntry) obj;
      return
        statement.equals(se.statement) &&
        (ignoreError == se.ignoreError);
    }

    return false;
  }
  
  /**
   * Hash derived from the same values that equals compares, so equal entries hash alike.
   */
  public int hashCode() {
	  return 31 * (statement == null ? 0 : statement.hashCode()) + (ignoreError ? 1 : 0);
  }
  
  /**
   * Shows only the statement text; the flag is left out.
   */
  public String toString() {
	  return getStatement();
  }
}
