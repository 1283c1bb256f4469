/*
 * Pairs an SQL statement string with an ignoreError flag as a serializable value whose equals and
 * hashCode both use the two fields.
 */
package com.sap.engine.services.dbpool.deploy;

import java.io.Serializable;

/**
 * Holds an SQL statement together with a flag telling whether errors
 * from executing it are ignored.
 */
//==================================================================================================
public class StatementEntry implements Serializable{
  //for backward compatibility
  static final long serialVersionUID = -8495306175552876297L;
  
  //holds statement value
  String statement;
  //holds the ignoreError flag
  boolean ignoreError;
  
  //-----------------------------------------------------------------------------
  public StatementEntry(String _statement, boolean _ignoreError) {
    statement = _statement;
    ignoreError = _ignoreError;
  }
  
  //-----------------------------------------------------------------------------
  public void setStatement(String _statement){
    statement = _statement;
  }
  //-----------------------------------------------------------------------------
  public String getStatement(){
    return statement;
  }
  //-----------------------------------------------------------------------------
  public void setIgnoreError(boolean _ignoreError) {
    ignoreError = _ignoreError;
  }
  //-----------------------------------------------------------------------------
  public boolean getIgnoreError() {
    return ignoreError;
  }
  //-----------------------------------------------------------------------------
  public boolean equals(Object obj) {
    if (obj instanceof StatementEntry) {
      StatementEntry se = (StatementEntry) obj;
      // This entry's statement must not be null, or the call throws NullPointerException; a null
      // statement in the other entry just compares unequal.
      return statement.equals(se.statement) &&
             ignoreError == se.ignoreError;
    }
    return false;
  }
  
  public int hashCode() {
    // Null-safe, unlike equals; for example statement a with ignoreError true gives 97*31+1 =
    // 3008.
    return (statement == null ? 0 : statement.hashCode()) * 31 + (ignoreError ? 1 : 0);
  }
  //-----------------------------------------------------------------------------
  //returns statement value
  public String toString(){
    // Returns the raw statement, which may be null.
    return getStatement();
  }
  
}
