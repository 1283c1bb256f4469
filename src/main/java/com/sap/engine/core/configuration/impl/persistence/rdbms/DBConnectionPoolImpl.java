package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.Logging;
import com.sap.sql.NativeSQLAccess;
import com.sap.sql.connect.OpenSQLDataSource;
import com.sap.sql.connect.OpenSQLDataSourceImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TimerTask;
import java.util.Vector;

import javax.sql.PooledConnection;

/**
 * This class implements the DBConnectionPool interface.
 * The constructor is protected.
 */
public class DBConnectionPoolImpl implements DBConnectionPool {

    private static PrintStream m_sysOut = System.out;
    private static final int RECONNECT_WAIT = 2000;
    private static final int MAXIMUM_IDLE_TIME = 60*1000;
    private static final int CHECK_INTERVAL = 60*1000;
    private static final int WAIT_BEFORE_TRACE = 30 * 1000;
    private static final int CONNECTION_TIMEOUT_DEFAULT = 120000;
    private int m_connectionTimeout = CONNECTION_TIMEOUT_DEFAULT;

    // the implementation classes
    private  static String DEFAULT_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessDefault";
    private  static String DB2_OS390_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessDB2";
    private  static String DB2_AS400_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessDB4";
    private  static String INFORMIX_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessInformix";
    private static String SAPDB_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessSAPDB";
    private static String ORACLE_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessOracle";
    private static String MSSQL_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessMSSQL";
    private static String HDB_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessHDB";
    private static String SYBASE_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessSybase";

    // refernce to the open sql datasource (connection factory)
    private OpenSQLDataSource m_openSQLDataSource;
    private String[] m_tableNames = new String[3];
    private String m_dbAccessImplName, m_vendorId;
    private int m_initConnections = 0;
    private int m_maxConnections = 0;
    private int m_peakNrOfConnections = 0;
    private int maxNumberOfFileStatements = 100;
    private int maxNumberOfEntryStatements = 100;
    private int maxNumberOfInfrastructureStatements = 100;


    // the set of active connections
    private HashSet m_activeConnections;
    // the set of inactive connections
    private Vector<DBConnection> m_idleConnections;

    private IdleConnectionsChecker m_checker;

    private boolean m_secStoreConnect = true;
    private boolean m_commitWhileReleaseConn = false;
    // Map for saving Call Stack of all connection from the pool
    private HashMap m_connectionTracesMap = new HashMap();

    private static final Location LOCATION = Location.getLocation(DBConnectionPoolImpl.class.getName(),
        "kernel.sda", "BC-JAS-COR");

    /**
     * Create a new instance of the connection pool.
     */
    protected DBConnectionPoolImpl(Properties properties) throws ConfigurationException {

        String sapSystemName = properties.getProperty("system.name");
        String secStoreFile = properties.getProperty("secstorefs.secfile");
        String secStoreKeyFile = properties.getProperty("secstorefs.keyfile");
        String dataSourceName = properties.getProperty("rdbms.connection");

        String url = null;
        String user = null;
        String password = null;
        String driverClassName = null;

        // All four secure-store properties must be present; any missing one switches to plain
        // driver, url, user and password properties.
        if (sapSystemName == null || secStoreFile == null
            || secStoreKeyFile == null || dataSourceName == null) {            
            if (LOCATION.bePath()) {
                SimpleLogger.trace(Severity.PATH, LOCATION,
                    "Properties for connect through secure store not set; check your connect properties." +
                    " Trying to connect via plain user/password.");
            }
            driverClassName = KernelUtils.getStringProperty(properties, "rdbms.driver.name", false);
            url = KernelUtils.getStringProperty(properties, "rdbms.url", false);
            user = KernelUtils.getStringProperty(properties, "rdbms.user", false);
            password = KernelUtils.getStringProperty(properties, "rdbms.password", false);
            m_secStoreConnect = false;
        }

        m_initConnections = KernelUtils.getIntegerProperty(properties, "rdbms.initial_connections", false);
        m_maxConnections = KernelUtils.getIntegerProperty(properties, "rdbms.maximum_connections", false);
        m_dbAccessImplName = KernelUtils.getStringProperty(properties, "rdbms.dbAccessImpl", true);
        // Index order is fixed: config table, entry table, key table; buildStatements receives the
        // array as is.
        m_tableNames[0] = KernelUtils.getStringProperty(properties, "rdbms.config_table", true);
        m_tableNames[1] = KernelUtils.getStringProperty(properties, "rdbms.entry_table", true);
        m_tableNames[2] = KernelUtils.getStringProperty(properties, "rdbms.key_table", true);

        m_connectionTimeout = KernelUtils.getIntegerProperty(properties, "rdbms.connection.timeout", CONNECTION_TIMEOUT_DEFAULT);

        // Batch sizes are bounded to at least 1, with 100 as the default.
        maxNumberOfFileStatements = KernelUtils.getIntegerProperty(properties, "rdbms.maxNumberOfFileStatementsInBatch",
            1, Integer.MAX_VALUE, 100);
        maxNumberOfEntryStatements = KernelUtils.getIntegerProperty(properties, "rdbms.maxNumberOfEntryStatementsInBatch",
            1, Integer.MAX_VALUE, 100);
		maxNumberOfInfrastructureStatements = KernelUtils.getIntegerProperty(properties, "rdbms.maxNumberOfInfrastructureStatementsInBatch",
			1, Integer.MAX_VALUE, 100);

        m_peakNrOfConnections = m_initConnections;

        // At least one initial connection is required, and the maximum may not be below the
        // initial count.
        if (m_initConnections < 1) {
            throw new ConfigurationException("kernel_1516");
        }

        if (m_maxConnections < m_initConnections) {
            throw new ConfigurationException("kernel_1517");
        }

        // create an open sql data source
        if (m_secStoreConnect) {
            try {
                com.sap.security.core.server.secstorefs.SecStoreFS.setSID(sapSystemName);
                com.sap.security.core.server.secstorefs.SecStoreFS.setDefaultFilenames(secStoreFile,
                    secStoreKeyFile);

                m_openSQLDataSource = OpenSQLDataSource.newInstance();
                // Connection type 2 is set on both the secure-store and the plain path.
                m_openSQLDataSource.setConnectionType(2);
                m_openSQLDataSource.setDataSourceName(dataSourceName);
                if (LOCATION.bePath()) {
                    SimpleLogger.trace(Severity.PATH, LOCATION,
                        "OpenSQLDataSource successfully created with secure store");
                }
            } catch (Exception e) {
                throw new ConfigurationException(e, "kernel_1518");
            }
        } else {
            try {
                m_openSQLDataSource = OpenSQLDataSource.newInstance();
                m_openSQLDataSource.setConnectionType(2);
                m_openSQLDataSource.setDriverProperties(driverClassName, url, user, password);
                if (LOCATION.bePath()) {
                    SimpleLogger.trace(Severity.PATH, LOCATION,
                        "OpenSQLDataSource successfully created with driverClassName, url, user and password.");
                }
            } catch (SQLException e) {
                throw new ConfigurationException(e, "kernel_1518");
            }
        }

        
        m_activeConnections = new HashSet(m_initConnections);
        m_idleConnections = new Vector<DBConnection>(m_initConnections);

        // fill the pool of inactive connections with initial number of connections
        for (int i=0; i<m_initConnections; i++) {
            // The initial connections are created eagerly, so an unreachable database makes the
            // constructor fail.
            try {
                m_idleConnections.add(createConnection());
            } catch (ConfigurationException e) {
                for (DBConnection idleConnection : m_idleConnections) {
                    try {
                        idleConnection.close();
                    } catch (Exception ex) {
                        if (LOCATION.beDebug()) {
                            SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
                                "Cannot close idle connection [" + idleConnection + "]", ex);
                        }
                    }
                }
                throw e;
            }
        }

        m_checker = new IdleConnectionsChecker(this);
        // The idle check runs every 60 s, first 60 s after construction.
        Environment.getInstance().scheduleTimerTask(m_checker, CHECK_INTERVAL, CHECK_INTERVAL);
    }

    /**
     * Waits up to 32 seconds for a connection to be released to the DBConnectionPool.
     * If still no connection is available after WAIT_BEFORE_TRACE milliseconds,
     * logs traces of the holders.
     */
    private synchronized void waitForConnection() {
        try {
            long currentTime = System.currentTimeMillis();
            wait(WAIT_BEFORE_TRACE + 2000);
            // The elapsed-time test separates a timeout from an early notify: after 30 s or more
            // with still no idle connection the holders are traced or a warning is logged, while a
            // quicker wake-up logs nothing.
            if ((m_idleConnections.size() == 0) && (System.currentTimeMillis() - currentTime >= WAIT_BEFORE_TRACE)) {
        	if (Logging.CALL_TRACE_LOCATION.beDebug()) {
        		StringBuffer buf = new StringBuffer();
        		int i = 0;

        		buf.append(KernelUtils.LINE_WRAP).append("Timeout occurred while waiting of connections in the connection pool.")
        		    .append(KernelUtils.LINE_WRAP);

        		if (LOCATION.beDebug()) {
        			Set keySet = m_connectionTracesMap.keySet();

        			for (Object key : keySet) {
        				DBConnection element = (DBConnection) key;
        				// The counter starts at 0 and is raised before use, so the first traced
        				// holder shows as 1.
        				i++;
        				SimpleLogger.trace(Severity.DEBUG, LOCATION, "DBConnection [{0}/{1}] is taken from {2}", new Object[] { i, m_maxConnections, m_connectionTracesMap.get(element) });
        			}
        		}
        	} else if (Logging.SERVER_CRITICAL.beWarning()) {
        		SimpleLogger.log(Severity.WARNING, Logging.SERVER_CRITICAL, LOCATION,"ASJ.krn_cfg.001002",
        			"A thread is waiting for a connection more than {0} seconds. "
                    + "Increase the severity of category {1} and restart this process to get more information",
        			new Object[] {(WAIT_BEFORE_TRACE / 1000), "ConfigurationAPI-Call_trace"});
        	}
            }
        } catch (InterruptedException e) {
        	if (LOCATION.beDebug()) {
 			SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Wait for connection failed", e);
        	}
        }
    }

    String getConnectionParameter() {
        String parameter = null;

        // The URL is only available from the OpenSQLDataSourceImpl class; other data sources, and
        // an empty URL, yield the fixed text.
        if (this.m_openSQLDataSource instanceof OpenSQLDataSourceImpl) {
            parameter = ((OpenSQLDataSourceImpl) this.m_openSQLDataSource).getUrl();
        }
        if (parameter == null || parameter.length() == 0) {
            parameter = "no url parameter available";
        }

        return parameter;
    }

    /**
     * Gets one connection to the DB from the connection pool. If all
     * active connections are in use, then this method will block until
     * it receives notification that one is available.
     *
     * @return      a DBConnection object
     * @exception   ConfigurationException  if the connection to the underlying database
     *     cannot be established
     */
    public DBConnection getConnection() throws ConfigurationException {
        DBConnection dbconn;
        Object dummy;
        boolean createNew;

        // Loops until either an idle connection is returned or a free slot is reserved; a thread
        // that waited for a release starts over from the idle check, so a released connection is
        // taken from the idle list rather than duplicated.
        do {
            dbconn = null;

            // first check for idle connections and use these
            synchronized (this) {
                if (!m_idleConnections.isEmpty()) {
                    dbconn = m_idleConnections.firstElement();
                    m_idleConnections.remove(0);
                    m_activeConnections.add(dbconn);
                    // The peak rises by at most one per take, which is enough since the active
                    // count also grows by one.
                    if (m_peakNrOfConnections < m_activeConnections.size()) {
                        m_peakNrOfConnections++;
                    }
                    dbconn.setLastUseTimeStamp();
                    if (Logging.CALL_TRACE_LOCATION.beDebug()) {
                    	// The holder's stack is recorded only while call tracing is on at debug
                    	// level; waitForConnection prints these stacks when a caller times out.
                    	m_connectionTracesMap.put(dbconn, KernelUtils.getStackTraceWithoutFirstLine(new Exception()));
                    }

                    return dbconn;
                }
            }

            // if no active connection, check for used + idle connections
            dummy = null;
            createNew = false;

            synchronized (this) {
                if (m_activeConnections.size() >= m_maxConnections) {
                    // Called while holding the monitor, so wait() releases the lock and lets
                    // releaseConnection run; the wait ends on notify, interruption or after 32
                    // seconds, and the loop then retries.
                    waitForConnection();
                } else if (m_idleConnections.size() == 0) {
                    // placeholder that reserves a slot while the connection is created
                    dummy = new Object();
                    // The placeholder counts toward m_maxConnections, so concurrent callers cannot
                    // all pass the size check and create more than the maximum while the slow
                    // physical connect runs unlocked.
                    m_activeConnections.add(dummy);
                    // out of sync block another thread can create a connection
                    // without getting into the wait
                    createNew = true;
                }
            }
        } while (!createNew);

        // out of sync block
        boolean connected = false;

        // Retries with a 2000 ms pause; a database that stays unreachable keeps the caller here
        // until its thread is interrupted, which gives up the reserved slot and fails the call.
        while (!connected) {
            try {
                dbconn = createConnection();
                connected = true;
            } catch (Exception e) {
                if (LOCATION.beDebug()) {
                    SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
                        "Reconnect failed; retrying after [" + RECONNECT_WAIT + "] ms ...", e);
                }

                try {
                    Thread.sleep(RECONNECT_WAIT);
                } catch (InterruptedException ie) {
                    if (LOCATION.beDebug()) {
                        SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
                            "Retry wait of [" + RECONNECT_WAIT + "] ms was interrupted", ie);
                    }
                    synchronized (this) {
                        m_activeConnections.remove(dummy);
                        notify();
                    }
                    Thread.currentThread().interrupt();
                    throw new ConfigurationException(ie, "kernel_1518");
                }
            }
        }

        synchronized (this) {
            // the dummy object should be still in active connections
            // if not then probably the pool is already closed, so the new
            // connection is closed
            if (m_activeConnections.remove(dummy)) {
                m_activeConnections.add(dbconn);
                if (m_peakNrOfConnections < m_activeConnections.size()) {
                    m_peakNrOfConnections++;
                }
                if (Logging.CALL_TRACE_LOCATION.beDebug()) {
                	m_connectionTracesMap.put(dbconn, KernelUtils.getStackTraceWithoutFirstLine(new Exception()));
                }

                dbconn.setLastUseTimeStamp();
                return dbconn;
            } else {
                dbconn.close();
                return dbconn;
            }
        }
    }

    /**
     * Releases a given connection back to the connection pool, so
     * it can be used by other threads. This method should
     * always be called within a finally block, after creating
     * the connection.
     *
     * @param dbconn  a  DBConnection object
     */
    public synchronized void releaseConnection(DBConnection dbconn) throws ConfigurationException {
        // Check if it is an active connection
        if (m_activeConnections.contains(dbconn)) {
            try {
                // Set by initStatements only for vendor ids 0, 1 and 2, so that work left open on
                // those databases is committed before the connection is reused.
                if (m_commitWhileReleaseConn) {
                    dbconn.getSQLConnection().commit();
                }
            } catch (SQLException e) {
                if (LOCATION.beDebug()) {
                    SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
                        "Commit on connection [" + dbconn + "] failed", e);
                }
            }

            if (LOCATION.beDebug()) {
                SimpleLogger.trace(Severity.DEBUG, LOCATION, "before connection is released; activeConnections:" +
                    " [{0}]; idleConnections: [{1}]", new Object[] {
                    Integer.valueOf(m_activeConnections.size()), Integer.valueOf(m_idleConnections.size())
                });
            }

            m_activeConnections.remove(dbconn);
            m_idleConnections.add(dbconn);

            // Wakes up only the one thread that is waiting for this connection.
            notify();
            if (Logging.CALL_TRACE_LOCATION.beDebug()) {
            	m_connectionTracesMap.remove(dbconn);
            }
        }
    }

    /**
     * Creates statistics about the DB connection pool.
     *
     * @return an array with the total, active, idle and peak number of connections.
     */
    public synchronized int[] getPoolStatistics() {
        int[] stats = new int[4];

        stats[1] = m_activeConnections.size();
        stats[2] = m_idleConnections.size();
        // Total counts placeholders of callers still connecting, since they are in the active set.
        stats[0] = stats[1] + stats[2];
        stats[3] = m_peakNrOfConnections;

        return stats;
    }

    /**
     * Removes a given connection from the active connection pool.
     * This is required after an error occured on this connection.
     *
     * @param dbconn a DBConnection object
     */
    public synchronized void discardConnection(DBConnection dbconn) {
        // Only drops the connection from the active set, which frees a slot for getConnection; the
        // connection is not closed here.
        if (m_activeConnections.remove(dbconn)) {
            dbconn = null;
        }
    }

    /**
     * Checks all connections from the pool to see whether they
     * are valid.
     */
    public synchronized void checkAllConnections() {
        {
            List<DBConnection> forDeletion = new ArrayList<DBConnection>();

            // The active set may hold placeholder Objects of callers that are still connecting;
            // the instanceof test skips them.
            for (Object activeConnection : m_activeConnections) {
                if (activeConnection instanceof DBConnection) {
                    DBConnection dbconn = (DBConnection) activeConnection;
                    // The event listener is switched off around the probe and switched on again
                    // only on success, so a broken connection stays without an active listener.
                    dbconn.deactivateEventListener();

                    DBAccess dbaccess = dbconn.getDBAccess();

                    try {
                        // A cheap database call used as a liveness probe; any exception marks the
                        // connection as broken.
                        dbaccess.getIncValue(1);

                        dbconn.activateEventListener();
                    } catch (Exception e) {
                        if (LOCATION.beDebug()) {
                            SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
                                "DB connection [" + dbconn + "] is broken/invalid and will be closed", e);
                        }

                        try {
                            dbconn.close();
                        } catch (Exception ee) {
                            if (LOCATION.beDebug()) {
                                SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
                                    "Cannot close db connection [" + dbconn + "]", ee);
                            }
                        }

                        forDeletion.add(dbconn);
                    }
                }
            }

            // Removal is collected and done after iteration, because removing inside the for-each
            // would throw ConcurrentModificationException.
            m_activeConnections.removeAll(forDeletion);
            forDeletion.clear();

            for (DBConnection idleConnection : m_idleConnections) {
                idleConnection.deactivateEventListener();

                DBAccess dbaccess = idleConnection.getDBAccess();

                try {
                    dbaccess.getIncValue(1);

                    idleConnection.activateEventListener();
                } catch (Exception e) {
                    if (LOCATION.beDebug()) {
                        SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
                            "DB connection [" + idleConnection + "] is broken/invalid and will be closed", e);
                    }

                    try {
                        idleConnection.close();
                    } catch (Exception ee) {
                        if (LOCATION.beDebug()) {
                            SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
                                "Cannot close db connection [" + idleConnection + "]", ee);
                        }
                    }

                    forDeletion.add(idleConnection);
                }
            }

            m_idleConnections.removeAll(forDeletion);
        }
    }

    /**
     * Returns the storage vendor id.
     *
     * @return storage vendor id.
     */
    public String getStorageVendorId() {
        return m_vendorId;
    }

    /**
     * Internal method to create a connection.
     */
    private DBConnection createConnection() throws ConfigurationException {
        try {
            PooledConnection dpconn = m_openSQLDataSource.getPooledConnection();
            if (LOCATION.beDebug()) {
                SimpleLogger.trace(Severity.DEBUG, LOCATION, "New connection [" + dpconn + "] created");
            }
            // The DBAccess implementation is chosen from the vendor of the first connection and
            // then reused; when rdbms.dbAccessImpl is set, this detection never runs and
            // m_vendorId stays null.
            if (m_dbAccessImplName == null) {
                Connection conn = dpconn.getConnection();
                try {
                    initStatements(conn);
                } catch (ConfigurationException e) {
                    // Both the detection connection and the pooled connection are closed; the
                    // detection failure is the one passed on.
                    try {
                        conn.close();
                    } catch (SQLException se) {
                    }
                    try {
                        dpconn.close();
                    } catch (SQLException se) {
                    }
                    throw e;
                }
                conn.close();
            }

            return new DBConnectionImpl(this, dpconn, m_dbAccessImplName);
        } catch (SQLException e) {
            throw new ConfigurationException(e, "kernel_1518");
        }
    }

    /**
     * Returns a plain db connection that is not part of the dbpool.
     *
     * @param conn the native sql connection
     * @return the plain db connection.
     */
    public DBConnection createConnection(Connection conn) throws ConfigurationException {
        if (m_dbAccessImplName == null) {
            initStatements(conn);
        }

        return new DBConnectionUnpooled(m_dbAccessImplName, conn);
    }

    /**
     * Initialize the sql statements.
     *
     * @param conn connection
     */
    private void initStatements(Connection conn) throws ConfigurationException {
        try {
            // Vendor ids with no case of their own fall back to DEFAULT_IMPL like id 0, but
            // without the commit on release.
            int vendorId = NativeSQLAccess.getVendorID(conn);

            m_vendorId = NativeSQLAccess.getVendorName(vendorId);

            // select the DBAccess implementation by vendor id
            switch(vendorId) {
                case 2: {
                    m_dbAccessImplName = DB2_OS390_IMPL;
                    m_commitWhileReleaseConn = true;
                    break;
                }
                case 1: {
                    m_dbAccessImplName = DB2_AS400_IMPL;
                    m_commitWhileReleaseConn = true;
                    break;
                }
                case 3: {
                    m_dbAccessImplName = INFORMIX_IMPL;
                    break;
                }
                case 4: {
                    m_dbAccessImplName = MSSQL_IMPL;
                    break;
                }
				case 9: {
					m_dbAccessImplName = HDB_IMPL;
					break;
				}
                case 5: {
                    m_dbAccessImplName = ORACLE_IMPL;
                    break;
                }
                case 6: {
                    m_dbAccessImplName = SAPDB_IMPL;
                    break;
                }
                case 10: {
                    m_dbAccessImplName = SYBASE_IMPL;
                    break;
                }
                case 0: {
                    m_dbAccessImplName = DEFAULT_IMPL;
                    m_commitWhileReleaseConn = true;
                    break;
                }
                default: {
                    m_dbAccessImplName = DEFAULT_IMPL;
                    break;
                }
            }

            // The chosen class must offer static buildStatements(String[]) and
            // buildPlatformSpecificStatements(); they are called through reflection with the three
            // table names.
            Method buildStatements = Class.forName(m_dbAccessImplName).getMethod("buildStatements", new Class[] { String[].class });
            buildStatements.invoke(null, new Object[] { m_tableNames });

            Method buildPlatformStatements = Class.forName(m_dbAccessImplName).getMethod("buildPlatformSpecificStatements");
            buildPlatformStatements.invoke(null);
        } catch (InvocationTargetException ite) {
            // Unwraps the reflective wrapper so the ConfigurationException carries the exception
            // thrown inside the DBAccess class.
            throw new ConfigurationException(ite.getTargetException(), "kernel_1518");
        } catch (Exception e) {
            throw new ConfigurationException(e, "kernel_1518");
        }
    }

    /**
     * Closes all connections maintained in the pool
     */
    public synchronized void close() {
        // The checker is stopped first so the timer cannot start an idle check on lists that are
        // being cleared.
        m_checker.stop();

        // close all active connections
        for (Object activeConnection : m_activeConnections) {
            if (activeConnection instanceof DBConnection) {
                try {
                    ((DBConnection) activeConnection).close();
                } catch (Exception ex) {
                    if (LOCATION.beDebug()) {
                        SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
                            "Cannot close active connection [" + activeConnection + "]", ex);
                    }
                }
            }
        }

        for (DBConnection idleConnection : m_idleConnections) {
            try {
                idleConnection.close();
            } catch (Exception ex) {
                if (LOCATION.beDebug()) {
                    SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
                        "Cannot close idle connection [" + idleConnection + "]", ex);
                }
            }
        }

        // Clearing the active set makes a concurrent getConnection find its placeholder gone and
        // close its freshly created connection.
        m_activeConnections.clear();
        m_idleConnections.clear();
        m_connectionTracesMap.clear();
    }

    /**
     * Returns the maximum size of the batch statement for file-related dml statements.
     *
     * @return the maximum size of the batch statement.
     */
    public int getMaximumNumberOfFileStatementsInBatch() {
        return maxNumberOfFileStatements;
    }

    /**
     * Returns the maximum size of the batch statement for entry-related dml statements.
     *
     * @return the maximum size of the batch statement.
     */
    public int getMaximumNumberOfEntryStatementsInBatch() {
        return maxNumberOfEntryStatements;
    }

    /**
     * Returns the maximum size of the batch statement for infrastructure-related dml statements.
     *
     * @return the maximum size of the batch statement.
     */
    public int getMaximumNumberOfInfrastructureStatementsInBatch() {
    	return maxNumberOfInfrastructureStatements;
    }

    /**
     * Check if idle connections are existing to long and close them
     */
    public void checkTimeoutForIdleConnections() {
    	
    	Vector<DBConnection> closeUs = new Vector<DBConnection>();
    	 
		// the expired idle connections are closed out of the sync block
    	synchronized (this) {
    		// This is here to avoid the ConcurrentModificationException
    		DBConnection[] idleConns = m_idleConnections.toArray(new DBConnection[m_idleConnections.size()]);
    		
    		// collect the expired idle connections 
    		for (DBConnection dbconn : idleConns) {
    			// Recomputed each pass, because every removal lowers the total; with 5 initial and
    			// 7 total connections, at most 2 idle ones can go by the 60 s rule.
    			int totalConn = m_idleConnections.size() + m_activeConnections.size();
    			long timeSinceLastUse = System.currentTimeMillis() - dbconn.getLastUseTimeStamp(); 

    			// If number of total connections si bigger than initial amount - 
    			// check for those which are for more than 60 sec in idle state OR 
    			// all connections which are longer than connection timeout in idle state
    			if ((totalConn > m_initConnections) && (timeSinceLastUse > MAXIMUM_IDLE_TIME) || 
    					(timeSinceLastUse >= m_connectionTimeout)) {
    				// Remove it from idle connections
    				m_idleConnections.remove(dbconn);
    				// Close it later, out of the sync block
    				closeUs.add(dbconn);
    			} 
    		}
    	}
    	
    	// Closing happens outside the monitor so slow database calls do not block getConnection
    	// and releaseConnection.
    	for (DBConnection dbconn : closeUs) {
    		try {
    			dbconn.close();
    		} catch (Exception e) {
    			if (LOCATION.beDebug()) {
    				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot close connection [" + dbconn + "]", e);
    			}
    		}
    	}
    }
    
    protected class IdleConnectionsChecker extends TimerTask {

        // main properties
        private boolean m_stopped = false;        
        private DBConnectionPool m_connPool;

        /**
         * Create a new instance of IdleConnectionsChecker.
         *
         * @param connPool the associated connection pool
         */
        IdleConnectionsChecker(DBConnectionPool connPool) {
            m_connPool = connPool;
        }

        /**
         * This method is called by the timer after a specific time in order to
         * check the idle connections.
         */
        public synchronized void run() {
            if (!m_stopped) {
                if (LOCATION.bePath()) {
                    SimpleLogger.trace(Severity.PATH, LOCATION, "Checking for idle connections...");
                }
                m_connPool.checkTimeoutForIdleConnections();
            }
        }

        /**
         * Stops the Timer Task.
         */
        public synchronized void stop() {
            m_stopped = true;
        }
        
    }

}
