/*
 * Supplies the SQL text for the context table and a lazily pre-prepared statement object for each
 * of the four indexes that ContextData passes in: 0 looks up by ID, 1 looks up by aspects, 2 reads
 * the max ID and 3 inserts. Each index is prepared on its first request under a lock on the shared
 * cache array, and later calls return the cached object.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class ContextData_SJStatements {
  private static String[] stmtText = {
    /*0*/ "select LOCALE, INDUSTRY, REGION, EXTENSION   from BC_TXV_CONTEXT where CONTEXTID =  ?  ", 
    /*1*/ "select CONTEXTID   from BC_TXV_CONTEXT where LOCALE =  ?  and INDUSTRY =  ?  and REGION =  ?  and EXTENSION =  ?  ", 
    /*2*/ "select max(CONTEXTID)   from BC_TXV_CONTEXT ", 
    /*3*/ "insert into BC_TXV_CONTEXT (CONTEXTID, LOCALE, INDUSTRY, REGION, EXTENSION) values ( ? ,  ? ,  ? ,  ? ,  ? ) "
  };

  // constant for this position must be equal to the number of elements in <stmtText> array
  private static Object sqlStatement[] = new Object [4];
  /**
   * Parallel to stmtText by index; each entry is passed to the preparer together with source and
   * timestamp.
   */
  private static int sourceLine[] = {43,65,92,107};
  public static final String source = "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\ContextData.sqlj";
  public static final long timestamp = 1371483875571L;

  public static Object getSqlStatement(ConnectionContext context, int stmtNum) throws SQLException {
    synchronized (sqlStatement) {
      // The null check sits inside the lock, so concurrent first requests prepare an index only
      // once.
      if (sqlStatement[stmtNum] == null) {
        sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(context,stmtText[stmtNum],source,sourceLine[stmtNum],timestamp);
      }
    }
    return sqlStatement[stmtNum];
  }
  
}
