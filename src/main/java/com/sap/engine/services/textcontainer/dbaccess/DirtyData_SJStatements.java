/*
 * Holds the SQL text for six statements on BC_TXV_DIRTY: one select of all rows, one existence
 * lookup by both hashes, an update, an insert, and deletes by both hashes or by ORIGINALCOMPHASH
 * alone. Each statement is prepared lazily on its first request and cached in a static slot shared
 * by all callers. The arrays stmtText, sqlStatement and sourceLine are parallel, so a statement
 * number selects the matching entry in each.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class DirtyData_SJStatements 
{
  /**
   * Statement texts indexed by the number that callers pass to getSqlStatement; a new statement
   * must be appended here and in both parallel arrays at the same position.
   */
  private static String[] stmtText = {
    /* 0 */ "select ORIGINALCOMPHASH, BUNDLEHASH from BC_TXV_DIRTY ", // #SQLJStmt#
    /* 1 */ "select ORIGINALCOMPHASH   from BC_TXV_DIRTY where ORIGINALCOMPHASH =  ?  and BUNDLEHASH =  ?  ", // #SQLJStmt#
    /* 2 */ "update BC_TXV_DIRTY set ORIGINALCOMPHASH =  ? , BUNDLEHASH =  ?  where ORIGINALCOMPHASH =  ?  and BUNDLEHASH =  ?  ", // #SQLJStmt#
    /* 3 */ "insert into BC_TXV_DIRTY (ORIGINALCOMPHASH, BUNDLEHASH) values ( ? ,  ? ) ", // #SQLJStmt#
    /* 4 */ "delete from BC_TXV_DIRTY where ORIGINALCOMPHASH =  ?  and BUNDLEHASH =  ?  ", // #SQLJStmt#
    /* 5 */ "delete from BC_TXV_DIRTY where ORIGINALCOMPHASH =  ?  ", // #SQLJStmt#
  };
  /**
   * Cache of prepared statements; a slot stays null until its first request fills it.
   */
  private static Object[] sqlStatement = new Object[] {
    /* 0 */ null,
    /* 1 */ null,
    /* 2 */ null,
    /* 3 */ null,
    /* 4 */ null,
    /* 5 */ null,
  };
  /**
   * Per-statement position passed with the text to preprepareStatement, in the same order as
   * stmtText.
   */
  private static int[] sourceLine = new int[] {  // #SQLJStmt#
    /* 0 */ 38, 
    /* 1 */ 72, 
    /* 2 */ 74, 
    /* 3 */ 81, 
    /* 4 */ 106, 
    /* 5 */ 127, 
  };
  /**
   * Passed unchanged with every statement to preprepareStatement.
   */
  public static final String source = "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\DirtyData"+".sqlj";
  public static final long timestamp = 1371483875603L;

  /**
   * Returns the cached statement for stmtNum and prepares it only when its slot is still null, so
   * the connection context matters only on that first call for each number; stmtNum outside 0..5
   * throws ArrayIndexOutOfBoundsException.
   */
  public static Object getSqlStatement(ConnectionContext ___FakeConnCtx, int stmtNum) throws SQLException 
  {
    // Locking the shared array means two threads asking for the same unprepared number produce one
    // prepared object, not two.
    synchronized(sqlStatement) 
    {
      if (sqlStatement[stmtNum] == null) 
      {
        sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(___FakeConnCtx, stmtText[stmtNum],
                                                                  source,sourceLine[stmtNum],
                                                                  timestamp);
      }
    }
    return sqlStatement[stmtNum];
  }
}
