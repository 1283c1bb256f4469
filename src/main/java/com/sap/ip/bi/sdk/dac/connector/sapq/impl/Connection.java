/*
 * Opens and manages a JCo client connection to an SAP system and runs relational queries through
 * it. The static key table renames incoming connection properties to JCo client keys when a
 * connection is built, and connect then opens the client. Queries are parsed into a call,
 * generated on the server, executed and then deleted by a query-execution helper that is created
 * on first use and then reused. A metadata-repository connection shares the same client and keeps
 * a local transaction open until closeDB rolls it back. Most calls that reach the server bump a
 * shared round-trip counter.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.impl.AbstractManagedConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.relational.CommonConnection;
import com.sap.ip.bi.sdk.dac.connector.sapq.SapqConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.sapq.SapqConnectionProperties;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.impl.BIQueryExpression;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqQueryCall;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.impl.BIParseQueryExpression;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.bi.sdk.util.impl.ServerRTCounter;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.resource.ResourceException;

/**
 * Connection to the SAP system.
 *
 */
public class Connection extends CommonConnection {
	/////////////////////////////////////////////////////////////////////////////
	// Trace facilities
	private static final Location loggingLoc = Location
			.getLocation(CommonConnection.class.getName());

	private static final boolean tracePrivateMethods = false;

	/**
	 * Shared counter instance; constructing a connection, disconnecting, reading the partner
	 * release and the isAlive check each increment it once.
	 */
	private ServerRTCounter serverRTCounter = ServerRTCounter.getInstance();
	
	private static final Category loggingCat = BILoggingSetup.CONNECTION
			.getCategory();

	/**
	 * Pairs of JCo client key and SDK property name; the JCo key comes first in each pair and the
	 * SDK name second.
	 */
	private static String[][] keys =
			{ { "jco.client.user", BIConnectionConstants.USERNAME.toString() },
					{ "jco.client.passwd",
							BIConnectionConstants.PASSWORD.toString() },
					{ "jco.client.lang",
							BIConnectionConstants.LANGUAGE.toString() },
					{ "jco.client.client",
							SapqConnectionConstants.CLIENT.toString() },
					{ "jco.client.mshost",
							SapqConnectionConstants.MESSAGESERVER.toString() },
					{ "jco.client.ashost",
							SapqConnectionConstants.APPLICATIONSERVER
									.toString() },
					{ "jco.client.sysnr",
							SapqConnectionConstants.SYSTEMNUMBER.toString() },
					{ "jco.client.group",
							SapqConnectionConstants.SERVERGROUP.toString() },
					{ "jco.client.r3name",
							SapqConnectionConstants.R3NAME.toString() },
					{ "jco.client.trace",
							SapqConnectionConstants.RFCTRACE.toString() },
					{ "jco.client.snc_mode",
							SapqConnectionConstants.SNCMODE.toString() },
					{ "jco.client.snc_partner",
							SapqConnectionConstants.SNCPARTNER.toString() },
					{ "jco.client.snc_qop",
							SapqConnectionConstants.SNCLEVEL.toString() } };

	/**
	 * Reverse lookup built from keys, from SDK property name to JCo key. If two pairs shared an
	 * SDK name, the later pair would win.
	 */
	private static final HashMap keyMap = new HashMap();

	static {
		for (int x = 0; x < keys.length; x++) {
			keyMap.put(keys[x][1], keys[x][0]);
		}
	}

	private JCO.Client client = null;

	private SapqQueryExecution exec = null;

	protected synchronized void connectDB() throws BIResourceException {
		final String method = "connectDB()";
		// Opens the client that the constructor built; connect calls this straight after
		// construction.
		client.connect();
	}

	protected synchronized void closeDB() throws BIResourceException {
		final String method = "close()";
		loggingLoc.entering(method);
		try {
			// Reset before disconnecting, so any exception thrown below takes its locale from the
			// default connection info.
			connectionInfo = IBIConnectionInfo.DEFAULT;
			try {
				// If disconnect throws, the rollback and repository close below do not run.
				client.disconnect();
				serverRTCounter.incrementCounter();
			} catch (JCO.Exception jcoex) {
				loggingLoc.errorT(method, jcoex.getLocalizedMessage());
				BIResourceException rex = new BIResourceException(connectionInfo
						.getLocale(), "sdk.dac.connector_2003", jcoex);
				throw rex;
			}
			try {
				if (mdr != null) {
					// Rolls back the transaction that connectMDR began, before the repository
					// connection is closed.
					if (trans != null) { // if there is something to rollback
						trans.rollback();
						trans = null;
					}
					((BIMDRConnection) mdr).close();
					mdr = null;
				}
			} catch (ResourceException e) {
				BIRuntimeException rtex = new BIRuntimeException(connectionInfo
						.getLocale(), "sdk.dac.connector_2003", e);
				loggingLoc.throwing(method, e);
				throw rtex;
			}
		} finally {
			loggingLoc.exiting();
		}
	}

	protected synchronized void connectMDR() throws BIResourceException {
		final String method = "connectMDR()";
		try {
			// The repository connection reuses this connection's JCo client rather than opening
			// its own.
			mdr = new SapqMDRConnection(client, connectionInfo);
			outerMost = mdr.connect();
			// The transaction begun here stays open for the life of the repository connection and
			// is only ended by the rollback in closeDB.
			trans = mdr.getLocalTransaction();
			trans.begin();
		} catch (ResourceException re) {
			BIResourceException rex = new BIResourceException(connectionInfo
					.getLocale(), "sdk.dac.connector.mmr_1000", re);
			loggingLoc.throwing(method, re);
			throw rex;
		}
	}

	protected boolean isAliveDB() {
		// Only checks that a client object exists, with no server call; isAlive below asks the
		// server instead.
		return client != null;
	}

	protected String getAttributeEISProductName() {
		if (isAliveDB()) {
			// Built from the client's system ID and system number, for example "R/3 " + ID + " " +
			// number.
			return ("R/3 " + client.getSystemID() + " "
					+ client.getSystemNumber());
		} else {
			return "unknown";
		}
	}

	protected String getAttributeEISProductVersion() {
		if (isAliveDB()) {
			serverRTCounter.incrementCounter();
			return client.getAttributes().getPartnerRelease();
		} else {
			return "unknown";
		}
	}

	protected String getAttributeUserName() {
		if (isAliveDB()) {
			// Read from the untranslated properties, so it uses the SDK key and not the JCo key.
			return properties
					.getProperty(SapqConnectionProperties.Parameter.USER
							.toString());
		} else {
			return "unknown";
		}
	}

	/**
	 * <code>Connector.connect()</code> method.
	 * 
	 * @param props
	 *            connection properties
	 * @param mc
	 *            managed connection (not used)
	 * @return the connected connection
	 * @throws ResourceException
	 */
	public static Connection connect(Properties props,
			AbstractManagedConnection mc) throws ResourceException {
		final String method = "connect(Properties)";
		// The mc argument is never read.
		loggingLoc.entering(method, new Object[] { props });
		try {
			Connection c = new Connection(props);
			c.connectDB();
			return c;
		} finally {
			loggingLoc.exiting();
		}
	}

	private static final Class connectionClass = Connection.class;

	/**
	 * Private constructor. Creates a JCO client with empty properties.
	 */
	private Connection() {
		super.properties = new Properties();
		client = JCO.createClient(super.properties);
	}

	/**
	 * Private constructor. Creates the JCO client from the given properties,
	 * adding the JCO key for each known connection property.
	 * 
	 * @param props
	 *            connection properties
	 */
	private Connection(Properties props) {
		Properties translated = new Properties();

		Properties clientProps = new Properties();

		// The loop runs only when the inherited properties field is already non-null at this
		// point.
		if (super.properties != null) {
			for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				// clientProps keeps only the original names and later becomes this connection's
				// properties.
				clientProps.setProperty(key, props.getProperty(key));
				translated.setProperty(key, props.getProperty(key));

				// A known SDK name is stored twice in translated, under its own name and under its
				// JCo key, so the USERNAME entry also appears as "jco.client.user" with the same
				// value.
				if (keyMap.containsKey(key)) {
					translated.setProperty((String) keyMap.get(key), props
							.getProperty(key));
				}
			}
		}
		super.properties = clientProps;
		client = JCO.createClient(translated);
		serverRTCounter.incrementCounter();
	}

	/**
	 * @param query
	 * @return ResultSet
	 * @throws BIResourceException
	 */
	public ResultSet execute(IBIQuery query) throws BIResourceException {
		final String method = "execute(IBIQuery)";

		loggingLoc.entering(method);

		// A call nested in a request that is already running only adds a monitor component; it
		// neither starts nor ends the request itself.
		boolean inRequest = (monitorQuery.getCurrentRequest() != null);

		try {

			if (!inRequest) {
				monitorQuery.startRequest(IBIMonitor.Request.QUERY);
			}

			monitorQuery.startComponent(connectionClass, method);
			// Only query objects whose expression is a BIQueryExpression can be parsed; anything
			// else, or null, fails with sdk_1000.
			if (query == null
					|| !(query.getExpression() instanceof BIQueryExpression)) {
				BIResourceException rex = new BIResourceException(
						connectionInfo.getLocale(),
						"sdk_1000");
				throw rex;
			}

			BIParseQueryExpression parser = new BIParseQueryExpression(query,
					connectionInfo);
			IBISapqQueryCall call = parser.parse();

			// Created on the first execute and reused by every later call on this connection.
			if (exec == null) {
				exec = new SapqQueryExecution(client, connectionInfo);
			}
			// Generates the query on the server; if this step throws, there is no query id yet, so
			// nothing is deleted.
			SapqQueryInfo qid = exec.generateQuery(call);
			ResultSet result = null;

			try {
				result = exec.executeQuery(call, qid);
			} catch (Exception e) {
				BIResourceException rex = new BIResourceException(connectionInfo
						.getLocale(), "sdk.dac.connector_1200", e);
				loggingLoc.throwing(method, rex);
				// The generated query is deleted whether execution fails or succeeds, so
				// server-side queries do not pile up.
				exec.deleteQuery(qid);
				throw rex;
			}
			exec.deleteQuery(qid);

			return result;
		} finally {
			monitorQuery.endComponent(connectionClass, method);

			if (!inRequest) {
				monitorQuery.endRequest(IBIMonitor.Request.QUERY);
			}

			loggingLoc.exiting();
		}
	}

	/**
	 * Executing a query in the native query language of the data source is
	 * not supported; always throws.
	 * 
	 * @param nativeQuery
	 * @throws BIResourceException
	 */
	public ResultSet execute(Object nativeQuery) throws BIResourceException {

		throw new BIResourceException(
				connectionInfo.getLocale(), "sdk_1000");

	}

	/**
	 * Not supported; always throws.
	 * 
	 * @param query
	 * @throws BIResourceException
	 */
	public Object getNativeRepresentation(IBIQuery query)
			throws BIResourceException {
		throw new BIResourceException(
				connectionInfo.getLocale(), "sdk_1000");
	}

	/**
	 * Returns support for different query types; only
	 * ONLY_SELECT_OPTIONS_STYLE_WHERE is supported
	 */
	public Boolean supports(IBIRelational.Supports type) {
		final String method = "supports(IBIRelational.Supports)";
		loggingLoc.entering(method);
		try {
		// Any other type, including null, gives FALSE, because equals on a constant returns false
		// for null.
		if (IBIRelational.Supports.ONLY_SELECT_OPTIONS_STYLE_WHERE.equals(type)) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * returns if this connection is alive
	 */
	public boolean isAlive() throws BIResourceException {
		final String method = "isAlive()";
		loggingLoc.entering(method);
		try {
			boolean value = false;
			if (client != null) {
				// Unlike isAliveDB, this is a real server check and counts as a round trip.
				serverRTCounter.incrementCounter();
				value = client.isAlive();
			}
			return value;
		} catch (JCO.Exception e) {
			// A JCo failure during the check is rethrown unchecked rather than reported as not
			// alive.
			throw new BIRuntimeException(connectionInfo.getLocale(),
					"sdk.dac.connector.rel_4002", e);
		} finally {
			loggingLoc.exiting();
		}
	}

	public java.sql.Connection getNativeJDBCConnection()
			throws BIRuntimeException, BIResourceException {
		// Always throws, because this connection is not backed by JDBC; the message is plain text
		// rather than a resource key.
		BIResourceException rex = new BIResourceException(connectionInfo
				.getLocale(), "Method not supported");
		loggingLoc.throwing("getNativeJDBCConnection()", rex);
		throw rex;
	}
}
