/*
 * Lazily prepares and caches the nine SQL statements that ContainerData uses on the
 * BC_TXV_CONTAINER table, each identified by its array index. The first request for an index
 * prepares it under a lock on the cache array, and later requests reuse that object.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class ContainerData_SJStatements
{
  /**
   * Order matters because ContainerData refers to these texts by position: 0 is the full-row
   * select, 1 and 2 the grouped hash pairs, 3 and 4 the locale lookups joined with BC_TXV_CONTEXT,
   * 5 the existence check, 6 and 7 the inserts, and 8 the delete.
   */
  private static String[] stmtText =
  {
    "select DEPLOYCOMPHASH, SEQUENCENUMBER, ORIGINALCOMPHASH, BUNDLEHASH, CONTEXTID, TEXTKEY, TEXT, ORIGINALLOCALE from BC_TXV_CONTAINER where ORIGINALCOMPHASH =  ?  and BUNDLEHASH =  ?  ",
    "select ORIGINALCOMPHASH, BUNDLEHASH from BC_TXV_CONTAINER where DEPLOYCOMPHASH =  ?  group by ORIGINALCOMPHASH, BUNDLEHASH ",
    "select ORIGINALCOMPHASH, BUNDLEHASH from BC_TXV_CONTAINER group by ORIGINALCOMPHASH, BUNDLEHASH ",
    "select LOCALE from BC_TXV_CONTAINER join BC_TXV_CONTEXT on BC_TXV_CONTAINER.CONTEXTID = BC_TXV_CONTEXT.CONTEXTID where ORIGINALCOMPHASH =  ?  and BUNDLEHASH =  ?  group by LOCALE ",
    "select LOCALE from BC_TXV_CONTAINER join BC_TXV_CONTEXT on BC_TXV_CONTAINER.CONTEXTID = BC_TXV_CONTEXT.CONTEXTID where ORIGINALCOMPHASH =  ?  group by LOCALE ",
    "select ORIGINALCOMPHASH   from BC_TXV_CONTAINER where ORIGINALCOMPHASH =  ?  ",
    "insert into BC_TXV_CONTAINER (DEPLOYCOMPHASH, SEQUENCENUMBER, ORIGINALCOMPHASH, BUNDLEHASH, CONTEXTID, TEXTKEY, TEXT, ORIGINALLOCALE) values ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) ",
    "insert into BC_TXV_CONTAINER (DEPLOYCOMPHASH, SEQUENCENUMBER, ORIGINALCOMPHASH, BUNDLEHASH, CONTEXTID, TEXTKEY, TEXT, ORIGINALLOCALE) values ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) ",
    "delete from BC_TXV_CONTAINER where DEPLOYCOMPHASH =  ?  ",
  };

  private static Object[] sqlStatement = { null, null, null, null, null, null, null, null, null, };

  /**
   * Passed to preprepareStatement together with source and timestamp; it must stay aligned with
   * stmtText.
   */
  private static int[] sourceLine = { 41, 66, 75, 83, 93, 105, 122, 138, 151, };

  public static final String source = "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\ContainerData.sqlj";
  public static final long timestamp = 1371483875478L;

  public static Object getSqlStatement(ConnectionContext ctx, int num) throws SQLException
  {
    synchronized(sqlStatement) {
      // The object prepared with the first caller's context is returned to each later caller,
      // whatever context that caller passes.
      if (sqlStatement[num] == null) {
        sqlStatement[num] = StatementAnalyzer.preprepareStatement(ctx, stmtText[num], source, sourceLine[num], timestamp);
      }
      return sqlStatement[num];
    }
  }
}
