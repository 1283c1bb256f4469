/*
 * Wraps a JDBC database connection behind the SDK's relational connector. connect copies the
 * caller's properties, the constructor reads the fixed catalog and schema, and connectDB loads the
 * driver, opens jdbcConn through DriverManager and caches its DatabaseMetaData. Both execute
 * methods run SQL text: execute(IBIQuery) first turns the query into SQL through getSQLStatement.
 * On a first SQLException they reconnect and retry once. connectMDR builds the metadata repository
 * connection from the cached jdbcMeta, so connectDB must have run before it. closeDB resets
 * connectionInfo, closes the JDBC connection, then rolls back the repository transaction and
 * closes the repository connection.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.BIRelational;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.jdbc.JdbcConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.jdbc.JdbcConnectionProperties;
import com.sap.ip.bi.sdk.dac.connector.relational.CommonConnection;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.impl.BIQueryExpression;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory;
import com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BIDefaultParseNodeFactory;
import com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BIParseQueryExpression;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.bi.sdk.util.impl.ServerRTCounter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.resource.ResourceException;

import org.omg.cwm.foundation.expressions.FeatureNode;

public class Connection extends CommonConnection
{
    /**
     * Times database round trips. Each call pairs setTimer with addToTimer(2) and
     * incrementCounter, so the execute phase and the result-set fetch are counted separately.
     */
    ServerRTCounter serverRTCounter = ServerRTCounter.getInstance();

    // constants
    private static final boolean tracePrivateMethods = true;

    // trace logging
    private static final Location loggingLoc;
    private static final Category  loggingCat;

    static
    {
        // The trace location uses the CommonConnection class name, so entering and exiting entries
        // from this class are logged under the superclass's location.
        loggingLoc   = Location.getLocation(CommonConnection.class.getName());
        loggingCat  = BILoggingSetup.CONNECTION.getCategory();
    }

    /**
     * A null value means no fixed catalog. The constructor turns an empty string into null, so ""
     * behaves as if the property were absent. The value is handed to the repository connection in
     * connectMDR.
     */
    private String fixedCatalogName = null;
    private String fixedSchemaName  = null;
    /**
     * Null whenever no database connection is open. isAliveDB, getSQLStatement and
     * getNativeJDBCConnection all decide from this field alone. connectDB sets it and closeDB
     * clears it.
     */
    private java.sql.Connection jdbcConn = null;
    /**
     * Cached by connectDB. It is shared by the repository connection, the SQL parse factories and
     * the product name and version getters.
     */
    private DatabaseMetaData jdbcMeta = null;

	/**
	 * Each row pairs a standard JDBC driver property name with the SDK's own name for the same
	 * credential.
	 */
	private static final String[][] keys = new String[][]{
		{"user",BIConnectionConstants.USERNAME.toString()},
		{"password",BIConnectionConstants.PASSWORD.toString()}
	};
	/**
	 * Maps the SDK property name to the JDBC name, for example the USERNAME key to "user".
	 * connectDB uses it to add the JDBC-named duplicate of each credential.
	 */
	private static final HashMap keyMap = new HashMap();
	static{
		for( int i = 0; i < keys.length; i++ ){
			keyMap.put( keys[i][1], keys[i][0] );
		}
	}

    private Connection()
    {
        this.properties = new Properties();
    }
    /**
     * The superclass keeps props as the connection properties. An empty FIXED_CATALOG or
     * FIXED_SCHEMA value is stored as null, the same as a missing one.
     */
    private Connection(Properties props)
    {
        super(props);
        fixedCatalogName = props.getProperty(JdbcConnectionConstants.FIXED_CATALOG.toString());
        if (fixedCatalogName != null && fixedCatalogName.length() == 0)
        {
            fixedCatalogName = null;
        }
        fixedSchemaName = props.getProperty(JdbcConnectionConstants.FIXED_SCHEMA.toString());
        if (fixedSchemaName != null && fixedSchemaName.length() == 0)
        {
            fixedSchemaName = null;
        }
    }

    /**
     * Creates a connection.
     *
     */
    public static Connection connect(Properties props) throws ResourceException
    {
        String methodName = "connect()";
        loggingLoc.entering(methodName);
        try
        {
            // Copies the entries into a new Properties object. propertyNames also lists inherited
            // defaults, so those are flattened into the copy. Later changes to the caller's object
            // therefore don't reach this connection. A null props yields an empty set.
            Properties p = new Properties();
            if (props != null)
            {
                for (Enumeration names = props.propertyNames(); names.hasMoreElements();)
                {
                    String key = (String)names.nextElement();
                    p.setProperty(key, props.getProperty(key));
                }
            }
            // Any failure in connectDB propagates, so no half-opened Connection is returned.
            Connection c = new Connection(p);
            c.connectDB();
            return c;
        }
        finally
        {
            loggingLoc.exiting();
        }
    }

    public ResultSet execute(IBIQuery biQuery) throws BIResourceException
    {
        String methodName = "execute(IBIQuery)";
        loggingLoc.entering(methodName);

    	// If the caller already has a monitoring request open, the method neither starts nor ends
    	// one. Only the outermost call opens and closes the QUERY request, so nested calls leave
    	// the caller's request intact.
    	boolean isInRequest = monitorQuery.getCurrentRequest() != null;
    	
        try
        {
            if( !isInRequest)
            {
            	monitorQuery.startRequest( IBIMonitor.Request.QUERY );
            }
            monitorQuery.startComponent(Connection.class, methodName);
            // Translation happens before any database call, so an unsupported query fails without
            // touching the connection.
            String command = getSQLStatement(biQuery);
            Statement stmt;
            serverRTCounter.setTimer();
            try
            {
                // The first attempt runs on the current connection. If it throws SQLException, the
                // error is logged at severity 400, reconnectDB closes and reopens the database,
                // and the statement is created and run once more. A second failure reaches the
                // outer catch, which invalidates the connection and throws.
                stmt = jdbcConn.createStatement();
                stmt.execute(command);      
            }
            catch (SQLException e)
            {
                loggingCat.logThrowableT(400, loggingLoc, e.toString(), e);            
                // try again
                reconnectDB();
                stmt = jdbcConn.createStatement();          
                stmt.execute(command);      
            }
            serverRTCounter.addToTimer(2);              
            serverRTCounter.incrementCounter();
            serverRTCounter.setTimer();         
            // The result set comes from the open statement and is returned as is. It may be null
            // when the command produced an update count instead of rows.
            ResultSet resultSet = stmt.getResultSet();
            serverRTCounter.addToTimer(2);          
            serverRTCounter.incrementCounter();

            return (resultSet);
        }
        catch (SQLException ex)
        {
            loggingCat.logThrowableT(500, loggingLoc, ex.toString(), ex);            
            invalidate();
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1200", ex);
        }
        finally
        {
            monitorQuery.endComponent(Connection.class, methodName);
            if( !isInRequest)
            {
	            monitorQuery.endRequest( IBIMonitor.Request.QUERY );
            }
            loggingLoc.exiting();
        }
    }
    /**
     * Close must come before connect, because connectDB overwrites jdbcConn without closing the
     * previous one.
     */
    protected void reconnectDB() throws BIResourceException
    {
        closeDB();
        connectDB();
    }

    public ResultSet execute(Object nativeQuery) throws BIResourceException
    {
        String methodName = "execute(Object)";
        loggingLoc.entering(methodName);

    	boolean isInRequest = monitorQuery.getCurrentRequest() != null;
    	
        try
        {
            if( !isInRequest)
            {
            	monitorQuery.startRequest( IBIMonitor.Request.QUERY );
            }
            monitorQuery.startComponent(Connection.class, methodName);
            // The object's toString is taken as the SQL text. For example, the String returned by
            // getNativeRepresentation is run unchanged.
            String command = nativeQuery.toString();
            Statement stmt;
            serverRTCounter.setTimer();
            try
            {
                stmt = jdbcConn.createStatement();
                stmt.execute(command);      
            }
            catch (SQLException e)
            {
                loggingCat.logThrowableT(400, loggingLoc, e.toString(), e);            
                // try again
                reconnectDB();
                stmt = jdbcConn.createStatement();          
                stmt.execute(command);      
            }
            serverRTCounter.addToTimer(2);              
            serverRTCounter.incrementCounter();
            serverRTCounter.setTimer();         
            ResultSet resultSet = stmt.getResultSet();
            // A null here means the command returned no rows, such as an update. Nothing will be
            // handed back that refers to the statement, so it is closed at once.
            if (resultSet == null)
            {
                stmt.close();
            }
            serverRTCounter.addToTimer(2);          
            serverRTCounter.incrementCounter();

            return (resultSet);
        }
        catch (SQLException ex)
        {
            loggingCat.logThrowableT(500, loggingLoc, ex.toString(), ex);            
            invalidate();
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1200", ex);
        }
        finally
        {
            monitorQuery.endComponent(Connection.class, methodName);
            if( !isInRequest)
            {
	            monitorQuery.endRequest( IBIMonitor.Request.QUERY );
            }
            loggingLoc.exiting();
        }
    } 
    /**
     * Produces the same SQL that execute(IBIQuery) would run, without executing it. It follows the
     * same nested-request monitoring rule.
     */
    public Object getNativeRepresentation(IBIQuery biQuery) throws BIResourceException
    {
        String methodName = "getNativeRepresentation(IBIQuery)";
        loggingLoc.entering(methodName);

    	boolean isInRequest = monitorQuery.getCurrentRequest() != null;
    	
        try
        {
            if( !isInRequest)
            {
            	monitorQuery.startRequest( IBIMonitor.Request.QUERY );
            }
            monitorQuery.startComponent(Connection.class, methodName);
            return getSQLStatement(biQuery);
        }
        finally
        {
            monitorQuery.endComponent(Connection.class, methodName);
            if( !isInRequest)
            {
	            monitorQuery.endRequest( IBIMonitor.Request.QUERY );
            }
            loggingLoc.exiting();
        }
    }

    /**
     * Only JOIN and SUBSELECT report TRUE. Every other feature, and a null argument, falls through
     * to FALSE.
     */
    public java.lang.Boolean supports( IBIRelational.Supports feature )
    {
        String method_name = "supports(IBIRelational.Supports)";
        loggingLoc.entering(method_name);
        try
        {
            Boolean retval = Boolean.FALSE;

            if( IBIRelational.Supports.JOIN.equals(feature) )
            {
                retval = Boolean.TRUE;
            }
            else if( IBIRelational.Supports.SUBSELECT.equals(feature) )
            {
                retval = Boolean.TRUE;
            }
            return retval;
        }
        finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * Only tests whether jdbcConn is non-null, so it makes no round trip to the database.
     */
    public boolean isAlive() throws BIResourceException
    {
        return isAliveDB();
    }

    /**
     * Needs jdbcMeta from connectDB. The repository connection gets the fixed catalog and schema
     * before connect. A local transaction is begun at once, and closeDB later rolls it back.
     */
    protected synchronized void connectMDR() throws BIResourceException
    {
        String methodName = "connectMDR()";
        loggingLoc.entering(methodName);
        try
        {
            mdr = new JdbcMDRConnection(connectionInfo, jdbcMeta);
            mdr.setFixedCatalog(fixedCatalogName);
            mdr.setFixedSchema(fixedSchemaName);
            outerMost = mdr.connect();
            trans = mdr.getLocalTransaction();
            trans.begin();
        }
        catch (ResourceException ex)
        {
            throw new BIResourceException(
                connectionInfo.getLocale(), 
                "sdk.dac.connector.mmr_1000", 
                ex);
        }
        finally
        {
            loggingLoc.exiting();
        }
    }

    protected synchronized void connectDB() throws BIResourceException
    {
        String methodName = "connectJDBC()";
        loggingLoc.entering(methodName);
        try
        {
	// make a fresh copy of the properties
            Properties p = new Properties();
            if( properties != null ){
            	for (Enumeration names = properties.propertyNames(); names.hasMoreElements();){
            		String key = (String)names.nextElement();
                	p.setProperty(key, properties.getProperty(key));
					if( keyMap.containsKey( key ) ){
		            		p.setProperty((String) keyMap.get(key), properties.getProperty(key));
					}
                }
            }

            // The driver class is loaded by name only when DRIVERNAME is set. Otherwise
            // DriverManager must find an already registered driver for the URL. A missing class
            // becomes a BIResourceException naming the DRIVERNAME property.
            if (p.getProperty(JdbcConnectionConstants.DRIVERNAME.toString()) != null)
            {
                try
                {
                    Class.forName(p.getProperty(JdbcConnectionConstants.DRIVERNAME.toString()));
                }
                catch (ClassNotFoundException ex)
                {
                    loggingLoc.errorT(loggingCat, "Class Not Found: " + ex.getMessage());
                    throw new BIResourceException( 
                    	connectionInfo.getLocale(), "sdk_1004", new Object[]{ JdbcConnectionConstants.DRIVERNAME.toString() });
                }
            }
            // The full property copy, including the JDBC-named credentials, is passed as the
            // driver's connection info.
            jdbcConn = DriverManager.getConnection(p.getProperty(JdbcConnectionConstants.URL.toString()), p);

            loggingLoc.debugT(loggingCat, "Opened connection: " + jdbcConn + "-->" 
            	+ p.getProperty(JdbcConnectionConstants.URL.toString()));
            serverRTCounter.setTimer();
            jdbcMeta = jdbcConn.getMetaData();
            serverRTCounter.addToTimer(2);          
            serverRTCounter.incrementCounter();
        }
        catch (SQLException ex)
        {
            loggingCat.logThrowableT(500, loggingLoc, ex.toString(), ex);
            invalidate();
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.jdbc_1000", ex);
        }
        finally
        {
            loggingLoc.exiting();
        }
    }

    protected synchronized void closeDB() throws BIResourceException
    {
        // connectionInfo is reset first, so any exception thrown below takes its locale from the
        // default info.
        connectionInfo = IBIConnectionInfo.DEFAULT;
        try
        {
            if (jdbcConn != null)
            {
                jdbcConn.close();
                loggingLoc.debugT(loggingCat, "Closed connection: " + jdbcConn);
                jdbcConn = null;
            }
        }
        catch (SQLException ex)
        {
            loggingCat.logThrowableT(400, loggingLoc, ex.toString(), ex);            
            throw new BIRuntimeException(connectionInfo.getLocale(), "sdk.dac.connector_2003", ex);
        }
        finally
        {
            // Runs even when closing the JDBC connection threw. The transaction is rolled back and
            // the repository connection is closed either way. If both steps throw, the exception
            // from this block replaces the earlier one.
            try
            {
                if (mdr != null)
                {
                    if (trans != null)
                    {
                        // rollback the current transaction
                        trans.rollback();
                        trans = null;
                    }
                    ((BIMDRConnection)mdr).close();
                    mdr = null;
                }
            }
            catch (ResourceException ex)
            {
                throw new BIRuntimeException(connectionInfo.getLocale(), "sdk.dac.connector_2003", ex);
            }
        }
    }

    protected boolean isAliveDB()
    {
        return (jdbcConn != null);
    }

    /**
     * Returns "unknown" when no connection is open or the metadata call fails.
     * getAttributeEISProductVersion follows the same rule.
     */
    protected String getAttributeEISProductName()
    {
        String retval = "unknown";
        if( isAliveDB() )
        {
            try
            {
                retval = jdbcMeta.getDatabaseProductName();
            }
            catch (SQLException ex)
            {
                retval = "unknown";
            }
        }
        return retval;
    }

    protected String getAttributeEISProductVersion()
    {
        String retval = "unknown";
        if( isAliveDB() )
        {
            try
            {
                retval = jdbcMeta.getDatabaseProductVersion();
            }
            catch (SQLException ex)
            {
                retval = "unknown";
            }
        }
        return retval;
    }

    /**
     * Reads the stored properties, not the mapped copy built in connectDB. The result can be null
     * while connected if the USER parameter was never supplied.
     */
    protected String getAttributeUserName()
    {
        String retval = "unknown";
        if( isAliveDB() )
        {
            retval = properties.getProperty( JdbcConnectionProperties.Parameter.USER.toString() );
        }
        return retval;
    }

    /**
     * Returns an SQL statement corresponding to a given query.
     *
     * @param query Query
     * @return SQL statement corresponding to a given query
     */
    private String getSQLStatement(IBIQuery query) throws BIResourceException
    {
        // Runs before the null checks, so it also applies when the query is null.
        assertConnectedToMDR();

        loggingLoc.debugT("Connection::getSQLStatement(IBIQuery query) ");

        // A null query on an open connection skips both branches and returns null. A closed
        // connection throws regardless of the query.
        if(query != null && jdbcConn != null)
        {
            // The query is synchronized before its expression is read, so the type checks below
            // see the current expression.
            query.synchronize();
            loggingLoc.debugT("Connection::getSQLStatement(IBIQuery query) synchronize");
            // The branches are checked in order: FeatureNode goes through the default parse-node
            // factory and BIQueryExpression through BIParseQueryExpression. Any other expression
            // type throws BIResourceException.
            if( query.getExpression() instanceof FeatureNode )
            {
                IBIParseNodeFactory f = new BIDefaultParseNodeFactory(connectionInfo, jdbcMeta);
                String resStr = f.createParseFeatureNode().evaluate((FeatureNode) query.getExpression());
	    	        loggingLoc.debugT("Connection::getSQLStatement(IBIQuery query) " + "instanceof FeatureNode " + resStr);
                return resStr;
            }
            else if( query.getExpression() instanceof BIQueryExpression )
            {
                BIParseQueryExpression qe = new BIParseQueryExpression(connectionInfo, query, jdbcMeta);
                String resStr = qe.getCommandText();
    	        loggingLoc.debugT("Connection::getSQLStatement(IBIQuery query) " + "instanceof BIQueryExpression " + resStr);                
                return resStr;
            }
            else
            {
    	        loggingLoc.debugT("Connection::getSQLStatement(IBIQuery query) " + "throw new BIResourceException");
                throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1014");
            }
        }
        else if( jdbcConn == null )
        {
        		loggingLoc.debugT("Connection::getSQLStatement(IBIQuery query) " + "jdbcConn == null");
            throw new BIRuntimeException(connectionInfo.getLocale(), "sdk.dac.connector.jdbc_1000");
        }
        return null;
    }

    /**
     * Hands out the live connection itself. It throws BIRuntimeException when no connection is
     * open instead of returning null.
     */
    public java.sql.Connection getNativeJDBCConnection() throws BIRuntimeException	{
        if( jdbcConn == null )
        {
        		loggingLoc.debugT("getNativeJDBCConnection " + "jdbcConn == null");
            throw new BIRuntimeException(connectionInfo.getLocale(), "sdk.dac.connector.jdbc_1000");
        }
		return jdbcConn;
	}

}
