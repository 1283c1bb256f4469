/*
 * Holds the three SQL texts run against BC_TXV_LOCALE and hands out a prepared form of each on
 * request. Index 0 is a select ordered by STARTLOCALE and SEQUENCENUMBER, 1 deletes all rows, and
 * 2 inserts one row with three bound parameters. getSqlStatement prepares a text the first time
 * its index is asked for and keeps the result in a static array, so later callers share one object
 * per index.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class LocaleData_SJStatements
{
  private static String[] stmtText = {"select STARTLOCALE, SEQUENCENUMBER, LOCALE from BC_TXV_LOCALE order by STARTLOCALE, SEQUENCENUMBER ", "delete from BC_TXV_LOCALE ", "insert into BC_TXV_LOCALE (STARTLOCALE, SEQUENCENUMBER, LOCALE) values ( ? ,  ? ,  ? ) "};

  private static Object[] sqlStatement = { null, null, null };

  private static int[] sourceLine = { 33, 51, 56 };
  public static final String source = "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\LocaleData.sqlj";

  public static final long timestamp = 1371483875790L;

  public static Object getSqlStatement(ConnectionContext ctx, int stmtNum)
    throws SQLException
  {
    synchronized (sqlStatement)
    {
      // The check and fill happen under the array's lock, so two threads asking for the same index
      // prepare it only once. Indexes outside 0..2 throw ArrayIndexOutOfBoundsException.
      if (sqlStatement[stmtNum] == null) {
        sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(ctx, stmtText[stmtNum], source, sourceLine[stmtNum], 1371483875790L);
      }
    }

    return sqlStatement[stmtNum];
  }
}
