/*
 * Holds the SQL text for the three statements on BC_TXV_EXTENSION: select all rows, delete all
 * rows, and insert one row with four parameters. Each statement is prepared on first request and
 * cached in a static slot shared by all callers. Statement numbers index the three parallel arrays
 * alike.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class ExtensionData_SJStatements 
{
  private static String[] stmtText = {
    /* 0 */ "select EXTENSION, FATHER, TERMDOMAIN, COLLKEY from BC_TXV_EXTENSION ", // #SQLJStmt#
    /* 1 */ "delete from BC_TXV_EXTENSION ", // #SQLJStmt#
    /* 2 */ "insert into BC_TXV_EXTENSION (EXTENSION, FATHER, TERMDOMAIN, COLLKEY) values ( ? ,  ? ,  ? ,  ? ) ", // #SQLJStmt#
  };
  private static Object[] sqlStatement = new Object[] {
    /* 0 */ null,
    /* 1 */ null,
    /* 2 */ null,
  };
  /**
   * Position passed with each text to preprepareStatement; keep the order of stmtText.
   */
  private static int[] sourceLine = new int[] {  // #SQLJStmt#
    /* 0 */ 34, 
    /* 1 */ 53, 
    /* 2 */ 58, 
  };
  public static final String source = "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\ExtensionData"+".sqlj";
  public static final long timestamp = 1371483875649L;

  /**
   * Prepares stmtNum only while its slot is null, holding the array's lock so concurrent first
   * requests produce one object; later calls return the cached object and ignore the context
   * passed in.
   */
  public static Object getSqlStatement(ConnectionContext ___FakeConnCtx, int stmtNum) throws SQLException 
  {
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
