/*
 * Holds the four SQL statements used by SystemContextData and hands out a prepared form of each. A
 * statement is prepared through StatementAnalyzer on the first request for its index, and the
 * cached object is returned after that.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

// SQL statements of SystemContextData, prepared lazily on first use
class SystemContextData_SJStatements
{
  /**
   * The index order is what SystemContextData relies on: 0 reads the row, 1 checks that it exists,
   * 2 updates it and 3 inserts it. An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
   */
  private static String[] stmtText = new String[] 
  { "select INDUSTRY, REGION, EXTENSION   from BC_TXV_SYSCONTEXT where TENANT = 'STANDARD' ",
    "select TENANT   from BC_TXV_SYSCONTEXT where TENANT = 'STANDARD' ",
    "update BC_TXV_SYSCONTEXT set TENANT = 'STANDARD', INDUSTRY =  ? , LOCALE = 'en', REGION =  ? , EXTENSION =  ?  where TENANT = 'STANDARD' ",
    "insert into BC_TXV_SYSCONTEXT (TENANT, LOCALE, INDUSTRY, REGION, EXTENSION) values ('STANDARD', 'en',  ? ,  ? ,  ? ) " };

  // Static sqlStatement variable contains already prepared statements
  private static Object[] sqlStatement = new Object[] 
  { null, null, null, null };

  private static int[] sourceLine = new int[] 
  { 32, 46, 48, 54 };

  public static final String source =
    "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\s"+
    "ap\\engine\\services\\textcontainer\\dbaccess\\SystemContextData.sqlj";

  public static final long timestamp = 1371483875837L;

  public static Object getSqlStatement(ConnectionContext context, int statementIndex) 
    throws SQLException
  {
    // Locking on the cache array means a slot is filled by at most one thread. The return reads
    // the slot after the lock is left.
    synchronized (sqlStatement) 
    {
      if (sqlStatement[statementIndex] == null)
      {
        sqlStatement[statementIndex] =
          StatementAnalyzer.preprepareStatement(
          context, stmtText[statementIndex], SystemContextData_SJStatements.source,
          sourceLine[statementIndex], timestamp);
      }
    }
    return sqlStatement[statementIndex];
  }
}
