/*
 * Stand-in for the outside SQL layer's (com.sap.sql) record of the database work a thread did
 * between the start and stop of a statistics request (DatabaseStatisticsRequestManager): counts
 * of the calls on the layer's connections, statements and result sets, and the time (ms) spent in
 * the driver. Byte counts are not known to the JDBC driver's interface and stay 0.
 */
package com.sap.sql.statistics.request;

public class DatabaseStatisticsRecord {

  /** Kinds of database calls a record counts. */
  public enum Call {
    PREPARE, QUERY, UPDATE, BATCH, EXECUTE, NEXT, COMMIT, ROLLBACK
  }

  private final String name;
  private final long[] counts = new long[Call.values().length];
  private final long[] nanos = new long[Call.values().length];
  private long rowsModified;
  private long rowsBatched;
  private long rowsRetrieved;
  boolean stopped;

  DatabaseStatisticsRecord(String name) {
    this.name = name;
  }

  synchronized void add(Call call, long elapsedNanos, long rows) {
    counts[call.ordinal()]++;
    nanos[call.ordinal()] += elapsedNanos;
    switch (call) {
      case UPDATE:
        rowsModified += rows;
        break;
      case BATCH:
        rowsBatched += rows;
        rowsModified += rows;
        break;
      case NEXT:
        rowsRetrieved += rows;
        break;
      default:
        break;
    }
  }

  private synchronized long count(Call call) {
    return counts[call.ordinal()];
  }

  private synchronized long time(Call call) {
    return nanos[call.ordinal()] / 1000000L;
  }

  public String getName() {
    return name;
  }

  public synchronized long getDatabaseTime() {
    long sum = 0;
    for (long n : nanos) {
      sum += n;
    }
    return sum / 1000000L;
  }

  public long getPrepareCount() {
    return count(Call.PREPARE);
  }

  public long getExecuteQueryCount() {
    return count(Call.QUERY);
  }

  public long getExecuteQueryTime() {
    return time(Call.QUERY);
  }

  public long getExecuteUpdateCount() {
    return count(Call.UPDATE);
  }

  public long getExecuteUpdateTime() {
    return time(Call.UPDATE);
  }

  public long getExecuteBatchCount() {
    return count(Call.BATCH);
  }

  /** Statements run with execute(), whose kind the caller did not say. */
  public long getQueryCount() {
    return count(Call.EXECUTE);
  }

  /** Statements that changed rows: updates and batches. */
  public long getDMLCount() {
    return count(Call.UPDATE) + count(Call.BATCH);
  }

  public long getNextCount() {
    return count(Call.NEXT);
  }

  public long getCommitCount() {
    return count(Call.COMMIT);
  }

  public long getRollbackCount() {
    return count(Call.ROLLBACK);
  }

  public synchronized long getRowsModifiedCount() {
    return rowsModified;
  }

  public synchronized long getRowsBatchedCount() {
    return rowsBatched;
  }

  public synchronized long getRowsRetrievedCount() {
    return rowsRetrieved;
  }

  public long getBytesReceived() {
    return 0;
  }

  public long getBytesSent() {
    return 0;
  }
}
