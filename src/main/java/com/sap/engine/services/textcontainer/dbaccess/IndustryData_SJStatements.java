/*
 * Holds the three SQL texts for BC_TXV_INDUSTRY, with select, delete and insert at indices 0, 1
 * and 2. It hands out one prepared statement object per index, prepared on the first request and
 * reused afterward.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class IndustryData_SJStatements {      // Container class for SQL statements

  private static String [] stmtText = {
    "select INDUSTRY, FATHER, TERMDOMAIN, COLLKEY from BC_TXV_INDUSTRY ", //$NON-NLS-1$
    "delete from BC_TXV_INDUSTRY ", //$NON-NLS-1$
    "insert into BC_TXV_INDUSTRY (INDUSTRY, FATHER, TERMDOMAIN, COLLKEY) values ( ? ,  ? ,  ? ,  ? ) ", //$NON-NLS-1$
  };

  /**
   * Static cache shared by every caller; each slot stays null until getSqlStatement fills it, and
   * the object prepared with the first context is returned for all later contexts.
   */
  private static Object[] sqlStatement = new Object[] {
    null, //$NON-NLS-1$
    null, //$NON-NLS-1$
    null, //$NON-NLS-1$
  };


   private static int [] sourceLine = new int[] {
    34, //SELECT //$NON-NLS-1$
    53, //DELETE //$NON-NLS-1$
    58, //INSERT //$NON-NLS-1$
  };


public static final String source =
"D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\IndustryData.sqlj"; //$NON-NLS-1$
public static final long timestamp = 1371483875681L;
public static Object getSqlStatement(ConnectionContext context, int stmtNum) throws SQLException {
  // Locking the cache array makes check-and-prepare atomic, so concurrent first calls prepare an
  // index only once; an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
  synchronized (sqlStatement) {
    if (sqlStatement[stmtNum]==null) {
      sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(context, stmtText[stmtNum], source, sourceLine[stmtNum], timestamp);
    }
  }
  return sqlStatement[stmtNum];
}
} // class
