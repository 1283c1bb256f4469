/*
 * Holds the select, delete and insert texts for BC_TXV_LANGUAGE at indices 0, 1 and 2. It returns
 * one prepared statement object per index, created on the first request and cached for every later
 * caller.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class LanguageData_SJStatements {      // Container class for SQL statements

  private static String [] stmtText = {
    "select LOCALE, SECONDARYLOCALE from BC_TXV_LANGUAGE ", //$NON-NLS-1$
    "delete from BC_TXV_LANGUAGE ", //$NON-NLS-1$
    "insert into BC_TXV_LANGUAGE (LOCALE, SECONDARYLOCALE) values ( ? ,  ? ) ", //$NON-NLS-1$
  };

  private static Object[] sqlStatement = new Object[] {
    null, //$NON-NLS-1$
    null, //$NON-NLS-1$
    null, //$NON-NLS-1$
  };


   private static int [] sourceLine = new int[] {
    32, //SELECT //$NON-NLS-1$
    50, //DELETE //$NON-NLS-1$
    55, //INSERT //$NON-NLS-1$
  };


public static final String source =
"D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\LanguageData.sqlj"; //$NON-NLS-1$
public static final long timestamp = 1371483875712L;
public static Object getSqlStatement(ConnectionContext context, int stmtNum) throws SQLException {
  // The lock on the cache array keeps two threads from preparing the same index twice; the source
  // and sourceLine values are passed to preprepareStatement unchanged.
  synchronized (sqlStatement) {
    if (sqlStatement[stmtNum]==null) {
      sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(context, stmtText[stmtNum], source, sourceLine[stmtNum], timestamp);
    }
  }
  return sqlStatement[stmtNum];
}
} // class
