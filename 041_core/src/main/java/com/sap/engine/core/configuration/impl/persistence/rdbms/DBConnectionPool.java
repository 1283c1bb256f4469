/*
 * Keeps a bounded pool of database connections for the configuration persistence layer and hands
 * them out and takes them back under the pool's monitor. The constructor opens the data source,
 * through the secure store or a plain URL and user, and fills the idle list with the initial
 * connections. getConnection takes an idle connection or creates one up to the maximum, otherwise
 * it waits until releaseConnection calls notify. A background IdleConnectionsChecker thread closes
 * connections idle too long while keeping at least the initial count, and close stops that thread
 * before closing every connection.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.PropertyUtil;
import com.sap.engine.core.configuration.impl.utilities.Utils;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.sql.connect.OpenSQLDataSource;
import com.sap.sql.jdbc.DatabaseVendor;
import com.sap.sql.jdbc.direct.DirectDataSource;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.sql.PooledConnection;

/**
 * This class implements an connection pool for managing connection to the
 * database.
 */
public class DBConnectionPool {

    /**
     * Shared helper that reads and converts the pool's settings from the passed Properties.
     */
    private static final PropertyUtil UTIL = new PropertyUtil();
    
    /**
     * All four timings are in milliseconds: the pause between reconnect attempts, the idle age
     * after which a surplus connection is closed, the checker thread's sleep and the wait before a
     * timeout report is logged.
     */
    private static final int RECONNECT_WAIT = 2000;
    private static final int MAXIMUM_IDLE_TIME = 60000;
    private static final int CHECK_INTERVAL = 60000;
    private static final int WAIT_BEFORE_TRACE = 30000;

    /**
     * Fully qualified class names of the DB access implementations; createConnection picks one
     * from the detected database vendor and loads it by reflection.
     */
    private static final String DEFAULT_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessDefault";
    private static final String DB2_OS390_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessDB2";
    private static final String DB2_AS400_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessDB4";
    private static final String INFORMIX_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessInformix";
    private static final String SAPDB_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessSAPDB";
    private static final String ORACLE_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessOracle";
    private static final String MSSQL_IMPL = "com.sap.engine.core.configuration.impl.persistence.rdbms.DBAccessMSSQL";
    
    /**
     * Exactly one of the two data sources is set, chosen by m_secStoreConnect in the constructor.
     */
    private OpenSQLDataSource m_openSQLDataSource;
    private DirectDataSource m_directDataSource;

    /**
     * Table names in the order config, entry, key, read in the constructor and handed to
     * DBAccessDefault.buildStatements.
     */
    private String[] m_tableNames = new String[3];

    /**
     * When this is null, the first createConnection call fills it from the detected vendor and
     * also sets m_vendorId; when it comes from the properties, m_vendorId stays null.
     */
    private String m_dbAccessImplName;
    private String m_vendorId;

    private int m_initConnections = 0;
    private int m_maxConnections = 0;
    /**
     * Highest number of entries seen in the active set; it starts at the initial count even before
     * any connection is handed out.
     */
    private int m_peakNrOfConnections = 0;

    /**
     * The active set may briefly hold a plain Object placeholder that reserves a slot while
     * getConnectionInternal is still creating a connection.
     */
    private HashSet m_activeConnections;
    private Vector m_idleConnections;

    private IdleConnectionsChecker m_checker;
    
    private boolean m_secStoreConnect = true;
    
    /**
     * Maps each handed-out connection to the stack trace of the caller that took it; it is filled
     * only when the trace level is "1".
     */
    private HashMap m_connectionTracesMap = new HashMap();
    
    private String m_traceLevel;
    
    /**
     * Creates a new <code>DBConnectionPool</code> instance.
     *
     * @param properties
     * @throws ConfigurationException
     *
     */
    protected DBConnectionPool (Properties properties) throws ConfigurationException {

        // If any of these four secure-store settings is missing, the pool falls back to rdbms.url,
        // rdbms.user and rdbms.password with a DirectDataSource.
        String sapSystemName = properties.getProperty("system.name");
        String secStoreFile = properties.getProperty("secstorefs.secfile");
        String secStoreKeyFile = properties.getProperty("secstorefs.keyfile");
        String dataSourceName = properties.getProperty("rdbms.connection");
        m_traceLevel =  properties.getProperty("call.trace.level", "0");
        
        String url = null;
        String user = null;
        String password = null;
    
        if(sapSystemName == null || secStoreFile == null || secStoreKeyFile == null || dataSourceName == null) {
        	Environment.getInstance().getLogging().log((byte) 2, 
        		"Properties for connect through secure store not set. Please check your " +
        		"connect properties. Trying to connect via plain user/password.");    	
        	url = UTIL.getStringProperty(properties, "rdbms.url", false);
        	user = UTIL.getStringProperty(properties, "rdbms.user", false);
        	password = UTIL.getStringProperty(properties, "rdbms.password", false);
        	m_secStoreConnect = false;
        }
        
        m_initConnections = UTIL.getIntegerProperty(properties, "rdbms.initial_connections", false);
        m_maxConnections = UTIL.getIntegerProperty(properties, "rdbms.maximum_connections", false);
        m_dbAccessImplName = UTIL.getStringProperty(properties, "rdbms.dbAccessImpl", true); 
        m_tableNames[0] = UTIL.getStringProperty(properties, "rdbms.config_table", true);
        m_tableNames[1] = UTIL.getStringProperty(properties, "rdbms.entry_table", true);
        m_tableNames[2] = UTIL.getStringProperty(properties, "rdbms.key_table", true);

        // Peak starts at the initial count, so the first statistics report at least that many.
        m_peakNrOfConnections = m_initConnections;

        // At least one initial connection is required, and the maximum may not be below it; for
        // example initial 2 and maximum 1 fail with kernel_1517.
        if(m_initConnections < 1) {
            throw new ConfigurationException("kernel_1516");
        }

        if(m_maxConnections < m_initConnections) {
            throw new ConfigurationException("kernel_1517");
        }

        if(m_secStoreConnect) {
        	try {
        		
        		// The system name and the secure-store file names must be set before the
        		// OpenSQLDataSource is created and used.
        		SecStoreFS.setSID(sapSystemName);
				SecStoreFS.setDefaultFilenames(secStoreFile, secStoreKeyFile);
				m_openSQLDataSource = OpenSQLDataSource.newInstance();
				m_openSQLDataSource.setConnectionType(2);
				m_openSQLDataSource.setDataSourceName(dataSourceName);
				Environment.getInstance().getLogging().log((byte) 2, 
				"OpenSQLDataSource successfully created with secure store.");

        	} catch (Exception e) {
                throw new ConfigurationException(e, "kernel_1518");
        	}
        } else {
        	m_directDataSource = new DirectDataSource(url, user, password);	
        }

        m_activeConnections = new HashSet(m_initConnections);
        m_idleConnections = new Vector(m_initConnections);

        // Each initial connection is created eagerly; a failure here ends the constructor with the
        // ConfigurationException from createConnection, before the checker thread starts.
        for (int i = 0; i < m_initConnections; i++) {
            m_idleConnections.add(createConnection());
        }

        m_checker = new IdleConnectionsChecker(this, CHECK_INTERVAL);
        
        Environment.getInstance().startThread(m_checker);
        
    }

    /**
     * This method returns a database connection object from the connection pool.
     *
     * @return the requested connection object
     * @throws ConfigurationException
     *
     */
    public synchronized DBConnection getConnection() throws ConfigurationException {
        DBConnection dbconn = null;
        // Loops until a connection is available; each wait lasts at most WAIT_BEFORE_TRACE ms and
        // ends early when releaseConnection calls notify, and the monitor is released while
        // waiting.
        while((dbconn = getConnectionInternal()) == null){
            waitForConnection();
        }
        if(m_traceLevel.equals("1")) {
        	// Records the caller's stack so that a timeout report in waitForConnection can show
        	// who holds each connection.
        	m_connectionTracesMap.put(dbconn, Utils.getStackTraceWithoutFirstLine(new Exception()));
        }
        return dbconn;
    }
    
    private synchronized void waitForConnection() { 
    	try {
    		long currentTime = System.currentTimeMillis();
    		wait(WAIT_BEFORE_TRACE);
    		// A report is written only when the wait really ran past 30 seconds and there is still
    		// no idle connection; a wait ended by notify writes none.
    		if(m_idleConnections.size() == 0 && (System.currentTimeMillis() - currentTime) > WAIT_BEFORE_TRACE) { 
    			if(m_traceLevel.equals("1")) {
			    	StringBuffer buf = new StringBuffer();
			    	int i = 1;
			    	buf.append("\r\nTimeout occured while waiting of connections in the connection pool.\r\n");
			    	for(Iterator iter = m_connectionTracesMap.keySet().iterator(); iter.hasNext();) {
			    		DBConnection element = (DBConnection) iter.next();
			    		buf.append("DBConnection "+i++ +"/"+ m_maxConnections + " is taken from \r\n"+ m_connectionTracesMap.get(element));	 			    		
			    	}
					Environment.getInstance().getLogging().logMessage((byte) 4, buf.toString(), "");
    			} else {
					Environment.getInstance().getLogging().logMessage((byte) 4,
						"A thread is waiting for a connection more than 30seconds. Please set the trace level to 1 " +
						"(call.trace.level = 1) in the ConfigurationManager properties and restart this process to " +
						"get more informations.", "");    				
    			}
    		}
    	 } catch (InterruptedException e) {
    		 // The interrupt is only logged and swallowed, so getConnection goes on looping and
    		 // waiting.
    		 Environment.getInstance().getLogging().logThrowable(e);
         } 
    }

    /**
     * This method returns a database connection object from the connection pool.
     *
     * @return the requested connection object
     * @throws ConfigurationException
     *
     */
    private synchronized DBConnection getConnectionInternal() throws ConfigurationException 
    {
        DBConnection dbconn = null;
        if (m_idleConnections.isEmpty()) {
            // The count includes any placeholder reserved by another thread that is still
            // retrying, so with maximum 3, two real connections and one placeholder, this returns
            // null and the caller waits.
            if(m_activeConnections.size() >= m_maxConnections){
                return null;
            }
            // The placeholder keeps this pending creation counted against the maximum while
            // wait(RECONNECT_WAIT) releases the monitor to other threads.
            Object dummy = new Object();
            m_activeConnections.add(dummy);
            boolean connected = false;
            // Creation is retried every RECONNECT_WAIT ms with no limit; only an interrupt during
            // the pause ends it, which drops the placeholder, restores the interrupt flag and
            // throws.
            while (connected == false) {
                try {
                    dbconn = createConnection();
                    m_activeConnections.remove(dummy);
                    connected = true;
                } catch (Exception e) {
                    Environment.getInstance().getLogging().traceThrowable(3,
                    "Reconnect failed - retrying after " + RECONNECT_WAIT +" ms ...", e);
                    try {
                        wait(RECONNECT_WAIT);
                    } catch (InterruptedException ie) {
                        Environment.getInstance().getLogging().logThrowable(ie);
                        m_activeConnections.remove(dummy);
                        Thread.currentThread().interrupt();
                        throw new ConfigurationException(ie, "kernel_1518");
                    }
                    System.out.println("ConfigurationManager: retry to connect to DB ...");
                }
            }
        } else {
            // Idle connections are taken from the front, and releaseConnection appends to the
            // back, so they are reused oldest first.
            dbconn = (DBConnection) m_idleConnections.firstElement();
            m_idleConnections.remove(0);
        }
        m_activeConnections.add(dbconn);
        // The active set grows by one per call, so a step of one keeps the peak exact; peak 3 and
        // active now 4 gives peak 4.
        if (m_peakNrOfConnections < m_activeConnections.size()) {
            ++m_peakNrOfConnections;
        }
        // This time stamp is what checkTimeoutForIdleConnections later measures idle age against.
        dbconn.setLastUseTimeStamp();
        return dbconn;
    }

    /**
     * This method releases a database connection object to the connection pool
     *
     * @param dbconn the connection object to be released
     * @throws ConfigurationException
     *
     */
    public synchronized void releaseConnection(DBConnection dbconn) throws ConfigurationException {
        // Connections not in the active set, such as discarded ones or ones already released, are
        // ignored, so a second release does not add a duplicate to the idle list.
        if (m_activeConnections.contains(dbconn)) {
            Environment.getInstance().getLogging().trace(3, 
                    "DBConnectionPool.releaseConnection", "before connection is released",
                    " activeConnections: "+m_activeConnections.size()+" idleConnections: "+m_idleConnections.size());
            m_activeConnections.remove(dbconn);
            m_idleConnections.add(dbconn);
            // Wakes one thread waiting in waitForConnection; it retries getConnectionInternal and
            // finds this connection idle.
            notify();
            if(m_traceLevel.equals("1")) {
            	m_connectionTracesMap.remove(dbconn);
            }
        }
        
    }

    /**
     * This method delivers some statistics about the connection pool usage
     *
     * @return the statistics about the connection pool usage
     *
     */
    public synchronized int[] getPoolStatistics() {
        // Layout: index 0 total, 1 active, 2 idle, 3 peak; total and active also count any
        // reservation placeholder.
        int[] stats = new int[4];
        stats[0] = m_activeConnections.size() + m_idleConnections.size();
        stats[1] = m_activeConnections.size();
        stats[2] = m_idleConnections.size();
        stats[3] = m_peakNrOfConnections;
        return stats;
    }

    /**
     * Removes the connection from the pool.
     *
     * @param dbconn the connection to discard
     *
     */
    protected synchronized void discardConnection(DBConnection dbconn) {
        // The connection leaves the active set without going back to the idle list, which frees
        // its slot against the maximum; it is not closed here.
        if (m_activeConnections.contains(dbconn)) {
            m_activeConnections.remove(dbconn);
            dbconn = null;
        }
    }

    /**
     * Checks all pooled connections and closes and removes the invalid ones.
     */
    protected synchronized void checkAllConnections() {
        Vector forDeletion = new Vector();
        DBConnection dbconn;
        DBAccessDefault dbaccess;
        // Each connection is probed by reading the sequence value used by KeyGenerator; one whose
        // read throws is closed and marked, active ones included even though a caller holds them.
        for(Iterator iter = m_activeConnections.iterator(); iter.hasNext();){
            dbconn = (DBConnection) iter.next();
            dbconn.deactivateEventListener();
            dbaccess = dbconn.getDBAccess();
            try{
                dbaccess.getIncValue(KeyGenerator.SEQUENCE_ID);
            }catch (Exception e){
                Environment.getInstance().getLogging().traceThrowable(3, 
                        "DBConnection is broken/invalid and will be closed.", e);
                try{
                    dbconn.close();
                }catch (Exception ee){
                    Environment.getInstance().getLogging().logThrowable(ee);
                }
                forDeletion.add(dbconn);
            }
        }
        // Removal happens after the loop so the set is not changed while its iterator is in use.
        m_activeConnections.removeAll(forDeletion);
        forDeletion.clear();
        for(Iterator iter = m_idleConnections.iterator(); iter.hasNext();){
            dbconn = (DBConnection) iter.next();
            dbconn.deactivateEventListener();
            dbaccess = dbconn.getDBAccess();
            try{
                dbaccess.getIncValue(KeyGenerator.SEQUENCE_ID);
            }catch (Exception e){
                Environment.getInstance().getLogging().traceThrowable(3,
                        "DBConnection is broken/invalid and will be closed.", e);
                try{
                    dbconn.close();
                }catch (Exception ee){
                    Environment.getInstance().getLogging().logThrowable(ee);
                }
                forDeletion.add(dbconn);
            }
        }
        // Removed idle connections are not replaced, so the pool may fall below the initial count
        // until getConnectionInternal creates new ones on demand.
        m_idleConnections.removeAll(forDeletion);
    }

    /**
     * This method delivers the database vendor id.
     *
     * @return the database vendor id
     * 
     */
    protected String getStorageVendorId(){
        return m_vendorId;
    }

    /*
     * Creates a connection to the DB.
     */
    private DBConnection createConnection() throws ConfigurationException {
        PooledConnection dpconn = null;
        Connection conn = null;
        try {
        	if(m_secStoreConnect) {
        		dpconn = m_openSQLDataSource.getPooledConnection();
        	} else {
        		dpconn = m_directDataSource.getPooledConnection(); 
        	}
            Environment.getInstance().getLogging().trace(3,
                    "DBConnectionPool.createConnection", " new connection created");
            // Vendor detection runs only once, on the first connection, because afterward
            // m_dbAccessImplName is no longer null; an unknown vendor id falls to the default
            // implementation.
            if(m_dbAccessImplName == null){
                conn = dpconn.getConnection();
                int vendorId = DatabaseVendor.getVendorID(conn);
                m_vendorId = DatabaseVendor.getVendorName(vendorId);
                switch (vendorId) {
                    case 5:
                        m_dbAccessImplName = ORACLE_IMPL;
                        break;
                    case 4:
                        m_dbAccessImplName = MSSQL_IMPL;
                        break;
                    case 6:
                        m_dbAccessImplName = SAPDB_IMPL;
                        break;
                    case 3:
                        m_dbAccessImplName = INFORMIX_IMPL;
                        break;
                    case 1:
                        m_dbAccessImplName = DB2_AS400_IMPL;
                        break;
                    case 2:
                        m_dbAccessImplName = DB2_OS390_IMPL;
                        break;
                    default:
                        m_dbAccessImplName = DEFAULT_IMPL;
                }
                // Shared statements are built with the table names first, then the chosen class's
                // static buildPlatformSpecificStatements is invoked by reflection with no target
                // object.
                DBAccessDefault.buildStatements(m_tableNames);
                Method buildPlatformStatements = Class.forName(m_dbAccessImplName).getMethod("buildPlatformSpecificStatements"); 
                buildPlatformStatements.invoke(null);
                // The connection used only for detection is closed; the pooled connection itself
                // goes on into the new DBConnection.
                conn.close();
                conn = null;
            }
            return new DBConnection(this, dpconn, m_dbAccessImplName);
        } catch (Exception e) {
            // On any failure both the probe connection and the pooled connection are closed where
            // they exist, and the error is wrapped as kernel_1518.
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ce) {
                    Environment.getInstance().getLogging().logThrowable(ce);
                }
            }
            if (dpconn != null) {
                try {
                    dpconn.close();
                } catch (Exception pe) {
                    Environment.getInstance().getLogging().logThrowable(pe);
                }
            }
            throw new ConfigurationException(e, "kernel_1518");
        }
    }

    /**
     * Stops the checker thread first so it does not touch connections while they are being closed;
     * each close failure is logged and the loop goes on with the rest.
     */
    protected void close(){
        try{
            m_checker.stop();
            for(Iterator iter = m_activeConnections.iterator(); iter.hasNext();){
                DBConnection dbconn = (DBConnection)iter.next();
                try {
                    dbconn.close();
                } catch (Exception e) {
                    Environment.getInstance().getLogging().logThrowable(e);
                }
            }
            for(Iterator iter = m_idleConnections.iterator(); iter.hasNext();){
                DBConnection dbconn = (DBConnection)iter.next();
                try {
                    dbconn.close();
                } catch (Exception e) {
                    Environment.getInstance().getLogging().logThrowable(e);
                }
            }
        }catch (Exception e){
            Environment.getInstance().getLogging().logThrowable(e);
        }
    }

    /**
     * Closes idle connections unused for more than MAXIMUM_IDLE_TIME while keeping the total above
     * the initial count; for example initial 2 with five idle connections all over 60 s old closes
     * three.
     */
    public void checkTimeoutForIdleConnections() {
        DBConnection dbconn;
        Vector closeUs = new Vector();
        synchronized (this) {
            // Iterating over a snapshot array lets the loop remove entries from the idle list
            // safely.
            DBConnection[] idleConns = (DBConnection[]) 
            m_idleConnections.toArray(new DBConnection[m_idleConnections.size()]);
            for (int i = 0; i < idleConns.length; i++) {
                dbconn = idleConns[i];
                // The total is recomputed each pass, so removal stops as soon as only
                // m_initConnections remain.
                int totalConn = m_idleConnections.size() + m_activeConnections.size();
                long timeSinceLastUse = System.currentTimeMillis() - dbconn.getLastUseTimeStamp();
                if (totalConn > m_initConnections && timeSinceLastUse > MAXIMUM_IDLE_TIME) {
                    m_idleConnections.remove(dbconn);
                    closeUs.add(dbconn);
                }
            }
        }
        // Closing happens outside the monitor so slow closes do not block threads asking for
        // connections.
        for(Iterator iter = closeUs.iterator(); iter.hasNext();){
            try {
                dbconn = (DBConnection)iter.next();
                dbconn.close();
            } catch (Exception e) {
                Environment.getInstance().getLogging().logThrowable(e);
            }
        }
    }    
    
    /**
     * Runnable started by the constructor that calls checkTimeoutForIdleConnections once, then
     * every m_interval ms, until stop is called.
     */
    protected class IdleConnectionsChecker implements Runnable {
        private boolean m_stopped = false;
        private int m_interval;
        private DBConnectionPool m_connPool;
        private Thread m_currentThread;

        IdleConnectionsChecker(DBConnectionPool connPool, int interval) {
            m_connPool = connPool;
            m_interval = interval;
        }

        public void run() {
            // The running thread is remembered so that stop can interrupt its sleep.
            m_currentThread = Thread.currentThread();
            while (!m_stopped) {
                m_connPool.checkTimeoutForIdleConnections(); 
                try{
                    Thread.sleep(m_interval);
                }catch (InterruptedException ie){
                    // An interrupt caused by stop is expected and not logged; any other interrupt
                    // is logged and the loop goes on.
                    if(!m_stopped){
                        Environment.getInstance().getLogging().logThrowable(ie);
                    }
                }
            }
        }

        /**
         * Sets the flag and wakes the sleeping thread, so the loop ends without waiting out the
         * interval.
         */
        public void stop() {
            m_stopped = true;
            m_currentThread.interrupt();
        }
    }

}
