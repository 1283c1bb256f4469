/*
 * Adapts a JdbcConnection to the relational interface: the constructor takes the JdbcConnection's
 * inner Connection once, and each relational call is then forwarded to it. The constructor throws
 * BIResourceException when the JdbcConnection or its inner Connection is null. It reads the
 * connection info, which supplies the locale for error messages, from the inner Connection and
 * falls back to DEFAULT if that lookup throws ResourceException. Most methods cast the inner
 * Connection to CommonConnection and wrap the call in entering/exiting trace calls, while
 * supports, getNativeRepresentation and getNativeJDBCConnection call it without that cast. No
 * catalog or schema state is kept here, so current selections live only in the delegate.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.IBIRelationalObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.jdbc.impl.Connection;
import com.sap.ip.bi.sdk.dac.connector.relational.CommonConnection;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.ResultSet;
import java.util.List;

import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

/**
 * This class implements IBIRelational and delegates all the methods
 * to the underlying JDBC connection of the given JdbcConnection.
 */
public class JdbcRelational implements IBIRelational {

	@SuppressWarnings("unused")
	private static final boolean tracePrivateMethods = false;

	/**
	 * Trace location named after this class; every forwarding method reports entering and exiting
	 * here.
	 */
	private static final Location loggingLoc = Location.getLocation(JdbcRelational.class.getName());
	private static final Category loggingCat = BILoggingSetup.CONNECTION.getCategory();

	private IBIMonitor monitor = null;

	private JdbcConnection m_connection = null;
	private Connection jdbcConn = null;
	/**
	 * Starts as DEFAULT so the constructor can build a localized error before any delegate exists.
	 */
	private IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

	//private constructor will prevent the creation of this class without the mandatory parameters.
	private JdbcRelational() {}

	public JdbcRelational(final JdbcConnection connection) throws BIResourceException {
		String method = "JdbcRelational(JdbcConnection)";

		m_connection = connection;
		if (m_connection == null) {
			// No delegate is known yet, so the message uses the DEFAULT locale; unlike the later
			// failure, this one is thrown without a throwing trace.
			BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1101");
			throw rex;
		}
		// The inner connection is fetched once and kept; every later call goes to this same
		// reference.
		jdbcConn = m_connection.getConnection();

		// Get ConnectionInfo instance from the delegate
		try {
			if (jdbcConn != null) {
				// The inner connection must implement IBIConnectionDetails, or this cast throws
				// ClassCastException, which the catch below does not handle.
				connectionInfo = ((IBIConnectionDetails) jdbcConn).getConnectionInfo();
			} else {
				connectionInfo = IBIConnectionInfo.DEFAULT;
			}
		} catch (ResourceException connInfoInitRE) {
			// Fall back to the DEFAULT ConnectionInfo instance
			connectionInfo = IBIConnectionInfo.DEFAULT;
		}
		// Checked after the info lookup, but a null here means the DEFAULT branch ran, so the
		// message again uses the default locale.
		if (jdbcConn == null) {
			BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.rel_4002");
			loggingLoc.throwing(method, rex);
			throw rex;
		}
	}


	public Boolean supports(IBIRelational.Supports feature) throws BIResourceException{
		// Returns FALSE instead of throwing when there is no delegate; after a successful
		// constructor the delegate is always non-null, so the call is forwarded.
		if ( jdbcConn != null) return jdbcConn.supports(feature);
		return Boolean.FALSE;
	}


	public List getCatalog() throws BIResourceException{

		String method = "getCatalog()";
		loggingLoc.entering(method);
		// The finally block records the exit trace even when the delegate throws, keeping
		// entering/exiting pairs balanced; each method below uses the same pattern.
		try {
			// Every method using this cast requires the inner connection to be a CommonConnection,
			// otherwise it throws ClassCastException instead of BIResourceException.
			return ((CommonConnection)jdbcConn).getCatalog();
		} finally {
			loggingLoc.exiting();
		}
	}

	public Catalog getCurrentCatalog() throws BIResourceException{

		String method = "getCurrentCatalog()";
		loggingLoc.entering(method);
		try {
			return ((CommonConnection)jdbcConn).getCurrentCatalog();
		} finally {
			loggingLoc.exiting();
		}
	}

	public void setCurrentCatalog(Catalog current) throws BIResourceException{

		String method = "setCurrentCatalog(Catalog)";
		loggingLoc.entering(method);
		try {
			((CommonConnection)jdbcConn).setCurrentCatalog(current);
		} finally {
			loggingLoc.exiting();
		}
	}

	public List getSchema() throws BIResourceException{

		String method = "getSchema()";
		loggingLoc.entering(method);
		try {
			return ((CommonConnection)jdbcConn).getSchema();
		} finally {
			loggingLoc.exiting();
		}
	}

	public void setCurrentSchema(Schema schema) throws BIResourceException{

		String method = "setCurrentSchema(Schema)";
		loggingLoc.entering(method);
		try {
			((CommonConnection)jdbcConn).setCurrentSchema(schema);
		} finally {
			loggingLoc.exiting();
		}
	}

	public Schema getCurrentSchema() throws BIResourceException{

		String method = "getCurrentSchema()";
		loggingLoc.entering(method);
		try {
			return ((CommonConnection)jdbcConn).getCurrentSchema();
		} finally {
			loggingLoc.exiting();
		}
	}

	public List getTable() throws BIResourceException{

		String method = "getTable()";
		loggingLoc.entering(method);
		try {
			return ((CommonConnection)jdbcConn).getTable();
		} finally {
			loggingLoc.exiting();
		}
	}

	public List getTableTypes() throws BIResourceException{

		String method = "getTableTypes()";
		loggingLoc.entering(method);
		try {
			return ((CommonConnection)jdbcConn).getTableTypes();
		} finally {
			loggingLoc.exiting();
		}
	}

	public IBIRelationalObjectFinder getObjectFinder() throws BIResourceException{

		String method = "getObjectFinder()";
		loggingLoc.entering(method);
		try {
			return ((CommonConnection)jdbcConn).getObjectFinder();
		} finally {
			loggingLoc.exiting();
		}
	}

	public IBIQuery createQuery() throws BIResourceException{

		String method = "createQuery()";
		loggingLoc.entering(method);
		try {
			return ((CommonConnection)jdbcConn).createQuery();
		} finally {
			loggingLoc.exiting();
		}
	}

	public RefPackage getRefPackage() throws BIResourceException{

		String method = "getRefPackage()";
		loggingLoc.entering(method);
		try {
			return ((CommonConnection)jdbcConn).getRefPackage();
		} finally {
			loggingLoc.exiting();
		}
	}

	public List getColumn(Table table) throws BIResourceException{

		String method = "getColumn(Table)";
		loggingLoc.entering(method);
		try {
			return ((CommonConnection)jdbcConn).getColumn(table);
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Forwards the abstract query object, and the delegate chooses how to run it.
	 */
	public ResultSet getResultSet(IBIQuery query) throws BIResourceException{

		String method = "getResultSet(IBIQuery)";
		loggingLoc.entering(method);
		try {
			return ((CommonConnection)jdbcConn).getResultSet(query);
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Overload for a query already in native form; the object is handed to the delegate unchanged,
	 * with no type check at this level.
	 */
	public ResultSet getResultSet(Object nativeQuery) throws BIResourceException{

		String method = "getResultSet(Object)";
		loggingLoc.entering(method);
		try {
			return ((CommonConnection)jdbcConn).getResultSet(nativeQuery);
		} finally {
			loggingLoc.exiting();
		}
	}

	public Object getNativeRepresentation(IBIQuery query) throws BIResourceException{

		String method = "getNativeRepresentation(IBIQuery)";
		loggingLoc.entering(method);
		try {
			// Uses the Connection type directly, so unlike the CommonConnection methods it needs
			// no cast.
			return jdbcConn.getNativeRepresentation(query);
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Returns the native JDBC Connection object of the underlying connection.
	 * 
	 * @return native JDBC Connection object
	 * @exception BIRuntimeException 
	 * @exception BIResourceException if there is no underlying connection
	 * 
	 */
	public java.sql.Connection getNativeJDBCConnection() throws BIRuntimeException, BIResourceException {

		String method = "getNativeJDBCConnection";
		// Repeats the constructor's guard, so an instance built through the public constructor
		// never fails here.
		if (jdbcConn == null) {
			BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.rel_4002");
			loggingLoc.throwing(method, rex);
			throw rex;
		}

		// Returns the delegate's java.sql.Connection without entering/exiting trace calls.
		return jdbcConn.getNativeJDBCConnection();
	}

}
