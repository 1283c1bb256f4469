/*
 * Holds the four SQL texts RegionTextData runs against BC_TXV_REGION_T. Index 0 selects all rows
 * ordered by region and locale, and 1 selects the rows of one region through a bound parameter.
 * Index 2 deletes all rows and 3 inserts a row with four parameters. getSqlStatement prepares each
 * text on its first request and caches it in a static array shared by all callers.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class RegionTextData_SJStatements
{
  private static String[] stmtText = {"select REGION, LOCALE, ORIGINALLOCALE, TEXT from BC_TXV_REGION_T order by REGION, LOCALE", "select REGION, LOCALE, ORIGINALLOCALE, TEXT from BC_TXV_REGION_T where REGION =  ?  ", "delete from BC_TXV_REGION_T ", "insert into BC_TXV_REGION_T (REGION, LOCALE, ORIGINALLOCALE, TEXT) values ( ? ,  ? ,  ? ,  ? ) "};

  private static Object[] sqlStatement = { null, null, null, null };

  private static int[] sourceLine = { 34, 61, 85, 90 };
  public static final String source = "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\RegionTextData.sqlj";

  public static final long timestamp = 1371483875821L;

  public static Object getSqlStatement(ConnectionContext ctx, int stmtNum)
    throws SQLException
  {
    synchronized (sqlStatement)
    {
      if (sqlStatement[stmtNum] == null) {
        sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(ctx, stmtText[stmtNum], source, sourceLine[stmtNum], 1371483875821L);
      }
    }

    return sqlStatement[stmtNum];
  }
}
