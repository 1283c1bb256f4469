/*
 * Keeps the three SQL texts RegionData runs against BC_TXV_REGION. Index 0 selects all four
 * columns without ordering, 1 deletes all rows, and 2 inserts one row with four bound parameters.
 * getSqlStatement prepares each text on first request and caches it in a static array under that
 * array's lock. The indexes RegionData passes must therefore stay in step with the order of
 * stmtText.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class RegionData_SJStatements
{
  private static String[] stmtText = {"select REGION, FATHER, TERMDOMAIN, COLLKEY from BC_TXV_REGION ", "delete from BC_TXV_REGION ", "insert into BC_TXV_REGION (REGION, FATHER, TERMDOMAIN, COLLKEY) values ( ? ,  ? ,  ? ,  ? ) "};

  private static Object[] sqlStatement = { null, null, null };

  private static int[] sourceLine = { 34, 53, 58 };
  public static final String source = "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\RegionData.sqlj";

  public static final long timestamp = 1371483875806L;

  public static Object getSqlStatement(ConnectionContext ctx, int stmtNum)
    throws SQLException
  {
    synchronized (sqlStatement)
    {
      if (sqlStatement[stmtNum] == null) {
        sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(ctx, stmtText[stmtNum], source, sourceLine[stmtNum], 1371483875806L);
      }
    }

    return sqlStatement[stmtNum];
  }
}
