/*
 * Holds the four SQL texts for BC_TXV_INDUSTRY_T at indices 0 to 3: the select of all rows ordered
 * by industry and locale, the select by industry, delete all, and insert. getSqlStatement prepares
 * each one on its first request and reuses it afterward.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class IndustryTextData_SJStatements {      // Container class for SQL statements

  private static String [] stmtText = {
    "select INDUSTRY, LOCALE, ORIGINALLOCALE, TEXT from BC_TXV_INDUSTRY_T order by INDUSTRY, LOCALE ", //$NON-NLS-1$
    "select INDUSTRY, LOCALE, ORIGINALLOCALE, TEXT from BC_TXV_INDUSTRY_T where INDUSTRY =  ?  ", //$NON-NLS-1$
    "delete from BC_TXV_INDUSTRY_T ", //$NON-NLS-1$
    "insert into BC_TXV_INDUSTRY_T (INDUSTRY, LOCALE, ORIGINALLOCALE, TEXT) values ( ? ,  ? ,  ? ,  ? ) ", //$NON-NLS-1$
  };

  /**
   * One cache slot per entry of stmtText; this array, stmtText and sourceLine must keep the same
   * length and order, or an index fetches the wrong text or throws.
   */
  private static Object[] sqlStatement = new Object[] {
    null, //$NON-NLS-1$
    null, //$NON-NLS-1$
    null, //$NON-NLS-1$
    null, //$NON-NLS-1$
  };


   private static int [] sourceLine = new int[] {
    34, //SELECT //$NON-NLS-1$
    61, //SELECT //$NON-NLS-1$
    85, //DELETE //$NON-NLS-1$
    90, //INSERT //$NON-NLS-1$
  };


public static final String source =
"D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\IndustryTextData.sqlj"; //$NON-NLS-1$
public static final long timestamp = 1371483875696L;
public static Object getSqlStatement(ConnectionContext context, int stmtNum) throws SQLException {
  // Synchronizing on the cache makes the null check and preparation atomic, so two threads asking
  // for the same index at once prepare it only once.
  synchronized (sqlStatement) {
    if (sqlStatement[stmtNum]==null) {
      sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(context, stmtText[stmtNum], source, sourceLine[stmtNum], timestamp);
    }
  }
  return sqlStatement[stmtNum];
}
} // class
