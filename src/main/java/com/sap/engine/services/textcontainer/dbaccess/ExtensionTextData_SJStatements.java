/*
 * Holds the SQL text for four statements on BC_TXV_EXTENSION_T. Statement 0 reads every row sorted
 * by EXTENSION and then LOCALE. Statement 1 reads the rows for one extension with no ordering, and
 * statements 2 and 3 delete every row and insert one row. Each statement is prepared on its first
 * request and kept in a static cache shared by all callers, and statement numbers index the three
 * parallel arrays alike.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class ExtensionTextData_SJStatements 
{
  private static String[] stmtText = {
    /* 0 */ "select EXTENSION, LOCALE, ORIGINALLOCALE, TEXT from BC_TXV_EXTENSION_T order by EXTENSION, LOCALE ", // #SQLJStmt#
    /* 1 */ "select EXTENSION, LOCALE, ORIGINALLOCALE, TEXT from BC_TXV_EXTENSION_T where EXTENSION =  ?  ", // #SQLJStmt#
    /* 2 */ "delete from BC_TXV_EXTENSION_T ", // #SQLJStmt#
    /* 3 */ "insert into BC_TXV_EXTENSION_T (EXTENSION, LOCALE, ORIGINALLOCALE, TEXT) values ( ? ,  ? ,  ? ,  ? ) ", // #SQLJStmt#
  };
  private static Object[] sqlStatement = new Object[] {
    /* 0 */ null,
    /* 1 */ null,
    /* 2 */ null,
    /* 3 */ null,
  };
  /**
   * Position passed with each text to preprepareStatement; keep the order of stmtText.
   */
  private static int[] sourceLine = new int[] {  // #SQLJStmt#
    /* 0 */ 34, 
    /* 1 */ 61, 
    /* 2 */ 85, 
    /* 3 */ 90, 
  };
  public static final String source = "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\ExtensionTextData"+".sqlj";
  public static final long timestamp = 1371483875665L;

  /**
   * Prepares stmtNum only while its slot is null, under the array's lock, so concurrent first
   * requests produce one object; stmtNum must lie between 0 and 3.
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
