/*
 * Lazily prepares and then caches one statement object for each SQL text against the
 * BC_TXV_COMPONENT table, looked up by array index. The first call for an index prepares it
 * through StatementAnalyzer, and each later call returns the same cached object.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class ComponentData_SJStatements
{
  private static String[] stmtText =
  {
    "select COMPONENT   from BC_TXV_COMPONENT where COMPONENTHASH =  ?  ",
    "select COMPONENTHASH   from BC_TXV_COMPONENT where COMPONENTHASH =  ?  ",
    "select COMPONENTHASH   from BC_TXV_COMPONENT where COMPONENTHASH =  ?  ",
    "insert into BC_TXV_COMPONENT (COMPONENTHASH, COMPONENT) values ( ? ,  ? ) ",
    "select COMPONENT   from BC_TXV_COMPONENT where COMPONENTHASH =  ?  ",
    "delete from BC_TXV_COMPONENT where COMPONENTHASH =  ?  ",
  };

  /**
   * There is one cache slot for each entry of stmtText, and sourceLine must keep the same length
   * and order as stmtText.
   */
  private static Object[] sqlStatement = { null, null, null, null, null, null, };

  private static int[] sourceLine = { 30, 47, 74, 79, 92, 99, };

  public static final String source = "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\ComponentData.sqlj";
  public static final long timestamp = 1371483875446L;

  public static Object getSqlStatement(ConnectionContext ctx, int num) throws SQLException
  {
    // Locking the shared array makes the null check and the fill one step, so two threads never
    // prepare the same index twice; an index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
    synchronized(sqlStatement) {
      if (sqlStatement[num] == null) {
        sqlStatement[num] = StatementAnalyzer.preprepareStatement(ctx, stmtText[num], source, sourceLine[num], timestamp);
      }
      return sqlStatement[num];
    }
  }
}
