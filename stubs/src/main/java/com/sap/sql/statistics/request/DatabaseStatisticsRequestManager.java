/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statistics requests: start(name) opens a
 * record on the calling thread, and every database call that thread makes through the layer's
 * connections (JdbcPooledConnection) or SQLJ statements is added to its open records until
 * stop(record).
 */
package com.sap.sql.statistics.request;

import java.util.ArrayList;
import java.util.List;

public class DatabaseStatisticsRequestManager {

  private static final ThreadLocal<List<DatabaseStatisticsRecord>> OPEN =
      new ThreadLocal<List<DatabaseStatisticsRecord>>() {
        protected List<DatabaseStatisticsRecord> initialValue() {
          return new ArrayList<DatabaseStatisticsRecord>();
        }
      };

  public DatabaseStatisticsRecord start(String name) throws DatabaseStatisticsException {
    DatabaseStatisticsRecord record = new DatabaseStatisticsRecord(name);
    OPEN.get().add(record);
    return record;
  }

  public void stop(DatabaseStatisticsRecord record) throws DatabaseStatisticsException {
    if (record == null || record.stopped) {
      throw new DatabaseStatisticsException("The statistics record is not open");
    }
    if (!OPEN.get().remove(record)) {
      throw new DatabaseStatisticsException("The statistics record " + record.getName() + " was started by another thread");
    }
    record.stopped = true;
  }

  /** Adds a database call of the current thread to its open records. */
  public static void record(DatabaseStatisticsRecord.Call call, long elapsedNanos, long rows) {
    List<DatabaseStatisticsRecord> open = OPEN.get();
    for (int i = 0; i < open.size(); i++) {
      open.get(i).add(call, elapsedNanos, rows);
    }
  }
}
