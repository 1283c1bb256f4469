/*
 * Keeps the same lazy statement-cache shape as the context statements, but holds no statement
 * texts, so both arrays have length zero.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class DbFunctions_SJStatements {
  private static String[] stmtText = {
  };

  // constant for this position must be equal to the number of elements in <stmtText> array
  private static Object sqlStatement[] = new Object [0];
  private static int sourceLine[] = {};
  public static final String source = "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\DbFunctions.sqlj";
  public static final long timestamp = 1371483875603L;

  /**
   * With zero-length arrays, any stmtNum throws ArrayIndexOutOfBoundsException at
   * sqlStatement[stmtNum]. DbFunctions commits and rolls back directly on the JDBC connection and
   * never calls this method.
   */
  public static Object getSqlStatement(ConnectionContext context, int stmtNum) throws SQLException {
    synchronized (sqlStatement) {
      if (sqlStatement[stmtNum] == null) {
        sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(context,stmtText[stmtNum],source,sourceLine[stmtNum],timestamp);
      }
    }
    return sqlStatement[stmtNum];
  }
  
}
