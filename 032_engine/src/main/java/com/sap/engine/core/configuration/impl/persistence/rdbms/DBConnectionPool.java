/*
 * Pools DBConnection objects over one of two data sources, picked once in the constructor: a
 * secure-store OpenSQL source when all four secure-store properties are set, otherwise a direct
 * URL/user/password source. The constructor creates the initial connections as idle ones and then
 * starts a background checker that closes idle connections once they have gone unused too long.
 * getConnection takes the oldest idle connection, creates a new one while the active count is
 * below the maximum, or waits on the pool monitor until releaseConnection returns one and calls
 * notify. Unless an access class name is configured, the first created connection detects the
 * database vendor, picks the vendor access class and builds its statements, and every later
 * connection reuses that choice.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.PropertyUtil;
import com.sap.engine.core.configuration.impl.utilities.Utils;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.sql.connect.OpenSQLDataSource;
import com.sap.sql.connect.OpenSQLDataSourceImpl;
import com.sap.sql.jdbc.DatabaseVendor;
import com.sap.sql.jdbc.direct.DirectDataSource;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.sql.PooledConnection;

/**
 * This class manages a pool of database connections.
 */
public class DBConnectionPool {
  private static final PropertyUtil UTIL                  = new PropertyUtil();
  /**
   * Pause between attempts in getConnectionInternal's reconnect loop. Thread.sleep keeps the pool
   * monitor, so other pool calls block while the retries run.
   */
  private static final int          RECONNECT_WAIT        = 2000;
  /**
   * Idle age in ms after which a connection is closed, but only while the pool holds more than the
   * initial number of connections.
   */
  private static final int          MAXIMUM_IDLE_TIME     = 60000;
  /**
   * Sleep in ms between two idle checks by IdleConnectionsChecker.
   */
  private static final int          CHECK_INTERVAL        = 60000;
  /**
   * Length in ms of one wait in waitForConnection. After each full wait that ends with no idle
   * connection, a warning is logged.
   */
  private static final int          WAIT_BEFORE_TRACE     = 30000;

  /**
   * Idle age in ms after which any idle connection is closed, even when the pool is at or below
   * its initial size.
   */
  private static final int          CONNECTION_TIMEOUT_DEFAULT = 120000; //2mins
  private int m_connectionTimeout = CONNECTION_TIMEOUT_DEFAULT;

  /**
   * Class names loaded reflectively in createConnection and handed to each new DBConnection.
   */
  private static final String DEFAULT_IMPL             = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessDefault";
  private static final String DB2_OS390_IMPL           = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessDB2"; 
  private static final String DB2_AS400_IMPL           = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessDB4";
  private static final String INFORMIX_IMPL            = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessInformix";
  private static final String SAPDB_IMPL               = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessSAPDB";
  private static final String ORACLE_IMPL              = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessOracle";
  private static final String MSSQL_IMPL               = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessMSSQL";
  private static final String SYBASE_IMPL              = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessSYBASE";

  private              OpenSQLDataSource    m_openSQLDataSource;
  private              DirectDataSource     m_directDataSource;
  /**
   * Table names in the order config, entry, key. They are passed to
   * DBAccessDefault.buildStatements during vendor detection.
   */
  private String[] m_tableNames = new String[3];
  private String m_dbAccessImplName;
  /**
   * Vendor name set only during vendor detection. It stays null when rdbms.dbAccessImpl is
   * configured, and getStorageVendorId then returns null.
   */
  private String m_vendorId;


  private int m_initConnections = 0;
  private int m_maxConnections = 0;
  private int m_peakNrOfConnections = 0;
  /**
   * Connections handed out and not yet released or discarded. While getConnectionInternal creates
   * a connection, it also holds a placeholder Object, so that slot counts toward the maximum.
   */
  private HashSet m_activeConnections;
  /**
   * Idle connections, taken from the front and appended at the back, so the oldest released
   * connection is reused first.
   */
  private Vector m_idleConnections;
  private IdleConnectionsChecker m_checker;
  private boolean m_secStoreConnect = true;
  /**
   * Turned on only by vendor detection, for vendor ids 0, 1 and 2. When set, releaseConnection
   * commits before the connection goes back to the idle list.
   */
  private boolean m_commitWhileReleaseConn = false;

  /**
   * Maps each handed-out connection to the stack trace of the caller that took it. It is filled
   * only at trace level "1" and is dumped by waitForConnection.
   */
  private HashMap m_connectionTracesMap = new HashMap();
  private String m_traceLevel;


  /**
   * Creates a DBConnectionPool.
   * 
   * @param properties
   *          the connection and pool properties
   */
  protected DBConnectionPool(Properties properties) throws ConfigurationException {
    String sapSystemName = properties.getProperty("system.name");
    String secStoreFile = properties.getProperty("secstorefs.secfile");
    String secStoreKeyFile = properties.getProperty("secstorefs.keyfile");
    String dataSourceName = properties.getProperty("rdbms.connection");


    // Compared as the string "1" everywhere, so any other value, including the default "0", turns
    // stack recording off.
    m_traceLevel = properties.getProperty("call.trace.level", "0");

    String url = null;
    String user = null;
    String password = null;

    // If any one of the four secure-store properties is missing, the pool falls back to the direct
    // data source built from rdbms.url, rdbms.user and rdbms.password.
    if (sapSystemName == null || secStoreFile == null || secStoreKeyFile == null || dataSourceName == null) {
      Environment.getInstance().getLogging().log((byte) 2,
          "Properties for connect through secure store not set. Please check your connect properties. Trying to connect via plain user/password.");
      url = UTIL.getStringProperty(properties, "rdbms.url", false);
      user = UTIL.getStringProperty(properties, "rdbms.user", false);
      password = UTIL.getStringProperty(properties, "rdbms.password", false);
      m_secStoreConnect = false;
    }

    this.m_initConnections = UTIL.getIntegerProperty(properties, "rdbms.initial_connections", false);
    this.m_maxConnections = UTIL.getIntegerProperty(properties, "rdbms.maximum_connections", false);
    this.m_dbAccessImplName = UTIL.getStringProperty(properties, "rdbms.dbAccessImpl", true);
    m_tableNames[0] = UTIL.getStringProperty(properties, "rdbms.config_table", true);
    m_tableNames[1] = UTIL.getStringProperty(properties, "rdbms.entry_table", true);
    m_tableNames[2] = UTIL.getStringProperty(properties, "rdbms.key_table", true);
    this.m_connectionTimeout = UTIL.getIntegerProperty(properties, "rdbms.connection.timeout", CONNECTION_TIMEOUT_DEFAULT);

    // The initial connections are all created below, so the peak starts at that count rather than
    // zero.
    this.m_peakNrOfConnections = m_initConnections;
    // These checks run before any data source or connection is created. For example, initial 1
    // with maximum 0 fails here with kernel_1517.
    if (this.m_initConnections < 1)
      throw new ConfigurationException("kernel_1516"); // The initial number of connections cannot be less than 1.
    if (this.m_maxConnections < this.m_initConnections)
      throw new ConfigurationException("kernel_1517"); // Maximum number of connections cannot be less than the initial.


    if (m_secStoreConnect) {
      try {
        SecStoreFS.setSID(sapSystemName);
        SecStoreFS.setDefaultFilenames(secStoreFile, secStoreKeyFile);

        m_openSQLDataSource = OpenSQLDataSource.newInstance();
        m_openSQLDataSource.setConnectionType(2);
        m_openSQLDataSource.setDataSourceName(dataSourceName);

        Environment.getInstance().getLogging().trace(1, "DBConnectionPool(Properties)", "OpenSQLDataSource successfully created with secure store.");

      } catch (Exception e) {
        // Any failure while setting up the secure store or the data source is wrapped as
        // kernel_1518.
        throw new ConfigurationException(e, "kernel_1518");
      }
    } else {
      m_directDataSource = new DirectDataSource(url, user, password);

    }

    this.m_activeConnections = new HashSet(m_initConnections);
    this.m_idleConnections = new Vector(m_initConnections);

    // Connections are created eagerly, and the first one triggers vendor detection. If one fails,
    // its ConfigurationException leaves the constructor and the checker thread is never started.
    for (int i = 0; i < m_initConnections; i++) {
      m_idleConnections.add(this.createConnection());
    }

    // The checker starts only after the idle list is filled, so its first check sees the full
    // initial set.
    this.m_checker = new IdleConnectionsChecker(this, CHECK_INTERVAL);
    Environment.getInstance().startThread(this.m_checker);
  }

  /**
   * Returns connection to database. If the connections have run out, the method
   * will wait until one has been released.
   * 
   * @return a connection to the database
   * @throws ConfigurationException
   */
  public synchronized DBConnection getConnection() throws ConfigurationException {
    DBConnection dbconn = null;
    // getConnectionInternal returns null only when there is no idle connection and the active
    // count has reached the maximum. wait() inside waitForConnection gives up this monitor until
    // releaseConnection calls notify or the wait times out, and the loop then tries again.
    while ((dbconn = this.getConnectionInternal()) == null) {
      this.waitForConnection();
    }

    if (m_traceLevel.equals("1")) {
      // Records who took the connection so a later timeout dump can show every holder. The entry
      // is removed in releaseConnection.
      m_connectionTracesMap.put(dbconn, Utils.getStackTraceWithoutFirstLine(new Exception()));
    }

    return dbconn;
  }


  /**
   * Returns the URL only when the OpenSQL source is an OpenSQLDataSourceImpl. In direct mode that
   * field is null, instanceof is false, and the fixed text is returned instead.
   */
  String getConnectionParameter() {

    String parameter = null;
    if (this.m_openSQLDataSource instanceof OpenSQLDataSourceImpl) {
      parameter = ((OpenSQLDataSourceImpl) this.m_openSQLDataSource).getUrl();
    }

    if (parameter == null || parameter.length() == 0) {
      return "no url parameter available";
    }

    return parameter;
  }

  /**
   * Returns on notify, on timeout or on a spurious wakeup. The loop in getConnection checks for a
   * connection again in every case.
   */
  private synchronized void waitForConnection() {
    try {
      long currentTime = System.currentTimeMillis();
      wait(WAIT_BEFORE_TRACE);

      // An elapsed time above WAIT_BEFORE_TRACE means the wait ran out rather than being notified.
      // For example, if 30001 ms have passed and the idle list is still empty, the warning is
      // logged.
      if (m_idleConnections.size() == 0 && (System.currentTimeMillis() - currentTime) > WAIT_BEFORE_TRACE) {
        if (m_traceLevel.equals("1")) {
          StringBuffer buf = new StringBuffer();
          int i = 1;

          buf.append("\r\nTimeout occured while waiting of connections in the connection pool.\r\n");

          Set keySet = m_connectionTracesMap.keySet();

          Iterator iter = keySet.iterator();
          while (iter.hasNext()) {
            DBConnection element = (DBConnection) iter.next();
            // The denominator is the configured maximum, not the number of entries recorded in the
            // map.
            buf.append("DBConnection " + (i++) + "/" + this.m_maxConnections + " is taken from \r\n" + m_connectionTracesMap.get(element));
          }

          Environment.getInstance().getLogging().logMessage((byte) 4, buf.toString(), "");
        } else {

          Environment
              .getInstance()
              .getLogging()
              .logMessage(
                  (byte) 4,
                  "A thread is waiting for a connection more than " + WAIT_BEFORE_TRACE / 1000
                      + "seconds. Please set the trace level to 1 (call.trace.level = 1) in the ConfigurationManager properties and restart this process to get more informations.", "");

        }

      }
    } catch (InterruptedException e) {
      // An interrupt is logged and swallowed, so the waiting thread keeps looping in
      // getConnection.
      Environment.getInstance().getLogging().logThrowable(e);
    }
  }

  /**
   * Returns null when the pool is exhausted. Otherwise it returns an idle connection or a newly
   * created one, registers it as active, updates the peak and stamps its last-use time.
   */
  private synchronized DBConnection getConnectionInternal() throws ConfigurationException {
    DBConnection dbconn = null;
    if (m_idleConnections.isEmpty()) {
      // The size includes any placeholder, so a slot being filled counts toward the maximum.
      if (m_activeConnections.size() >= m_maxConnections)
        // We have reached the maximum # of connections in the pool and
        // connections have run out
        return null;
      else {
        // We will try to create new connection to the database. This should
        // be the case when the database has been temporarily unavailable

        // reserve a slot in the active connections for the connection being created
        Object dummy = new Object();
        // The placeholder holds the slot while the connection is created and is removed once
        // creation succeeds.
        m_activeConnections.add(dummy);
        // try to establish the new connection
        boolean connected = false;
        // There is no retry limit. The loop runs until createConnection succeeds, sleeping
        // RECONNECT_WAIT ms after each failure.
        while (!connected) {
          try {
            dbconn = this.createConnection();
            m_activeConnections.remove(dummy);
            connected = true;
          } catch (Exception e) {
            Environment.getInstance().getLogging().traceThrowable(3, "Reconnect failed - retrying after " + RECONNECT_WAIT + " ms ...", e);
            try {
              Thread.sleep(RECONNECT_WAIT);
            } catch (InterruptedException ie) {
              Environment.getInstance().getLogging().logThrowable(ie);
            }
            // write reconnect info on the console
            System.out.println("ConfigurationManager: retry to connect to DB ...");
          }
        }
      }
    } else {
      // Takes the oldest idle connection from the front of the vector.
      dbconn = (DBConnection) m_idleConnections.firstElement();
      m_idleConnections.remove(0);
    }
    // Both the reuse path and the creation path reach this point, so every connection returned is
    // in the active set.
    m_activeConnections.add(dbconn);

    // The active set grows by at most one per call, so a single increment is enough to keep the
    // peak at the largest size seen.
    if (m_peakNrOfConnections < m_activeConnections.size()) {
      m_peakNrOfConnections++;
    }

    // The checker measures idle age from this stamp, which is set when the connection is handed
    // out.
    dbconn.setLastUseTimeStamp();

    return dbconn;
  }

  /**
   * Releases a database connection.
   * 
   * @param dbconn
   *          the connection to be released
   * @throws ConfigurationException
   */
  public synchronized void releaseConnection(DBConnection dbconn) throws ConfigurationException {
    // A connection that is not active, such as one already released or discarded, is ignored
    // without error.
    if (m_activeConnections.contains(dbconn)) {
      try {
        // A commit failure is only logged, and the connection still goes back to the idle list.
        if (m_commitWhileReleaseConn) {
          dbconn.getDBAccess().m_conn.commit();
        }

      } catch (SQLException e) {
        Environment.getInstance().getLogging().logThrowable(e);
      }

      Environment.getInstance().getLogging().trace(3, "DBConnectionPool.releaseConnection", "before connection is released",
          " activeConnections: " + m_activeConnections.size() + " idleConnections: " + m_idleConnections.size());
      m_activeConnections.remove(dbconn);
      // Appended at the back, which keeps the idle list first in, first out.
      m_idleConnections.add(dbconn);
      // wake a thread that may be waiting for a connection
      notify();

      if (m_traceLevel.equals("1")) {
        m_connectionTracesMap.remove(dbconn);
      }

    }
  }

  /**
   * Returns current statistics of the connection pool. <br>
   * The size of the returned array is 4. <br>
   * The elements of the array are: <br>
   * <UL>
   * <LI>Total number of connections</LI>
   * <LI>Number of active connections</LI>
   * <LI>Number of idle connections</LI>
   * <LI>The highest number of connections in the pool so far</LI>
   * </UL>
   * <br>
   */
  public synchronized int[] getPoolStatistics() {
    int[] stats = new int[4];

    stats[0] = m_activeConnections.size() + m_idleConnections.size();
    stats[1] = m_activeConnections.size();
    stats[2] = m_idleConnections.size();
    stats[3] = m_peakNrOfConnections;

    return stats;
  }

  /**
   * Removes an active connection from the connection pool. This method should
   * be invoked when the SQLException is thrown during a connection use.
   * 
   * @param dbconn
   *          the connection to be discarded
   */
  protected synchronized void discardConnection(DBConnection dbconn) {
    // Only drops the connection from the active set and does not close it. The freed slot lets
    // getConnectionInternal create a replacement.
    if (m_activeConnections.contains(dbconn)) {
      m_activeConnections.remove(dbconn);
      dbconn = null;
    }
  }

  /**
   * Checks all connections (both active and idle).
   */
  protected synchronized void checkAllConnections() {
    // Broken connections are collected first and removed after each loop, so neither collection
    // changes while it is being iterated.
    Vector forDeletion = new Vector();
    // iterate and test all active connections
    Iterator iter = m_activeConnections.iterator();
    while (iter.hasNext()) {
      DBConnection dbconn = (DBConnection) iter.next();
      dbconn.deactivateEventListener();
      DBAccessDefault dbaccess = dbconn.getDBAccess();
      try {
        // The test query reads the key counter for SEQUENCE_ID. Any exception marks the connection
        // as broken, even for an active connection that a caller still holds.
        dbaccess.getIncValue(KeyGenerator.SEQUENCE_ID);
      } catch (Exception e) {
        // if a test SQL query fails -> remove the connection
        Environment.getInstance().getLogging().traceThrowable(3, "DBConnection is broken/invalid and will be closed.", e);
        try {
          dbconn.close();
        } catch (Exception ee) {
          Environment.getInstance().getLogging().logThrowable(ee);
        }
        forDeletion.add(dbconn);
      }
    }
    // remove broken connections
    m_activeConnections.removeAll(forDeletion);
    // clear the temporary vector
    forDeletion.clear();
    // iterate and test all idle connections
    Iterator iter1 = m_idleConnections.iterator();
    while (iter1.hasNext()) {
      DBConnection dbconn = (DBConnection) iter1.next();
      dbconn.deactivateEventListener();
      DBAccessDefault dbaccess = dbconn.getDBAccess();
      try {
        dbaccess.getIncValue(KeyGenerator.SEQUENCE_ID);
      } catch (Exception e) {
        // if a test SQL query fails -> remove the connection
        Environment.getInstance().getLogging().traceThrowable(3, "DBConnection is broken/invalid and will be closed.", e);
        try {
          dbconn.close();
        } catch (Exception ee) {
          Environment.getInstance().getLogging().logThrowable(ee);
        }
        forDeletion.add(dbconn);
      }
    }
    // remove broken connections
    m_idleConnections.removeAll(forDeletion);
  }

  /**
   * Returns the detected vendor name, or null if vendor detection has not run.
   */
  protected String getStorageVendorId() {
    return this.m_vendorId;
  }

  /**
   * Used to instantiate new connection object. On the first call the
   * vendor-specific database access implementation is determined.
   */
  private DBConnection createConnection() throws ConfigurationException {
    // Every failure, including a failure in vendor detection or reflection, is wrapped as
    // kernel_1518. Both the constructor and the retry loop in getConnectionInternal rely on this
    // single exception type.
    try {
      PooledConnection dpconn = null;
      if (this.m_secStoreConnect) {
        dpconn = m_openSQLDataSource.getPooledConnection();
      } else {
        dpconn = m_directDataSource.getPooledConnection();
      }
      Environment.getInstance().getLogging().trace(3, "DBConnectionPool.createConnection", " new connection created");
      // Runs only while no access class name is known. Once this block sets one, later calls skip
      // it, and when rdbms.dbAccessImpl is configured the block never runs.
      if (this.m_dbAccessImplName == null) {
        Connection conn = dpconn.getConnection();
        int vendorId = DatabaseVendor.getVendorID(conn);
        m_vendorId = DatabaseVendor.getVendorName(vendorId);
        // Vendor ids without a case, and id 0, fall back to DEFAULT_IMPL. For example, id 10
        // selects SYBASE_IMPL and leaves commit-on-release off.
        switch (vendorId) {
          case 0:
            m_dbAccessImplName = DBConnectionPool.DEFAULT_IMPL;
            m_commitWhileReleaseConn = true;
            break;
          case 1:
            m_dbAccessImplName = DBConnectionPool.DB2_AS400_IMPL;
            m_commitWhileReleaseConn = true;
            break;
          case 2:
            m_dbAccessImplName = DBConnectionPool.DB2_OS390_IMPL;
            m_commitWhileReleaseConn = true;
            break;
          case 3:
            m_dbAccessImplName = DBConnectionPool.INFORMIX_IMPL;
            break;
          case 4:
            m_dbAccessImplName = DBConnectionPool.MSSQL_IMPL;
            break;
          case 5:
            m_dbAccessImplName = DBConnectionPool.ORACLE_IMPL;
            break;
          case 6:
            m_dbAccessImplName = DBConnectionPool.SAPDB_IMPL;
            break;
          case 10:
            m_dbAccessImplName = DBConnectionPool.SYBASE_IMPL;
            break;
          default:
            m_dbAccessImplName = DBConnectionPool.DEFAULT_IMPL;
            break;
        }

        // Shared statements are built from the table names first. Then the chosen class's static
        // buildPlatformSpecificStatements is invoked with a null receiver.
        DBAccessDefault.buildStatements(this.m_tableNames);
        Method buildPlatformStatements = Class.forName(this.m_dbAccessImplName).getMethod("buildPlatformSpecificStatements");
        buildPlatformStatements.invoke(null);

        // Closes only the logical connection used for detection. The pooled connection dpconn is
        // kept and wrapped below.
        conn.close();
      }

      return new DBConnection(this, dpconn, this.m_dbAccessImplName);
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1518");
    }
  }

  /**
   * Stops the checker, then closes active and idle connections. One try covers both loops, so the
   * first close failure is logged and the remaining connections are not closed. The collections
   * themselves are not cleared.
   */
  protected synchronized void close() {
    try {
      m_checker.stop();
      Iterator iter = m_activeConnections.iterator();
      while (iter.hasNext()) {
        DBConnection dbconn = (DBConnection) iter.next();
        dbconn.close();
      }

      Iterator iter1 = m_idleConnections.iterator();
      while (iter1.hasNext()) {
        DBConnection dbconn = (DBConnection) iter1.next();
        dbconn.close();
      }

    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
    }
  }

  /**
   * Chooses which connections to close while holding the monitor, then closes them after releasing
   * it, so slow closes do not block getConnection or releaseConnection.
   */
  public void checkTimeoutForIdleConnections() {
    Vector closeUs = new Vector();

    // checking should be synchronized
    synchronized (this) {

      // iterate over a copy, because connections are removed from m_idleConnections in the loop
      DBConnection[] idleConns = (DBConnection[]) m_idleConnections.toArray(new DBConnection[m_idleConnections.size()]);

      for (int i = 0; i < idleConns.length; i++) {
        DBConnection dbconn = idleConns[i];
        // The total is recomputed on each pass, so every removal shrinks it. For example, with 2
        // initial connections, 3 idle and 1 active, all idle for 70 s: the totals are 4 and then
        // 3, so two are closed; at 2 the third is kept unless it has been idle for at least
        // m_connectionTimeout.
        int totalConn = this.m_idleConnections.size() + this.m_activeConnections.size();
        long timeSinceLastUse = System.currentTimeMillis() - dbconn.getLastUseTimeStamp();

        // close connection in case more than the initial number of connections are in the pool and the connection was idle for a predefined time or the connection was idle for longer than the timeout value
        if ((totalConn > m_initConnections && timeSinceLastUse > MAXIMUM_IDLE_TIME) || (timeSinceLastUse >= m_connectionTimeout)) {
          m_idleConnections.remove(dbconn);
          closeUs.add(dbconn);
        }
      }

    }

    // Each close failure is logged on its own, so one bad connection does not stop the others from
    // closing.
    Iterator iter = closeUs.iterator();
    while (iter.hasNext()) {
      try {
        DBConnection dbconn = (DBConnection) iter.next();
        dbconn.close();
      } catch (Exception e) {
        Environment.getInstance().getLogging().logThrowable(e);
      }
    }
  }

  /**
   * Background loop that calls checkTimeoutForIdleConnections, sleeps m_interval ms, and repeats
   * until stop is called.
   */
  protected class IdleConnectionsChecker implements Runnable {

    private boolean            m_stopped = false;
    private int                m_interval;
    private DBConnectionPool   m_connPool;
    /**
     * Captured in run so that stop can interrupt the sleep instead of waiting out the interval.
     */
    private Thread             m_currentThread;

    IdleConnectionsChecker(DBConnectionPool connPool, int interval) {
      this.m_connPool = connPool;
      this.m_interval = interval;

    }

    public void run() {
      this.m_currentThread = Thread.currentThread();
      // The check runs before the first sleep, so the first pass happens as soon as the thread
      // starts.
      while (!this.m_stopped) {
        this.m_connPool.checkTimeoutForIdleConnections();
        try {
          Thread.sleep(m_interval);
        } catch (InterruptedException ie) {
          // An interrupt caused by stop is expected and is not logged.
          if (!this.m_stopped) {
            Environment.getInstance().getLogging().logThrowable(ie);
          }
        }
      }
    }

    public void stop() {
      this.m_stopped = true;
      if (this.m_currentThread != null) {
        this.m_currentThread.interrupt();
      }
    }
  }
}
