/*
 * Periodically deletes expired rows from the session failover table. setDataSource and
 * setTimeoutManager must both be called before start, which registers this object as a timeout
 * listener with the two intervals below. Each timeout callback opens a connection, runs the
 * remove-expired delete against the current time and closes the connection again. Any failure is
 * traced and not rethrown, so the next scheduled run still happens. unregister detaches the
 * listener.
 */
package com.sap.engine.services.failover.db;

import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import javax.sql.DataSource;

public class DBCleaner implements TimeoutListener {
  private static final Location LOCATION = Location.getLocation("com.sap.engine.services.failover.db");
  
  /**
   * 10 * 60 * 1000 = 600000 ms before the first run; REPEAT_TIME is 86400000 ms between runs.
   */
  private static final long INIT_TIME = 10 * 60 * 1000; //10 minutes
  private static final long REPEAT_TIME = 24 * 60 * 60 * 1000; //24 hours
  
  private TimeoutManager timeoutManager = null;
  private DataSource dataSource;

  public void setDataSource(DataSource _dataSource) {
    this.dataSource = _dataSource;
  }
  
  public void setTimeoutManager(TimeoutManager _timeoutManager) {
    this.timeoutManager = _timeoutManager;
  }
  
  public void start() {
    timeoutManager.registerTimeoutListener(this, INIT_TIME, REPEAT_TIME, true);
  }

  public void timeout() {
    try {
      Connection conn = dataSource.getConnection();
      try {
        PreparedStatement ps = conn.prepareStatement(SQLStatements.getRemoveExpiredStatement());
        ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
        ps.executeUpdate();
      } finally {
        // Closing in finally releases the connection even when the prepare or the update throws.
        conn.close();
      }
    } catch(Exception exc) {
      LOCATION.traceThrowableT(400, null, exc);
    }
  }

  public boolean check() {
    return true;
  }
  
  /**
   * Clearing the field makes a second call a no-op; calling start again needs a fresh
   * setTimeoutManager first.
   */
  public void unregister() {
    if(timeoutManager != null) {
      timeoutManager.unregisterTimeoutListener(this);
      timeoutManager = null;
    }
  }
}
