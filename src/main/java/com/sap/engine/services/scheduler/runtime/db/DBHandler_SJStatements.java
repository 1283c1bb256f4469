/*
 * Keeps a fixed table of SQL statements for job, job-argument, filter, scheduler and subscriber
 * rows and hands out a prepared form of each on demand. Three parallel arrays share one statement
 * number as index: the text, a cache slot and a source line. getSqlStatement prepares a slot
 * through StatementAnalyzer the first time its number is asked for and returns the cached object
 * afterwards, so all callers and all connection contexts share one prepared object per number.
 */
package com.sap.engine.services.scheduler.runtime.db;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class DBHandler_SJStatements
{
  /**
   * Valid numbers run 0 to 24; the caller binds the question marks in left-to-right order, and
   * identical texts such as entries 0 and 7 still get separate cache slots.
   */
  private static String[] stmtText = new String[] {
    "INSERT INTO BC_JOB_JOB_ARGS (JOB_ID, ARG_NAME, ARG_TYPE, ARG_VALUE, ARG_LONG_VALUE) VALUES ( ? ,  ? ,  ? ,  ? , NULL )",
    "INSERT INTO BC_JOB_JOB_ARGS (JOB_ID, ARG_NAME, ARG_TYPE, ARG_VALUE, ARG_LONG_VALUE) VALUES ( ? ,  ? ,  ? , NULL,  ?  )",
    "INSERT INTO BC_JOB_JOBS (ID, SCHEDULER_ID, JOB_STATUS, PARENT_ID, JOB_DEFINITION_ID, SUBMITTED, VENDOR_DATA, CANCEL_REQUEST, NAME, RETENTION_PERIOD, STARTED, ENDED, NODE, USER_ID, RETURN_CODE, TASK_ID, CPU, ALLOCATION) VALUES ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ?  )",
    "INSERT INTO BC_JOB_JOBS_CO (ID, SCHEDULER_ID, JOB_STATUS, PARENT_ID, JOB_DEFINITION_ID, SUBMITTED, VENDOR_DATA, CANCEL_REQUEST, NAME, RETENTION_PERIOD, STARTED, ENDED, NODE, USER_ID, RETURN_CODE, TASK_ID,CPU,ALLOCATION) VALUES ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ?  )",
    "SELECT ARG_NAME, ARG_TYPE, ARG_VALUE, ARG_LONG_VALUE FROM BC_JOB_JOB_ARGS WHERE JOB_ID =  ? ",
    "UPDATE BC_JOB_JOB_ARGS SET ARG_VALUE =  ?  WHERE JOB_ID =  ?  AND ARG_NAME =  ? ",
    "UPDATE BC_JOB_JOB_ARGS SET ARG_LONG_VALUE =  ?  WHERE JOB_ID =  ?  AND ARG_NAME =  ? ",
    "INSERT INTO BC_JOB_JOB_ARGS (JOB_ID, ARG_NAME, ARG_TYPE, ARG_VALUE, ARG_LONG_VALUE) VALUES ( ? ,  ? ,  ? ,  ? , NULL )",
    "INSERT INTO BC_JOB_JOB_ARGS (JOB_ID, ARG_NAME, ARG_TYPE, ARG_VALUE, ARG_LONG_VALUE) VALUES ( ? ,  ? ,  ? , NULL,  ?  )",
    "SELECT COUNT(*)   FROM BC_JOB_JOB_ARGS WHERE JOB_ID =  ?  AND ARG_NAME =  ?  ",
    "UPDATE BC_JOB_JOBS SET STARTED =  ? , JOB_STATUS= ? , NODE= ?  WHERE id=  ? ",
    "UPDATE BC_JOB_JOBS SET JOB_STATUS =  ?  WHERE id=  ? ",
    "UPDATE BC_JOB_JOBS SET RETURN_CODE =  ?  WHERE id=  ? ",
    "SELECT ID FROM BC_JOB_JOBS WHERE JOB_STATUS =  ?  AND NODE =  ?  ",
    "UPDATE BC_JOB_JOBS SET JOB_STATUS =  ?  WHERE ID =  ?  ",
    "UPDATE BC_JOB_JOBS SET JOB_STATUS =  ?  WHERE ID =  ?  AND (JOB_STATUS =  ? )",
    "UPDATE BC_JOB_JOBS SET CANCEL_REQUEST = 1 WHERE ID =  ?  AND JOB_STATUS =  ? ",
    "DELETE FROM BC_JOB_FILTER WHERE SUBSCRIBER_ID =  ?  ",
    "INSERT INTO BC_JOB_FILTER (SUBSCRIBER_ID, FILTER_STRING) VALUES ( ? ,  ? )",
    "UPDATE BC_JOB_JOBS SET VENDOR_DATA =  ?  WHERE ID =  ?  ",
    "SELECT VENDOR_DATA   FROM BC_JOB_JOBS WHERE id =  ?  ",
    "SELECT CANCEL_REQUEST   FROM BC_JOB_JOBS WHERE ID =  ? ",
    "SELECT COUNT(*)   FROM BC_JOB_SCHEDULERS WHERE SCHEDULER_NAME =  ?  ",
    "INSERT INTO BC_JOB_SCHEDULERS (ID, SCHEDULER_NAME, SCHEDULER_USER, SUBSCRIBER_ID, DESCRIPTION) VALUES ( ? ,  ? , 'Administrator',  ? ,  ? )",
    "INSERT INTO BC_JOB_SUBSCRIBER (ID, PERSIST_EVENTS) VALUES ( ? ,  ? )"
  };
  /**
   * All 25 slots start null; a slot is filled once and nothing here clears it.
   */
  private static Object[] sqlStatement = new Object[] {
    null, null, null, null, null, null, null, null, null,
    null, null, null, null, null, null, null, null, null, null,
    null, null, null, null, null, null
  };
  /**
   * Position passed with each statement to preprepareStatement; entry i belongs to stmtText[i].
   */
  private static int[] sourceLine = new int[] {
    120, 126, 157, 183, 298, 376, 382, 394, 405, 449, 489, 754, 785,
    829, 849, 908, 927, 975, 982, 1016, 1053, 1084, 1132, 1153,
    1156
  };

  public static final String source = "D:\\depot\\_build\\engine\\js.scheduler.service\\NW750CORE_16_REL\\src\\_scheduler~runtime\\psrv\\core\\com\\sap\\engine\\services\\scheduler\\runtime\\db\\DBHandler.sqlj";
  public static final long timestamp = 1568994407550L;

  public static Object getSqlStatement(ConnectionContext context, int stmtNum)
    throws SQLException
  {
    // Locking the shared array makes the null check and the fill one step, so two threads asking
    // for the same number don't both prepare it. If preprepareStatement throws, the slot stays
    // null and the next call tries again. For example, the first call with 4 prepares the
    // BC_JOB_JOB_ARGS select with sourceLine[4], 298, and a second call returns that same object.
    // A number outside 0 to 24 throws ArrayIndexOutOfBoundsException at the null check.
    synchronized(sqlStatement) {
      if (sqlStatement[stmtNum] == null) {
        sqlStatement[stmtNum] =
          StatementAnalyzer.preprepareStatement(
            context,
            stmtText[stmtNum],
            source,sourceLine[stmtNum],timestamp
          );
      }
    }
    return sqlStatement[stmtNum];
  }
}
