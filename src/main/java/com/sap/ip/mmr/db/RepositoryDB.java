package com.sap.ip.mmr.db;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryDB;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.db.cache.Cache;
import com.sap.ip.mmr.db.search.AttributesValues;
import com.sap.ip.mmr.dbmodel.Index;
import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.naming.Context;
import javax.naming.NamingException;
import com.sap.ip.mmr.persistence.Workspace;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import com.sap.ip.mmr.foundation.ObjectInputStreamWithClassLoader;
import com.sap.ip.mmr.m2layer.IModelElement;
import java.util.HashSet;
import java.util.Set;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.ListInstanceInfo;
import com.sap.ip.mmr.ResourceException;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.search.QueryFilters;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import javax.jmi.xmi.MalformedXMIException;
import com.sap.ip.mmr.db.tasks.TaskDeployToDB;
import com.sap.ip.mmr.foundation.Bytes;
import com.sap.tc.logging.Log;
import java.io.InputStream;
import java.util.ArrayList;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;

/**
 * Actual implementation of the database specific access Class provides access to the Model1 and Model2 metamodel layers
 */
public class RepositoryDB implements IRepositoryDB {
	/**
	 * prefix of the index name to distinguish the repository indices from all others.
	 */
	public static final String INDEX_NAME_PREFIX = "IDX";

	// key of the connection used outside of transactions
	private static final String CONNECTION_NULL = "null";

		// performance counter ids
	private static final String PERF_COUNTER_M1_INSERT = "M1 insert";
	private static final String PERF_COUNTER_M1_UPDATE = "M1 update";
	private static final String PERF_COUNTER_M1_DELETE = "M1 delete";
	private static final String PERF_COUNTER_M1_DELETE_ASSOC = "M1 delete, association";
	private static final String PERF_COUNTER_M1_SELECT_SER = "M1 select, serialized";
	private static final String PERF_COUNTER_M1_SELECT_XMI = "M1 select, XMI";
	private static final String PERF_COUNTER_M1_SELECT_ASSOC_SER = "M1 select, associations, serialized";
	private static final String PERF_COUNTER_M1_SELECT_ASSOC_XML = "M1 select, associations, XML";
	private static final String PERF_COUNTER_M1_INSERT_ASSOC = "M1 insert, associations";
	private static final String PERF_COUNTER_M1_UPDATE_ASSOC = "M1 update, associations";

	private static final String PERF_COUNTER_M2_INSERT = "M2 insert";
	private static final String PERF_COUNTER_M2_UPDATE = "M2 iupdate";
	private static final String PERF_COUNTER_M2_DELETE = "M2 delete";
	private static final String PERF_COUNTER_M2_DELETE_ASSOC = "M2 delete, association";
	private static final String PERF_COUNTER_M2_SELECT_SER = "M2 select, serialized";
	private static final String PERF_COUNTER_M2_SELECT_XMI = "M2 select, XMI";
	private static final String PERF_COUNTER_M2_SELECT_ASSOC_SER = "M2 select, associations, serialized";
	private static final String PERF_COUNTER_M2_SELECT_ASSOC_XML = "M2 select, associations, XML";
	private static final String PERF_COUNTER_M2_INSERT_ASSOC = "M2 insert, associations";
	private static final String PERF_COUNTER_M2_UPDATE_ASSOC = "M2 update, associations";

	private static final String WORKSPACE_TYPE_DB = "WorkspaceTypeDB";

	private static boolean testDirectConnection = false;

	private IRepositoryServer repositoryServer;

	// the original ds object
	private Object dataSource;
	
	private NumberRange numberRange;

	private Cache cache;

	private AttributesValues attributesValuesM1;
	private AttributesValues attributesValuesM2;

	private List workspaces = null;

	private Properties properties;

	private boolean initialized = false;

	// transaction handling
	private Map conTransactions;

	// Model1 tables
	protected Table tableOM1;
	protected Table tableAM1;
	protected Table tableHM1;

	// Model2 tables
	protected Table tableOM2;
	protected Table tableAM2;
	protected Table tableHM2;
	protected Table tableCM2;

	private static final Location location =
		Utilities.getUtilities().getLocation(RepositoryDB.class);


	private Connection theConnection = null;

	public static void writeExceptionToLog(String method, Exception e) {
		RepositoryDB.writeExceptionToLog(location, method, e);
	}

	/**
	 * BaseException and BaseRuntimeException write their own log entry. Any other exception is
	 * logged only as its toString() text.
	 */
	public static void writeExceptionToLog(Location aLocation, String method, Exception e) {
		if (e instanceof BaseException)
			((BaseException) e).log();
		else if (e instanceof BaseRuntimeException)
			((BaseRuntimeException) e).log();
		else
			RepositoryServer.getCategory().errorT(aLocation, method, e.toString());
	}

	public void setRepositoryServer(IRepositoryServer iRepositoryServer) {
		this.repositoryServer = iRepositoryServer;
	}

	/**
	 * Looks up the transaction related connection to the database in the collection conTransactions; a new
	 * connection is created and stored there if none is open.
	 * 
	 * @param connection
	 *            connection object can be null, (for queries out of transactions)
	 * @return active connection to the database
	 */
	protected Connection getConnection(IConnection connection) {
		final String method = "getConnection(IConnection connection)";
		location.entering(method, new Object[] { connection });

		Connection con = null;
		if (connection != null)
			con = (Connection) this.conTransactions.get(connection.getConnectionId());
		else
			con = (Connection) this.conTransactions.get(CONNECTION_NULL);

		// A cached connection that is closed, or whose state cannot be read, is dropped and
		// replaced with a new one. A caller therefore never gets a closed connection back from
		// this map.
		try {
			if (con != null && con.isClosed())
				con = null;
		} catch (SQLException e) {
			con = null;
		}
		// If no data source is available, getConnection() returns null and null is stored under
		// the key. The next call then finds null and tries again to open a connection.
		if (con == null) {
			con = this.getConnection();
			if (connection != null)
				this.conTransactions.put(connection.getConnectionId(), con);
			else
				this.conTransactions.put(CONNECTION_NULL, con);
		}

		location.exiting(new Object[] { con });
		return con;
	}

	/**
	 * removes the connection from the conTransactions map
	 * 
	 * @param connection
	 *            connection object can be null
	 */
	protected void clearConnection(IConnection connection) {
		final String method = "clearConnection(IConnection connection)";
		location.entering(method, new Object[] { connection });

		if (this.conTransactions != null)
			if (connection != null)
				this.conTransactions.remove(connection.getConnectionId());
			else
				this.conTransactions.remove(CONNECTION_NULL); // remove the out of transcation connection

		location.exiting();
	}

	/**
	 * @param con
	 *            current connection
	 * @param method
	 *            method name for error message output
	 */
	public static void conClose(Connection con, String method) {
		RepositoryDB.conClose(location, con, method);
	}

	/**
	 * @param con
	 *            current connection
	 * @param method
	 *            method name for error message output
	 */
	public static void conClose(Location aLocation, Connection con, String method) {
		final String thisMethod = "conClose(Connection con, String method)";
		location.entering(thisMethod, new Object[] { con });
		try {
			// An already closed or null connection is skipped. Close errors are logged and never
			// thrown.
			if (con != null && !con.isClosed())
				con.close();
		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(aLocation, method, e);
		}
		location.exiting();
	}

	/**
	 * @param con
	 *            current connection
	 * @param method
	 *            method name for error message output
	 */
	public static void conCommit(Connection con, String method) {
		RepositoryDB.conCommit(location, con, method);
	}

	/**
	 * @param con
	 *            current connection
	 * @param method
	 *            method name for error message output
	 */
	public static void conCommit(Location aLocation, Connection con, String method) {
		final String thisMethod = "conCommit(Connection con, String method)";
		location.entering(thisMethod, new Object[] { con });
		try {
			// Errors are logged here and never thrown, so callers cannot tell from this call
			// whether the commit succeeded.
			if (con != null)
				con.commit();
		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(aLocation, method, e);
		}
		location.exiting();
	}

	/**
	 * @param con
	 *            current connection
	 * @param method
	 *            method name for error message output
	 */
	public static void conRollback(Connection con, String method) {
		RepositoryDB.conRollback(location, con, method);
	}

	/**
	 * @param con
	 *            current connection
	 * @param method
	 *            method name for error message output
	 */
	public static void conRollback(Location aLocation, Connection con, String method) {
		final String thisMethod = "conRollback(Connection con, String method)";
		location.entering(thisMethod, new Object[] { con });
		try {
			// Errors are logged here and never thrown.
			if (con != null)
				con.rollback();
		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(aLocation, method, e);
		}
		location.exiting();
	}

	/**
	 * Initializes the RepositoryDB. In this implementation the transaction hashtable is created and the Cache is
	 * initialized.
	 * <p>
	 * 
	 * @see IRepositoryDB#initialize()
	 */
	public boolean initialize() throws BaseException, BaseRuntimeException {
		final String method = "initialize()";
		location.entering(method);
		// Repeated calls do nothing. Each step depends on the one before it: conTransactions must
		// exist before any connection is fetched, and getTables() must run before upgradeToNW05(),
		// which builds its SQL from tableOM1.
		if (!this.initialized) {
			this.conTransactions = new HashMap();

				// number range management is initialized first
			this.numberRange = new NumberRange(this);

			this.cache = new Cache(this);

			this.getTables();

			// The flag is set before the upgrade, so a failing upgrade is not retried by a later
			// initialize(). The upgrade logs its errors and does not throw.
			this.initialized = true;

			// Upgrade to nw05
			this.upgradeToNW05();
		}
		location.exiting();
		return true;
	}

	/**
	 * Fills missing qualified names of the Model1 instances with their MOF ids.
	 */
	private void upgradeToNW05() {
		final String method = "upgradeToNW05()";

		// Only rows with a NULL QUALNAME are changed, so running this on every initialization
		// leaves rows that are already filled untouched.
		String sql =
			"UPDATE "
				+ this.tableOM1.getName()
				+ " SET "
				+ "QUALNAME"
				+ " = "
				+ "MOFID"
				+ " WHERE "
				+ "QUALNAME"
				+ " IS NULL";

		// This connection is not registered in conTransactions and does not belong to any caller's
		// transaction.
		Connection con = this.getConnection();
		try {
			Statement st = con.createStatement();
			st.executeUpdate(sql);

			RepositoryDB.conClose(con, method);

		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(method, e);
		} finally {
			RepositoryDB.conClose(con, method);
		}
	}

	/**
	 * Called on deletion of this interface to close all open connections of the transaction map.
	 * <p>
	 * 
	 * @see IRepositoryDB#finalizer()
	 */
	public void finalizer() throws BaseException, BaseRuntimeException {
		final String method = "finalizer()";
		location.entering(method);
		// The connections are closed, but the map entries stay. A later getConnection(IConnection)
		// notices the closed connection and replaces it.
		Iterator iter = this.conTransactions.values().iterator();
		while (iter.hasNext()) {
			Connection con = (Connection) iter.next();
			RepositoryDB.conClose(con, method);
		}
		if (this.theConnection != null)
			RepositoryDB.conClose(this.theConnection, method);
		location.exiting();
	}

	public NumberRange getNumberRange() {
		return numberRange;
	}

	/**
	 * @return Returns the attributesValuesM1.
	 */
	private AttributesValues getAttributesValuesM1() {
		// Created lazily on first use. The second constructor argument selects the model level: 1
		// here, 2 in getAttributesValuesM2.
		if (this.attributesValuesM1 == null)
			this.attributesValuesM1 = new AttributesValues(this, 1);
		return this.attributesValuesM1;
	}

	/**
	 * @return Returns the attributesValuesM2.
	 */
	private AttributesValues getAttributesValuesM2() {
		if (this.attributesValuesM2 == null)
			this.attributesValuesM2 = new AttributesValues(this, 2);
		return this.attributesValuesM2;
	}

	/**
	 * Gets the data source object; it is looked up in the JNDI namespace, otherwise a direct data source is used if
	 * enabled. The object is cached once it has been retrieved.
	 * <p>
	 * 
	 * @return the datasource object
	 */
	public Object getDataSource() {
		final String method = "getDataSource()";
		// The JNDI name is always "jdbc/notx/" followed by the configured data source name.
		String dsname =
			new StringBuffer("jdbc/notx/").append(
				RepositoryServer.getConfiguration().getDataSourceName()).toString();

		// Only a successful lookup is cached. While dataSource stays null, every call repeats the
		// JNDI lookup.
		if (this.dataSource == null) {
			Context context = this.repositoryServer.getJndiInitialContext();
			if (context != null)
				try {
					this.dataSource = context.lookup(dsname);
					RepositoryServer.getCategory().infoT(
						location,
						method,
						MMRResourceAccessor.getInstance().getMessageText("3116"),
						new Object[] { this.dataSource, dsname });
				} catch (NamingException e) {
					this.dataSource = null;
				}
		}

		// The direct data source is used only when testDirectConnection is set or the setting
		// mmr.db.url names a database (DataSource.getURL()). It is kept only if a test connection
		// can be opened; otherwise dataSource goes back to null. getConnection() calls this method
		// again, but dataSource is already non-null at that point, so there is no recursion loop.
		if (this.dataSource == null && (RepositoryDB.testDirectConnection || DataSource.getURL() != null)) {
			// fall back to a direct connection
			this.dataSource = new DataSource(this.repositoryServer);
			Connection con = this.getConnection();
			if (con != null) {
				RepositoryDB.conClose(con, method);
				RepositoryServer.getCategory().infoT(
					location,
					method,
					MMRResourceAccessor.getInstance().getMessageText("3117"),
					new Object[] { this.dataSource });
			} else
				this.dataSource = null;
		}

		if (this.dataSource == null)
			RepositoryServer.getCategory().infoT(
				location,
				method,
				MMRResourceAccessor.getInstance().getMessageText("3118"));

		return this.dataSource;
	}

	/**
	 * Creates a new connection from the data source; used for queries outside of a transaction, all others call
	 * getConnection(IConnection connection).
	 * <p>
	 * 
	 * @return JDBC connection, or null if no data source is available.
	 */
	public Connection getConnection() {
		final String method = "getConnection()";
		location.entering(method);
		java.sql.Connection con = null;
		// A source that is neither a DataSource nor a javax.sql.DataSource leaves con null, and
		// null is returned.
		Object source = this.getDataSource();
		if (source != null) {
			if (source instanceof DataSource)
				con = ((DataSource) source).getConnection();
			else
				try {
					if (source instanceof javax.sql.DataSource)
						con = ((javax.sql.DataSource) source).getConnection();
				} catch (Exception e) {
					location.catching(e);
				}
		}
		if (con != null) {
			// set the autocommit to false
			try {
				// Auto-commit is switched off, so changes take effect only through conCommit.
				// conRollback can discard everything since the last commit.
				if (con.getAutoCommit())
					con.setAutoCommit(false);
				con.clearWarnings();
			} catch (Exception e) {
				RepositoryDB.writeExceptionToLog(method, e);
			}
		}
		location.exiting();
		return con;
	}

	/**
	 * Gets a connection, if no connection is active from the transaction pool this new conection will be posted in the
	 * conTransactions collection.
	 * <p>
	 * 
	 * @param connection
	 *            connection object for an active (open) transaction
	 * @return true if a database connection is available for the transaction
	 */
	public boolean transactionBegin(IConnection connection) throws BaseException, BaseRuntimeException {
		final String method = "transactionBegin(IConnection connection)";
		location.entering(method);
		boolean flag = true;

		// Fetching the connection also registers it under the transaction's id. Later statements
		// with the same IConnection reuse it.
		Connection conTransaction = this.getConnection(connection);
		if (conTransaction == null)
			flag = false;

		location.exiting();
		return flag;
	}

	public boolean transactionBeforeCommit(
		IConnection connection,
		Collection created,
		Map updated,
		Collection deleted,
		Collection createdAssociations,
		Map updatedAssociations,
		Collection deletedAssociations)
		throws BaseException, BaseRuntimeException {
		return true;
	}

	/**
	 * Commits a transaction and closes the referring transaction connection.
	 * <p>
	 * 
	 * @param connection
	 *            connection object for an active (open) transaction
	 * @return true/false
	 */
	public boolean transactionCommit(IConnection connection) throws BaseException, BaseRuntimeException {
		final String method = "transactionCommit(IConnection connection)";
		location.entering(method);
		boolean flag = true;

		// A null IConnection means the connection used outside transactions, the same key that
		// getConnection(IConnection) uses.
		String conId = CONNECTION_NULL;
		if (connection != null)
			conId = connection.getConnectionId();

		Connection conTransaction = (Connection) this.conTransactions.get(conId);
		// Commit, then close, then remove the map entry. Commit failures are only logged, so the
		// method still returns true. If no connection is registered, nothing happens and true is
		// returned.
		if (conTransaction != null) {
			RepositoryDB.conCommit(conTransaction, method);
			RepositoryDB.conClose(conTransaction, method);
			this.clearConnection(connection);
		}

		location.exiting();
		return flag;
	}

	/**
	 * rolls back a transaction
	 * <p>
	 * 
	 * @param connection
	 *            connection object for an active (open) transaction
	 * @return true/false
	 */
	public boolean transactionRollback(IConnection connection) throws BaseException, BaseRuntimeException {
		final String method = "transactionRollback(IConnection connection)";
		location.entering(method);
		boolean flag = true;

		String conId = CONNECTION_NULL;
		if (connection != null)
			conId = connection.getConnectionId();

		Connection conTransaction = (Connection) this.conTransactions.get(conId);
		// Same order as in commit: roll back, close, then remove the entry. Errors are logged and
		// do not change the result.
		if (conTransaction != null) {
			RepositoryDB.conRollback(conTransaction, method);
			RepositoryDB.conClose(conTransaction, method);
			this.clearConnection(connection);
		}

		location.exiting();
		return flag;
	}

	private boolean assertTransactionActive(String method, IConnection connection) {
		// If no connection exists yet for this transaction, this check opens one and registers it.
		// It returns false only when no connection can be obtained at all.
		Connection conTransaction = this.getConnection(connection);
		if (conTransaction == null) {
			RepositoryServer.getCategory().errorT(
				location,
				method,
				MMRResourceAccessor.getInstance().getMessageText("3115"));
			return false;
		} else
			return true;
	}

	public int getSIDForValue(String cacheName, String value) {
		return this.cache.getSIDForValue(cacheName, value);
	}

	public String getValueBySID(String cacheName, int sid) {
		return this.cache.getValueBySID(cacheName, sid);
	}

	/**
	 * The returned list holds only the tables created during this call. Once all fields are set,
	 * later calls return an empty list.
	 */
	protected List getTables() {
		List tables = new LinkedList();

		// No index is defined on BI_MMRL1INST. The unique WORKSPACE/QUALNAME index exists only on
		// the hierarchy tables and on BI_MMRL2INST.
		if (this.tableOM1 == null) {
			this.tableOM1 = new Table("BI_MMRL1INST");
			this.tableOM1.addColumn("WORKSPACE", 4, 10, true);
			this.tableOM1.addColumn("MOFID", 0, 32, true);
			this.tableOM1.addColumn("OBJTYPE", 4, 10, false);
			this.tableOM1.addColumn("OBJXML", 6, 0, false);
			this.tableOM1.addColumn("OBJSER", 7, 0, false);
			this.tableOM1.addColumn("QUALNAME", 1, 256, false);
			this.tableOM1.addColumn("DEPLOYUNITNAME", 4, 10, false);
			tables.add(this.tableOM1);
		}

		if (this.tableAM1 == null) {
			this.tableAM1 = new Table("BI_MMRL1ASC");
			this.tableAM1.addColumn("WORKSPACE", 4, 10, true);
			this.tableAM1.addColumn("MOFID", 0, 32, true);
			this.tableAM1.addColumn("OBJXML", 6, 0, false);
			this.tableAM1.addColumn("OBJSER", 7, 0, false);
			tables.add(this.tableAM1);
		}

		// hierarchy table
		if (this.tableHM1 == null) {
			this.tableHM1 = new Table("BI_MMRL1HIER");

			this.tableHM1.addColumn("WORKSPACE", 4, 10, true);

			this.tableHM1.addColumn("MOFID", 0, 32, true);

			// this is the qualified name
			this.tableHM1.addColumn("QUALNAME", 1, 256, false);

			// this is the serialized XML object
			this.tableHM1.addColumn("OBJXML", 6, 0, false);

			// this is the serialized object
			this.tableHM1.addColumn("OBJSER", 7, 0, false);

			// index for qualified name lookup (there is only one version allowed per qualified name).
			Index idx = new Index(this.tableHM1.getName(), "IDX1");
			// Because the index is unique, a second row with the same WORKSPACE and QUALNAME is
			// rejected by the database.
			idx.setUnique(true);
			idx.addColumn("WORKSPACE");
			idx.addColumn("QUALNAME");

			this.tableHM1.addIndex(idx);
			tables.add(this.tableHM1);
		}

		if (this.tableOM2 == null) {
			this.tableOM2 = new Table("BI_MMRL2INST");
			this.tableOM2.addColumn("WORKSPACE", 4, 10, true);
			this.tableOM2.addColumn("MOFID", 0, 32, true);
			this.tableOM2.addColumn("OBJTYPE", 4, 10, false);
			this.tableOM2.addColumn("QUALNAME", 1, 256, false);
			this.tableOM2.addColumn("OBJXML", 6, 0, false);
			this.tableOM2.addColumn("OBJSER", 7, 0, false);
			this.tableOM2.addColumn("DEPLOYUNITNAME", 4, 10, false);
			tables.add(this.tableOM2);

			// index for qualified name lookup
			Index idx = new Index(this.tableOM2.getName(), "IDX1");
			// On the Model2 instance table too, each QUALNAME may occur only once per workspace.
			idx.setUnique(true);
			idx.addColumn("WORKSPACE");
			idx.addColumn("QUALNAME");

			this.tableOM2.addIndex(idx);

		}

		if (this.tableAM2 == null) {
			this.tableAM2 = new Table("BI_MMRL2ASC");
			this.tableAM2.addColumn("WORKSPACE", 4, 10, true);
			this.tableAM2.addColumn("MOFID", 0, 32, true);
			this.tableAM2.addColumn("OBJXML", 6, 0, false);
			this.tableAM2.addColumn("OBJSER", 7, 0, false);
			tables.add(this.tableAM2);
		}

		// hierarchy table
		if (this.tableHM2 == null) {
			this.tableHM2 = new Table("BI_MMRL2HIER");

			this.tableHM2.addColumn("WORKSPACE", 4, 10, true);

			this.tableHM2.addColumn("MOFID", 0, 32, true);

			// this is the qualified name
			this.tableHM2.addColumn("QUALNAME", 1, 256, false);

			// this is the serialized XML object
			this.tableHM2.addColumn("OBJXML", 6, 0, false);

			// this is the serialized object
			this.tableHM2.addColumn("OBJSER", 7, 0, false);

			// index for qualified name lookup (there is only one version allowed per qualified name).
			Index idx = new Index(this.tableHM2.getName(), "IDX1");
			idx.setUnique(true);
			idx.addColumn("WORKSPACE");
			idx.addColumn("QUALNAME");

			this.tableHM2.addIndex(idx);
			tables.add(this.tableHM2);
		}

		if (this.tableCM2 == null) {
			this.tableCM2 = new Table("BI_MMRL2JCLASS");
			this.tableCM2.addColumn("WORKSPACE", 4, 10, true);
			this.tableCM2.addColumn("CLASSNAME", 4, 10, true);
			this.tableCM2.addColumn("CLASSDATA", 7, 0, false);
			tables.add(this.tableCM2);
		}

		return tables;
	}

	protected PreparedStatement getPSInsertOM1(Connection con) {
		final String method = "getPSInsertOM1(Connection con)";

		// The number of placeholders must equal the number of columns in tableOM1: seven here,
		// bound in the order the columns were added. The same rule applies to every getPSInsert
		// method below.
		final String sql =
			"INSERT INTO "
				+ this.tableOM1.getName()
				+ this.tableOM1.getColumnList()
				+ " VALUES (?, ?, ?, ?, ?, ?, ?)";

		// Preparation errors are logged, and null is returned instead of throwing. Callers must
		// check the result for null.
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(method, e);
		}
		return ps;
	}

	protected PreparedStatement getPSInsertAM1(Connection con) {
		final String method = "getPSInsertAM1(Connection con)";

		// BI_MMRL1ASC has four columns, so there are four placeholders.
		final String sql =
			"INSERT INTO "
				+ this.tableAM1.getName()
				+ this.tableAM1.getColumnList()
				+ " VALUES (?, ?, ?, ?)";

		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(method, e);
		}
		return ps;
	}

	protected PreparedStatement getPSInsertHM1(Connection con) {
		final String method = "getPSInsertHM1(Connection con)";

		// BI_MMRL1HIER has five columns, so there are five placeholders.
		final String sql =
			"INSERT INTO "
				+ this.tableHM1.getName()
				+ this.tableHM1.getColumnList()
				+ " VALUES (?, ?, ?, ?, ?)";

		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(method, e);
		}
		return ps;
	}

	protected PreparedStatement getPSInsertOM2(Connection con) {
		final String method = "getPSInsertOM2(Connection con)";

		final String sql =
			"INSERT INTO "
				+ this.tableOM2.getName()
				+ this.tableOM2.getColumnList()
				+ " VALUES (?, ?, ?, ?, ?, ?, ?)";

		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(method, e);
		}
		return ps;
	}

	protected PreparedStatement getPSInsertAM2(Connection con) {
		final String method = "getPSInsertAM2(Connection con)";

		final String sql =
			"INSERT INTO "
				+ this.tableAM2.getName()
				+ this.tableAM2.getColumnList()
				+ " VALUES (?, ?, ?, ?)";

		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(method, e);
		}
		return ps;
	}

	protected PreparedStatement getPSInsertHM2(Connection con) {
		final String method = "getPSInsertHM2(Connection con)";

		final String sql =
			"INSERT INTO "
				+ this.tableHM2.getName()
				+ this.tableHM2.getColumnList()
				+ " VALUES (?, ?, ?, ?, ?)";

		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(method, e);
		}
		return ps;
	}

	protected PreparedStatement getPSInsertCM2(Connection con) {
		final String method = "getPSInsertCM2(Connection con)";

		// BI_MMRL2JCLASS has three columns: WORKSPACE, CLASSNAME and CLASSDATA.
		final String sql =
			"INSERT INTO "
				+ this.tableCM2.getName()
				+ this.tableCM2.getColumnList()
				+ " VALUES (?, ?, ?)";

		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(method, e);
		}
		return ps;
	}

	protected PreparedStatement getPSUpdateOM1(Connection con) {
		final String method = "getPSUpdateOM1(Connection con)";
		// Parameters 1 to 5 are the new values of OBJTYPE, OBJXML, OBJSER, QUALNAME and
		// DEPLOYUNITNAME. Parameter 6 is WORKSPACE and parameter 7 is MOFID; together these
		// identify the row. WORKSPACE and MOFID are never changed by this statement.
		final String sql =
			"UPDATE "
				+ this.tableOM1.getName()
				+ " SET "
				+ "OBJTYPE"
				+ " = ? ,"
				+ "OBJXML"
				+ " = ? ,"
				+ "OBJSER"
				+ " = ? ,"
				+ "QUALNAME"
				+ " = ? ,"
				+ "DEPLOYUNITNAME"
				+ " = ? "
				+ " WHERE "
				+ "WORKSPACE"
				+ " = ? "
				+ " AND "
				+ "MOFID"
				+ " = ?";

		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch (Exception e) {
			RepositoryDB.writeExceptionToLog(method, e);
		}
		return ps;
	}

	
      //the table for the M2 classes
	
	/**
	 * Parameters: 1 = OBJSER, 2 = WORKSPACE, 3 = MOFID. Rows are keyed by workspace and MOF id, so
	 * one update touches at most the rows of that pair.
	 */
	protected PreparedStatement getPSUpdateSerM1(Connection con) {
		String method = "getPSUpdateSerM1(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableOM1.getName() )
					.append(" SET " )
					.append( "OBJSER" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "MOFID" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			// The failure is logged and swallowed, and null is returned instead of an exception.
			writeExceptionToLog("getPSUpdateSerM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = OBJXML, 2 = OBJSER, 3 = WORKSPACE, 4 = MOFID.
	 */
	protected PreparedStatement getPSUpdateAM1(Connection con) {
		String method = "getPSUpdateAM1(Connection con)";
		String sql = new StringBuffer()
						.append( "UPDATE " )
						.append( tableAM1.getName() )
						.append(" SET " )
						.append( "OBJXML" )
						.append(" = ? ," )
						.append( "OBJSER" )
						.append( " = ? " )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateAM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = QUALNAME, 2 = OBJXML, 3 = OBJSER, 4 = WORKSPACE, 5 = MOFID.
	 */
	protected PreparedStatement getPSUpdateHM1(Connection con) {
		String method = "getPSUpdateHM1(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableHM1.getName() )
					.append( " SET " )
					.append( "QUALNAME" )
					.append( " = ? ," )
					.append( "OBJXML" )
					.append( " = ? ," )
					.append( "OBJSER" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "MOFID" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateHM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = OBJTYPE, 2 = QUALNAME, 3 = OBJXML, 4 = OBJSER, 5 = DEPLOYUNITNAME, 6 =
	 * WORKSPACE, 7 = MOFID. If a SET column is added, the WHERE indexes shift and every caller
	 * must be updated.
	 */
	protected PreparedStatement getPSUpdateOM2(Connection con) {
		String method = "getPSUpdateOM2(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableOM2.getName() )
					.append( " SET " )
					.append( "OBJTYPE" )
					.append( " = ? ," )
					.append( "QUALNAME" )
					.append( " = ? ," )
					.append( "OBJXML" )
					.append( " = ? ," )
					.append( "OBJSER" )
					.append( " = ? ," )
					.append( "DEPLOYUNITNAME" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "MOFID" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateOM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Same statement shape as getPSUpdateSerM1 but on the M2 object table. Parameters: 1 = OBJSER,
	 * 2 = WORKSPACE, 3 = MOFID.
	 */
	protected PreparedStatement getPSUpdateSerM2(Connection con) {
		String method = "getPSUpdateSerM2(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableOM2.getName() )
					.append(" SET " )
					.append( "OBJSER" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "MOFID" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateSerM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = OBJXML, 2 = OBJSER, 3 = WORKSPACE, 4 = MOFID.
	 */
	protected PreparedStatement getPSUpdateAM2(Connection con) {
		String method = "getPSUpdateAM2(Connection con)";
		String sql = new StringBuffer()
						.append( "UPDATE " )
						.append( tableAM2.getName() )
						.append(" SET " )
						.append( "OBJXML" )
						.append(" = ? ," )
						.append( "OBJSER" )
						.append( " = ? " )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateAM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = QUALNAME, 2 = OBJXML, 3 = OBJSER, 4 = WORKSPACE, 5 = MOFID.
	 */
	protected PreparedStatement getPSUpdateHM2(Connection con) {
		String method = "getPSUpdateHM2(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableHM2.getName() )
					.append( " SET " )
					.append( "QUALNAME" )
					.append( " = ? ," )
					.append( "OBJXML" )
					.append( " = ? ," )
					.append( "OBJSER" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "MOFID" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateHM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Class rows are keyed by CLASSNAME, not MOFID. Parameters: 1 = CLASSDATA, 2 = WORKSPACE, 3 =
	 * CLASSNAME.
	 */
	protected PreparedStatement getPSUpdateCM2(Connection con) {
		String method = "getPSUpdateCM2(Connection con)";
		String sql = new StringBuffer()
					.append( "UPDATE " )
					.append( tableCM2.getName() )
					.append(" SET " )
					.append( "CLASSDATA" )
					.append( " = ? " )
					.append( " WHERE " )
					.append( "WORKSPACE" )
					.append( " = ? " )
					.append( " AND " )
					.append( "CLASSNAME" )
					.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSUpdateCM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Parameters: 1 = WORKSPACE, 2 = MOFID. The same order holds for all the delete statements
	 * that follow.
	 */
	protected PreparedStatement getPSDeleteOM1(Connection con) {
		String method = "getPSDeleteOM1(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableOM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteOM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSDeleteAM1(Connection con) {
		String method = "getPSDeleteAM1(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableAM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteAM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSDeleteHM1(Connection con) {
		String method = "getPSDeleteHM1(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableHM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteHM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSDeleteOM2(Connection con) {
		String method = "getPSDeleteOM2(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableOM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteOM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSDeleteAM2(Connection con) {
		String method = "getPSDeleteAM2(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableAM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteAM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSDeleteHM2(Connection con) {
		String method = "getPSDeleteHM2(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableHM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteHM2(Connection con)", e);
		}
		return ps;
	}
	/**
	 * Deletes by class name rather than MOF id. Parameters: 1 = WORKSPACE, 2 = CLASSNAME.
	 */
	protected PreparedStatement getPSDeleteCM2(Connection con) {
		String method = "getPSDeleteCM2(Connection con)";
		String sql = new StringBuffer()
						.append( "DELETE FROM " )
						.append( tableCM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "CLASSNAME" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSDeleteCM2(Connection con)", e);
		}
		return ps;
	}
	
	/**
	 * Reads OBJTYPE together with the XML, so the result set has two columns: 1 = OBJXML, 2 =
	 * OBJTYPE. Parameters: 1 = WORKSPACE, 2 = MOFID.
	 */
	protected PreparedStatement getPSSelectXMLOM1(Connection con) {
		String method = "getPSSelectXMLOM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML, OBJTYPE FROM " ).append( tableOM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLOM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Result columns: 1 = OBJSER, 2 = OBJTYPE. Only the M1 object selects return the type column
	 * as well.
	 */
	protected PreparedStatement getPSSelectSerOM1(Connection con) {
		String method = "getPSSelectSerOM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER, OBJTYPE FROM " ).append( tableOM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerOM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Single result column OBJXML. Parameters: 1 = WORKSPACE, 2 = MOFID.
	 */
	protected PreparedStatement getPSSelectXMLAM1(Connection con) {
		String method = "getPSSelectXMLAM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableAM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLAM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectSerAM1(Connection con) {
		String method = "getPSSelectSerAM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableAM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerAM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectXMLHM1(Connection con) {
		String method = "getPSSelectXMLHM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableHM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLHM1(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectSerHM1(Connection con) {
		String method = "getPSSelectSerHM1(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableHM1.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerHM1(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Unlike the M1 object select, this returns only OBJXML and no type column.
	 */
	protected PreparedStatement getPSSelectXMLOM2(Connection con) {
		String method = "getPSSelectXMLOM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableOM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLOM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectSerOM2(Connection con) {
		String method = "getPSSelectSerOM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableOM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerOM2(Connection con)", e);
		}
		return ps;
	}
	/**
	 * Looks up by qualified name instead of MOF id. Parameters: 1 = WORKSPACE, 2 = QUALNAME.
	 * Nothing here limits the result to one row, so a caller reading only the first row gets
	 * whichever the database returns first.
	 */
	protected PreparedStatement getPSSelectXMLOM2Qn(Connection con) {
		String method = "getPSSelectXMLOM2Qn(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableOM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "QUALNAME" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLOM2Qn(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Serialized form by qualified name. Parameters: 1 = WORKSPACE, 2 = QUALNAME.
	 */
	protected PreparedStatement getPSSelectSerOM2Qn(Connection con) {
		String method = "getPSSelectSerOM2Qn(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableOM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "QUALNAME" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerOM2Qn(Connection con)", e);
		}
		return ps;
	}
	

	protected PreparedStatement getPSSelectXMLAM2(Connection con) {
		String method = "getPSSelectXMLAM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableAM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLAM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectSerAM2(Connection con) {
		String method = "getPSSelectSerAM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableAM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerAM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectXMLHM2(Connection con) {
		String method = "getPSSelectXMLHM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJXML FROM " ).append( tableHM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectXMLHM2(Connection con)", e);
		}
		return ps;
	}

	protected PreparedStatement getPSSelectSerHM2(Connection con) {
		String method = "getPSSelectSerHM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT OBJSER FROM " ).append( tableHM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "MOFID" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectSerHM2(Connection con)", e);
		}
		return ps;
	}

	/**
	 * Single result column CLASSDATA. Parameters: 1 = WORKSPACE, 2 = CLASSNAME.
	 */
	protected PreparedStatement getPSSelectCM2(Connection con) {
		String method = "getPSSelectCM2(Connection con)";
		String sql = new StringBuffer()
						.append( "SELECT CLASSDATA FROM " ).append( tableCM2.getName() )
						.append( " WHERE " )
						.append( "WORKSPACE" )
						.append( " = ? " )
						.append( " AND " )
						.append( "CLASSNAME" )
						.append( " = ?" ).toString();
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(sql);
		} catch(Exception e) {
			writeExceptionToLog("getPSSelectCM2(Connection con)", e);
		}
		return ps;
	}


	
	
	/**
	 * Removes all M1 rows of every writable M1 workspace in the connection spec. This covers the
	 * object, association and hint tables plus the attribute value tables. M2 data is not touched.
	 */
	public void deleteM1All(IConnection connection)
    	throws BaseException, BaseRuntimeException {
		String method = "deleteM1All(IConnection connection)";
		location.entering(method);

		// Without an active transaction the method returns quietly without deleting anything, and
		// the exiting trace below is skipped.
		if(!assertTransactionActive(method, connection)) {
			return;
    	}
		
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
		while(iterW.hasNext()) {	
			Workspace w = (Workspace)iterW.next();
			// don't delete from a read only workspace
			if(w.isReadOnly()) {
				continue;
			}
			
			// The WORKSPACE column stores the SID of the workspace name, not the name itself. That
			// is why the value is bound with setInt.
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			
			LinkedList l = new LinkedList();
			l.add(tableOM1);
			l.add(tableAM1);
			l.add(tableHM1);
			// The attribute value tables are appended last, after the three fixed M1 tables. Their
			// set comes from getAttributesValuesM1 on each workspace pass.
			l.addAll(getAttributesValuesM1().getTables());
			
			Iterator iter = l.iterator();
			while(iter.hasNext()) {
				Table t = (Table)iter.next();
				// Only WORKSPACE is in the WHERE clause, so every row of that workspace in table t
				// goes, whatever its MOF id.
				String sql = new StringBuffer()
							.append( "DELETE FROM " )
							.append( t.getName() )
							.append( " WHERE " )
							.append( "WORKSPACE" )
							.append( " = ?" ).toString();
				PreparedStatement stmt = null;
				try {
					// A new statement is prepared for each table and each workspace. Statements
					// are not reused across tables because the table name is part of the SQL text.
					stmt = getConnection(connection).prepareStatement(sql);
					stmt.setInt (1, wsSid);
					stmt.executeUpdate();
				} catch(Exception e) {
					// A failure on one table is logged and the loop goes on with the next table.
					// One run can therefore leave some tables of a workspace cleared and others
					// not, unless the surrounding transaction is rolled back.
					RepositoryServer.getCategory().errorT(location, method, 
						MMRResourceAccessor.getInstance().getMessageText("0003"), 
						new Object[] { e.toString() } );
				} finally {
			        try {
			            // Closing happens whether or not the delete succeeded. Any exception from
			            // close is logged rather than thrown, so it cannot stop the remaining
			            // tables.
			            stmt.close();
    				} catch(Exception e) {
    				    writeExceptionToLog(method, e);
    				}
				}
			}
		}
		location.exiting();
	}
	
	
	/**
	 * @see com.sap.ip.mmr.IRepositoryDB#deleteM2All(com.sap.ip.mmr.IConnection)
	 */
	public void deleteM2All(IConnection connection) throws BaseException, BaseRuntimeException {
		String method = "deleteM2All(IConnection connection)";
		location.entering(method);
		if (!assertTransactionActive(method, connection)) {
			return;
		}
		// Every writable workspace is cleared; read-only workspaces are skipped and keep their
		// rows.
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
		while (iterW.hasNext()) {
			Workspace w = (Workspace) iterW.next();
			if (w.isReadOnly()) {
				continue;
			}
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			LinkedList list = new LinkedList();
			list.add(tableOM2);
			list.add(tableAM2);
			list.add(tableHM2);
			// Besides the three main tables, every attribute-value table is cleared for the same
			// workspace.
			list.addAll(getAttributesValuesM2().getTables());
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Table t = (Table) iter.next();
				String sql = "DELETE FROM " + t.getName() + " WHERE " + "WORKSPACE" + " = ?";
				PreparedStatement stmt = null;
				try {
					stmt = getConnection(connection).prepareStatement(sql);
					stmt.setInt(1, wsSid);
					stmt.executeUpdate();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				} finally {
					try {
						// If prepareStatement threw, stmt is still null here; the resulting
						// exception is caught and logged.
						stmt.close();
					} catch (Exception e) {
						writeExceptionToLog(method, e);
					}
				}
			}
		}
		location.exiting();
	}

	/**
	 * @see com.sap.ip.mmr.IRepositoryDB#insertM2(com.sap.ip.mmr.IConnection, java.util.Collection)
	 */
	public Collection insertM2(IConnection connection, Collection modelElements) throws BaseException, BaseRuntimeException {
		String method = "insertM2(IConnection connection,\tCollection modelElements)";
		location.entering(method);
		if (!assertTransactionActive(method, connection)) {
			// Null is returned both when no transaction is active and when nothing failed.
			return null;
		}
		// Stays null until the first failure, so callers get null, not an empty collection, when
		// every element was stored.
		Collection colFailed = null;
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
		while (iterW.hasNext()) {
			Workspace w = (Workspace) iterW.next();
			if (w.isReadOnly()) {
				continue;
			}
			Iterator iter = modelElements.iterator();
			while (iter.hasNext()) {
				ModelElement me = (ModelElement) iter.next();
				// Minus one is passed as the type when the meta object is missing or is not a
				// MofClass.
				int type = -1;
				RefObject mo = me.refMetaObject();
				if (mo != null && mo instanceof MofClass) {
					type = getSIDForValue("OBJTYPE", Utilities.getUtilities().encodeQualifiedName(((MofClass) mo).getQualifiedName()));
				}
				String dataXML = encodeObjectXML(connection, me);
				byte dataSer[] = encodeObjectSer(me);
				String qn = Utilities.getUtilities().encodeQualifiedName(me.getQualifiedName());
				// Each element is stored once per writable M2 workspace; it is reported as failed
				// once for each workspace where storing failed, so it can appear more than once.
				if (!insertM2(connection, w, me.refMofId(), type, qn, dataXML, dataSer, me, null)) {
					RepositoryServer.getCategory().errorT(
					location,
						method,
					MMRResourceAccessor.getInstance().getMessageText("3110"),
						new Object[] { me });
					if (colFailed == null) {
						colFailed = new LinkedList();
					}
					colFailed.add(me);
				}
			}
		}
		location.exiting();
		return colFailed;
	}

	/**
	 * Updates the serialized object data for the M2 model elements.
	 */
	private boolean updateM2Ser(Connection con, int workspaceSid, Collection col) {
		String method = "updateM2Ser(Connection con, int workspaceSid, Collection col)";
		location.entering(method);
		boolean flag = true;
		// Null or empty input does nothing and reports success.
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			while (iter.hasNext()) {
				ModelElement me = (ModelElement) iter.next();
				PreparedStatement stmt = getPSUpdateSerM2(con);
				try {
					byte dataSer[] = encodeObjectSer(me);
					stmt.setBytes(1, dataSer);
					stmt.setInt(2, workspaceSid);
					stmt.setString(3, me.refMofId());
					stmt.executeUpdate();
				} catch (Exception e) {
					// A failure is only recorded in the result, not logged, and the remaining
					// elements are still processed.
					flag = false;
				} finally {
					try {
						stmt.close();
					} catch (Exception e) {
						writeExceptionToLog(method, e);
					}
				}
			}
		}
		location.exiting();
		return flag;
	}

	/**
	 * Updates the model element, or inserts it if no row was updated.
	 */
	private boolean insertM2(IConnection connection, Workspace workspace, String mofId, int type, String qualifiedName, String dataXMLIn, byte dataSerIn[], ModelElement me, String deployUnitName) throws BaseException, BaseRuntimeException {
		String method = "insertM2(Connection con,int workspaceSid,String mofId,int type,String qualifiedName,String dataXML,byte dataSer[],ModelElement me)";
		location.entering(method);
		boolean flag = false;
		String qn = null;
		if (qualifiedName == null) {
			qn = "";
		} else {
			// Qualified names longer than 256 characters are cut to their first 256, so two long
			// names that share that prefix are stored with the same value; null is stored as an
			// empty string.
			if (qualifiedName.length() > 256) {
				qn = qualifiedName.substring(0, 256);
			} else {
				qn = qualifiedName;
			}
		}
		byte dataSer[] = dataSerIn;
		if (dataSer == null || dataSer.length <= 0) {
			// An empty or missing serialized form is replaced by a single zero byte, so the row
			// never holds an empty byte array or null in this column.
			dataSer = new byte[1];
		}
		String dataXML = dataXMLIn;
		if (dataXML == null || dataXML.length() <= 0) {
			// An empty or missing XML form is stored as one blank, so the column never holds an
			// empty string or null.
			dataXML = " ";
		}
		
		// Minus one is stored when there is no deploy unit name.
		int deployUnitNameSid = -1;
		if (deployUnitName != null) {
			deployUnitNameSid = getSIDForValue("DEPLOYUNIT", deployUnitName);
		}
		
		Connection con = getConnection(connection);
		// Get the sid of the workspace
		int workspaceSid = getSIDForValue("WORKSPACE", workspace.getName());
		// Try to update the object instance
		PreparedStatement stmt = getPSUpdateOM2(con);
		try {
			stmt.setInt(1, type);
			stmt.setString(2, qn);
			stmt.setString(3, dataXML);
			stmt.setBytes(4, dataSer);
			
			stmt.setInt(5, deployUnitNameSid);
			stmt.setInt(6, workspaceSid);
			stmt.setString(7, mofId);
			int n = stmt.executeUpdate();
			// Only exactly one updated row counts as success; zero rows, or more than one, fall
			// through to the insert below.
			if (n == 1) {
				connection.incrementCounter(getComponentNameMeasurement(workspace), "M2 iupdate");
				flag = true;
			}
		} catch (Exception e) {
			// A failed update is not logged here; the insert is tried instead, and only its
			// failure is logged.
			flag = false;
		} finally {
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog(method, e);
			}
		}
		// Update first, insert second: the insert runs only when the update did not touch exactly
		// one row, giving an upsert keyed on workspace and MOF id.
		if (!flag) {
			// If the object is not updated, insert it.
			stmt = getPSInsertOM2(con);
			try {
				stmt.setInt(1, workspaceSid);
				stmt.setString(2, mofId);
				stmt.setInt(3, type);
				stmt.setString(4, qn);
				stmt.setString(5, dataXML);
				stmt.setBytes(6, dataSer);
				stmt.setInt(7, deployUnitNameSid);
				stmt.executeUpdate();
				flag = true;
				connection.incrementCounter(getComponentNameMeasurement(workspace), "M2 insert");
			} catch (Exception e) {
				writeExceptionToLog(method, e);
				flag = false;
			} finally {
				try {
					stmt.close();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				}
			}
		}
		// Attribute values are written even when both the update and the insert failed, so they
		// can exist for an object whose main row is missing.
		if (me != null) {
			getAttributesValuesM2().add(con, workspaceSid, me, connection, workspace);
		}
		location.exiting();
		return flag;
	}

	/**
	 * @see com.sap.ip.mmr.IRepositoryDB#insertM1(com.sap.ip.mmr.IConnection, java.util.Collection)
	 */
	public Collection insertM1(IConnection connection, Collection objects) throws BaseException, BaseRuntimeException {
		String method = "insertM1(IConnection connection, Collection objects)";
		location.entering(method);
		if (!assertTransactionActive(method, connection)) {
			return null;
		}
		Collection colFailed = null;
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
		while (iterW.hasNext()) {
			Workspace w = (Workspace) iterW.next();
			if (w.isReadOnly()) {
				continue;
			}
			Iterator iter = objects.iterator();
			while (iter.hasNext()) {
				RefObject ro = (RefObject) iter.next();
				int type = -1;
				RefObject mo = ro.refMetaObject();
				if (mo != null && mo instanceof MofClass) {
					type = getSIDForValue("OBJTYPE", Utilities.getUtilities().encodeQualifiedName(((MofClass) mo).getQualifiedName()));
				}
				String dataXML = encodeObjectXML(connection, ro);
				byte dataSer[] = encodeObjectSer(ro);
				// As with M2, an object that fails in several writable workspaces is added to the
				// result once per failure.
				if (!insertM1(connection, w, ro.refMofId(), type, dataXML, dataSer, ro, null)) {
					RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("3111"), new Object[] { ro });
					if (colFailed == null) {
						colFailed = new LinkedList();
					}
					colFailed.add(ro);
				}
			}
		}
		location.exiting();
		return colFailed;
	}
	
	/**
	 * Updates the serialized object data for the M1 objects.
	 */
	private boolean updateM1Ser(Connection con, int workspaceSid, Collection col) {
		String method = "updateM1Ser(Connection con, int workspaceSid, Collection col)";
		location.entering(method);
		boolean flag = true;
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			while (iter.hasNext()) {
				RefBaseObject rbo = (RefBaseObject) iter.next();
				// Elements that are not RefObject instances are skipped silently and do not affect
				// the result.
				if (rbo instanceof RefObject) {
					RefObject ro = (RefObject) rbo;
					PreparedStatement stmt = getPSUpdateSerM1(con);
					try {
						byte dataSer[] = encodeObjectSer(ro);
						stmt.setBytes(1, dataSer);
						stmt.setInt(2, workspaceSid);
						stmt.setString(3, ro.refMofId());
						stmt.executeUpdate();
					} catch (Exception e) {
						flag = false;
					} finally {
						try {
							stmt.close();
						} catch (Exception e) {
							writeExceptionToLog(method, e);
						}
					}
				}
			}
		}
		location.exiting();
		return flag;
	}

	/**
	 * Updates the object, or inserts it if no row was updated.
	 */
	private boolean insertM1(IConnection connection, Workspace workspace, String mofId, int type, String dataXMLIn, byte dataSerIn[], RefObject ro, String deployUnitName) throws BaseException, BaseRuntimeException {
		boolean flag = false;
		String method = "insertM1(Connection con,int workspaceSid,String mofId,int type,String dataXML,byte dataSer[],RefObject ro)";
		location.entering(method);
		Connection con = getConnection(connection);
		// Get the sid of the workspace
		int workspaceSid = getSIDForValue("WORKSPACE", workspace.getName());
		byte dataSer[] = dataSerIn;
		if (dataSer == null || dataSer.length <= 0) {
			dataSer = new byte[1];
		}
		String dataXML = dataXMLIn;
		if (dataXML == null || dataXML.length() <= 0) {
			dataXML = " ";
		}
		
		int deployUnitNameSid = -1;
		if (deployUnitName != null) {
			deployUnitNameSid = getSIDForValue("DEPLOYUNIT", deployUnitName);
		}
		
		// Try to update the object instance
		PreparedStatement stmt = getPSUpdateOM1(con);
		try {
			stmt.setInt(1, type);
			stmt.setString(2, dataXML);
			stmt.setBytes(3, dataSer);
			// The MOF id is bound twice, at positions four and seven, so the statement must keep
			// both placeholders in this order.
			stmt.setString(4, mofId);
			stmt.setInt(5, deployUnitNameSid);
			stmt.setInt(6, workspaceSid);
			stmt.setString(7, mofId);
			int n = stmt.executeUpdate();
			// As in the M2 path, only exactly one updated row avoids the insert.
			if (n == 1) {
				flag = true;
				connection.incrementCounter(getComponentNameMeasurement(workspace), "M1 update");
			} else {
				flag = false;
			}
		} catch (Exception e) {
			writeExceptionToLog(method, e);
			flag = false;
		} finally {
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog(method, e);
			}
		}
		if (!flag) {
			// If the object is not updated, insert it.
			stmt = getPSInsertOM1(con);
			try {
				stmt.setInt(1, workspaceSid);
				stmt.setString(2, mofId);
				stmt.setInt(3, type);
				stmt.setString(4, dataXML);
				stmt.setBytes(5, dataSer);
				// The MOF id is bound again at position six, after the serialized data.
				stmt.setString(6, mofId);
				stmt.setInt(7, deployUnitNameSid);
				stmt.executeUpdate();
				flag = true;
				connection.incrementCounter(getComponentNameMeasurement(workspace), "M1 insert");
			} catch (Exception e) {
				writeExceptionToLog(method, e);
				flag = false;
			} finally {
				try {
					stmt.close();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				}
			}
		}
		
		if (ro != null) {
			getAttributesValuesM1().add(con, workspaceSid, ro, connection, workspace);
		}
		location.exiting();
		return flag;
	}
	
	/**
	 * Updates the java class data, or inserts it if no row was updated.
	 */
	private boolean insertClassDataM2(IConnection connection, Workspace workspace, String className, byte classData[]) {
		String method = "insertClassDataM2(Connection con,int workspaceSid,String className,byte classData[])";
		location.entering(method);
		boolean flag = false;
		Connection con = getConnection(connection);
		// Get the sid of the workspace
		int workspaceSid = getSIDForValue("WORKSPACE", workspace.getName());
		// The class name is lower-cased before its sid is looked up, so names that differ only in
		// case share one row.
		int cnSid = getSIDForValue("JAVACLNAME", className.toLowerCase());
		// Try to update the class data
		PreparedStatement stmt = getPSUpdateCM2(con);
		try {
			stmt.setBytes(1, classData);
			stmt.setInt(2, workspaceSid);
			stmt.setInt(3, cnSid);
			int n = stmt.executeUpdate();
			// Exactly one updated row means the class data already existed; otherwise it is
			// inserted below.
			if (n == 1) {
				flag = true;
			}
		} catch (Exception e) {
			// An update failure is not logged; the insert that follows decides the result.
			flag = false;
		} finally {
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog(method, e);
			}
		}
		if (!flag) {
			// If the class data is not updated, insert it.
			stmt = getPSInsertCM2(con);
			try {
				stmt.setInt(1, workspaceSid);
				stmt.setInt(2, cnSid);
				stmt.setBytes(3, classData);
				stmt.executeUpdate();
				flag = true;
			} catch (Exception e) {
				writeExceptionToLog(method, e);
				flag = false;
			} finally {
				try {
					stmt.close();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				}
			}
		}
		location.exiting();
		return flag;
	}

    /**
     * Deletes the given M2 objects from every writable M2 workspace of the connection; read-only
     * workspaces are skipped. Returns null when no workspace reported failures, otherwise the
     * merged failures of all workspaces. Requires an active transaction and returns null without
     * deleting when there is none.
     */
    public Collection deleteM2(IConnection connection, Collection mofIdsOrModelElements) throws BaseException, BaseRuntimeException {
        String method = "deleteM2(IConnection connection, Collection mofIdsOrModelElements)";
        location.entering(method);
        if (!assertTransactionActive(method, connection)) return null;
        Collection colFailed = null;
        // Every workspace is visited even after an earlier one reported failures, so the returned
        // collection can hold entries from several workspaces.
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace)iterW.next();
            if (!w.isReadOnly()) {
                Collection col = deleteM2(connection,w,mofIdsOrModelElements);
                if (col != null && col.size() > 0) {
                   if (colFailed == null) colFailed = new LinkedList();
                   colFailed.addAll(col);
                }
            }
        }
        location.exiting();
        return colFailed;
    }

    /**
     * Association rows are deleted first; if that step reports failures, the objects themselves
     * are left untouched in this workspace and those failures are returned.
     */
    private Collection deleteM2(IConnection connection,Workspace workspace,Collection mofIdsOrModelElements) {
        String method = "deleteM2(Connection con, int workspaceSid, Collection mofIdsOrModelElements)";
        location.entering(method);

        Collection colFailed = deleteM2Assoc(connection,workspace,mofIdsOrModelElements);
        if (colFailed != null && colFailed.size() > 0) return colFailed;
        Connection con = getConnection(connection);
        int workspaceSid = this.getSIDForValue("WORKSPACE",workspace.getName());

        PreparedStatement stmt = getPSDeleteOM2(con);
        Iterator iter = mofIdsOrModelElements.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            String mofId = null;
            // Entries may be mofId strings or ModelElements; any other type yields no mofId and is
            // skipped without being reported.
            if (o instanceof String) mofId = (String)o;
            else if (o instanceof ModelElement) mofId = ((ModelElement)o).refMofId();
            if (mofId != null) {
                try {
                    // m2objects
                    stmt.setInt(1,workspaceSid);
                    stmt.setString(2,mofId);
                    stmt.executeUpdate();
                    connection.incrementCounter(getComponentNameMeasurement(workspace),"M2 delete");
                }
                catch (Exception e) {
                    // A failed row delete is not added to the result, so the caller sees no
                    // failure for it.
                    colFailed = null;
                }
                // Attribute values are deleted even when the object row delete threw, since this
                // call sits outside the try block.
                getAttributesValuesM2().delete(con,workspaceSid,mofId,connection,workspace);
            }
        }
        // The statement is closed once after the loop and is reused for every mofId, so parameters
        // are rebound on each pass.
        try { stmt.close(); } catch (Exception e) { writeExceptionToLog("deleteM2(Connection con, int workspaceSid, Collection mofIdsOrModelElements)",e); }
        location.exiting();
        return colFailed;
    }

    /**
     * M1 counterpart of deleteM2: runs over the writable M1 workspaces with the same
     * null-when-no-failures result and transaction precondition.
     */
    public Collection deleteM1(IConnection connection, Collection mofIdsOrObjects) throws BaseException, BaseRuntimeException {
        String method = "deleteM1(IConnection connection, Collection mofIdsOrObjects)";
        location.entering(method);
        if (!assertTransactionActive(method, connection)) return null;
        Collection colFailed = null;
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace)iterW.next();
            if (!w.isReadOnly()) {
                Collection col = deleteM1(connection,w,mofIdsOrObjects);
                if (col != null && col.size() > 0 ) {
                    if (colFailed == null) colFailed = new LinkedList();
                    colFailed.addAll(col);
                }
            }
        }
        location.exiting();
        return colFailed;
    }

    /**
     * Same order as the M2 case: associations first, and any reported association failure stops
     * this workspace before object rows are touched.
     */
    private Collection deleteM1(IConnection connection,Workspace workspace,Collection mofIdsOrObjects) {
        String method = "deleteM1(Connection con, int workspaceSid, Collection mofIdsOrObjects)";
        location.entering(method);

        Collection colFailed = deleteM1Assoc(connection,workspace,mofIdsOrObjects);
        if (colFailed != null && colFailed.size() > 0) return colFailed;
        Connection con = getConnection(connection);
        int workspaceSid = this.getSIDForValue("WORKSPACE",workspace.getName());

        PreparedStatement stmt = getPSDeleteOM1(con);
        Iterator iter = mofIdsOrObjects.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            String mofId = null ;
            // Entries may be mofId strings or RefObjects; other types are skipped silently.
            if (o instanceof String) mofId = (String)o;
            else if (o instanceof RefObject) mofId = ((RefObject)o).refMofId();
            if ( mofId != null) {
                try {
                    // m1 objects
                    stmt.setInt(1,workspaceSid);
                    stmt.setString(2,mofId);
                    stmt.executeUpdate();
                    connection.incrementCounter(getComponentNameMeasurement(workspace),"M1 delete");
                }
                catch (Exception e) {
                    colFailed = null;
                }
                // Runs whether or not the object row delete succeeded.
                getAttributesValuesM1().delete(con,workspaceSid,mofId,connection,workspace);
            }
        }
        try { stmt.close(); } catch (Exception e) { writeExceptionToLog("deleteM1(Connection con, int workspaceSid, Collection mofIdsOrObjects)",e); }
        location.exiting();
        return colFailed;
    }

    /**
     * Deletes the stored class data for className in every writable M2 workspace. Returns false if
     * any workspace delete threw, but still attempts all workspaces.
     */
    public boolean deleteJavaClass(IConnection connection,String className) throws BaseException, BaseRuntimeException {
        String method = "loadJavaClass(IConnection connection, String className)";
        location.entering(method);
        if (!assertTransactionActive(method, connection)) return false;
        boolean flag = true;
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace)iterW.next();
            if (!w.isReadOnly()) {
                int wsSid = this.getSIDForValue("WORKSPACE",w.getName());
                if (!this.deleteClassDataM2(getConnection(connection),wsSid,className)) flag = false;
            }
        }
        return flag;
    }

    private boolean deleteClassDataM2(Connection con,int workspaceSid,String className) {
        String method = "deleteClassDataM2(Connection con, int workspaceSid, String className)";
        location.entering(method);
        boolean res = true;
        // Class names are looked up lowercased, so names differing only in case share one SID.
        int cnSid = getSIDForValue("JAVACLNAME",className.toLowerCase());
        PreparedStatement stmt = getPSDeleteCM2(con);
        try {
            stmt.setInt(1,workspaceSid);
            stmt.setInt(2,cnSid);
            stmt.executeUpdate();
        }
        catch (Exception e) {
            res = false;
        }
        finally {
            try { stmt.close(); } catch (Exception e) { writeExceptionToLog("deleteClassDataM2(Connection con, int workspaceSid, String className)",e); }
        }
        location.exiting();
        return res;
    }

    /**
     * Loads M2 elements by mofId from each M2 workspace, preferring the serialized form. When only
     * XMI exists, it is decoded and the serialized form is written back and committed on a
     * separate connection, so that write is independent of the caller's transaction. forUpdate is
     * not read.
     */
    public Collection selectM2(IConnection connection, Collection mofIds, boolean forUpdate) throws BaseException, BaseRuntimeException {
        String method = "selectM2(IConnection connection, Collection mofIds, boolean forUpdate)";
        location.entering(method);

        LinkedList list = new LinkedList();
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace)iterW.next();
            int wsSid = this.getSIDForValue("WORKSPACE",w.getName());
            Iterator iter = mofIds.iterator();
            while (iter.hasNext()) {
                // mofIds must contain Strings; any other element type throws ClassCastException
                // here.
                String mofId = (String)iter.next();
                ModelElement me = selectM2Ser(wsSid,mofId);
                if (me != null) {
                    list.add(me);
                    connection.incrementCounter(getComponentNameMeasurement(w),"M2 select, serialized");
                }
                else {
                    // no serialized form yet: decode the XMI and store the serialized form
                    connection.incrementCounter(getComponentNameMeasurement(w),"M2 select, XMI");
                    String data = selectM2XMI(wsSid,mofId);
                    // A missing or empty XMI row adds nothing, so unknown mofIds are dropped
                    // rather than reported.
                    if (data != null && data.length() > 0) {
                        Collection col = decodeObjectXML(connection,data,2);
                        if (col != null) {
                            list.addAll(col);
                            Connection con = getConnection();
                            updateM2Ser(con,wsSid,col);
                            conCommit(con,"selectM2(IConnection connection, Collection mofIds, boolean forUpdate)");
                            conClose(con,"selectM2(IConnection connection, Collection mofIds, boolean forUpdate)");
                        }
                    }
                }
            }
            // The loop runs over the whole accumulated list, so elements from earlier workspaces
            // are re-initialised again on each later workspace pass. Every entry must be a
            // ModelElementImpl.
            IRepository repository = Repository.getInstance(connection);
            iter = list.iterator();
            while (iter.hasNext()) {
                ModelElementImpl me = (ModelElementImpl)iter.next();
                me.setRepository(repository);
                me.setMofLayer(2);
                me.setState(StateEnum.STATE_UNCHANGED);
            }
        }
        location.exiting();
        return list;
    }

    /**
     * Returns the XMI string of the last matching row, or null when there is none or the query
     * fails; errors are only logged.
     */
    private String selectM2XMI(int workspaceSid,String mofId) {
        String method = "selectM2XMI(int workspaceSid, String mofId)";
        location.entering(method);
        String data = null;
        Connection con = getConnection();
        PreparedStatement stmt = getPSSelectXMLOM2(con);
        ResultSet set = null;
        try {
            stmt.setInt(1,workspaceSid);
            stmt.setString(2,mofId);
            set = stmt.executeQuery();
            while (set.next()) {
                data = set.getString(1);
            }
        }
        catch (Exception e) {
            writeExceptionToLog(method,e);
        }
        finally {
            // The connection is closed before the result set and statement; set may still be null
            // here, and that close failure is only logged.
            conClose(con,method);
            try { set.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
            try { stmt.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
        }
        location.exiting();
        return data;
    }

    /**
     * Returns null when no serialized bytes exist or they can no longer be deserialized (missing
     * or changed class, truncated data), so the caller falls back to XMI. Only other exceptions
     * are logged.
     */
    private ModelElement selectM2Ser(int workspaceSid,String mofId) {
        ModelElement me = null;
        String method = "selectM2Ser(Connection con,int workspaceSid,String mofId)";
        location.entering(method);
        Connection con = getConnection();
        PreparedStatement stmt = getPSSelectSerOM2(con);
        ResultSet set = null;
        try {

            stmt.setInt(1,workspaceSid);
            stmt.setString(2,mofId);
            byte[] b = null;
            set = stmt.executeQuery();
            // When several rows match, the bytes of the last one win.
            while (set.next()) {
                b = set.getBytes(1);
            }
            if (b != null) {
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(b);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    me = (ModelElement)ois.readObject();
                }
                catch (ClassNotFoundException e) {
                    me = null;
                }
                catch (InvalidClassException e) {
                    me = null;
                }
                catch (EOFException e) {
                    me = null;
                }
                catch (Exception e) {
                    writeExceptionToLog(method,e);
                }
            }
        }
        catch (Exception e) {
            writeExceptionToLog(method,e);
        }
        finally {
            conClose(con,method);
            try { set.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
            try { stmt.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
        }
        location.exiting();
        return me;
    }

    /**
     * M1 counterpart of selectM2: prefers the serialized form, falls back to XMI and writes the
     * serialized form back on its own committed connection. Objects with a generator version below
     * "1.1.1" are logged and removed from the result. forUpdate is not read.
     */
    public Collection selectM1(IConnection connection, Collection mofIds, boolean forUpdate) throws BaseException, BaseRuntimeException {
        String method = "selectM1(IConnection connection, Collection mofIds, boolean forUpdate)";
        location.entering(method);
        LinkedList list = new LinkedList();
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace)iterW.next();
            int wsSid = this.getSIDForValue("WORKSPACE",w.getName());
            Iterator iter = mofIds.iterator();
            while (iter.hasNext()) {
                String mofId = (String)iter.next();
                Object o = selectM1Ser(connection,wsSid,mofId);
                if (o != null) {
                    list.add(o);
                    connection.incrementCounter(getComponentNameMeasurement(w),"M1 select, serialized");
                }
                else {
                    connection.incrementCounter(getComponentNameMeasurement(w),"M1 select, XMI");

                    Collection col = this.selectM1XMI(connection,wsSid,mofId);
                    if (col != null) {
                        list.addAll(col);
                        Connection con = getConnection();
                        updateM1Ser(con,wsSid,col);
                        conCommit(con,"selectM1(IConnection connection, Collection mofIds, boolean forUpdate)");
                        conClose(con,"selectM1(IConnection connection, Collection mofIds, boolean forUpdate)");
                    }
                }
            }
            IRepository repository = Repository.getInstance(connection);
            iter = list.iterator();
            while (iter.hasNext()) {
                IMMRObject o = (IMMRObject)iter.next();
                // objects generated before version 1.1.1 are reported and dropped
                if (o.get___GeneratorVersion().compareTo("1.1.1") < 0) {
                    RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText(connection,"1015"),new Object[]{o.get___GeneratorVersion(),"1.1.1",o,this});
                    // Removal goes through the iterator, which keeps the LinkedList iteration
                    // valid.
                    iter.remove();
                    continue;
                }
                o.set___Repository(repository);
                o.set___State(StateEnum.STATE_UNCHANGED);
            }
        }
        location.exiting();
        return list;
    }

    /**
     * Decodes the M1 XMI of the last matching row and returns the decoded collection, or null on
     * no data or an error. The object type name is attached only when decoding yields exactly one
     * object that is an IMMRObject.
     */
    private Collection selectM1XMI(IConnection connection,int workspaceSid,String mofId) {
        Collection col = null;
        String method = "selectM1XMI(IConnection connection, int workspaceSid, String mofId)";
        location.entering(method);
        Connection con = getConnection();
        PreparedStatement stmt = getPSSelectXMLOM1(con);
        ResultSet set = null;
        try {
            String data = null;
            String qn = null;
            stmt.setInt(1,workspaceSid);
            stmt.setString(2,mofId);
            set = stmt.executeQuery();
            while (set.next()) {
                data =set.getString(1);
                int qnsid = set.getInt(2);
                qn = this.getValueBySID("OBJTYPE",qnsid);
            }
            if (data != null && data.length() > 0) col = decodeObjectXML(connection,data,1);
            RefObject o = null;
            if (col != null && col.size() == 1) o = (RefObject)col.iterator().next();
            if (o != null && o instanceof IMMRObject) ((IMMRObject)o).set___QualifiedName(qn);
        }
        catch (Exception e) {
            writeExceptionToLog(method,e);
        }
        finally {
            conClose(con,method);
            try { set.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
            try { stmt.close(); } catch (Exception e) { writeExceptionToLog(method,e); }
        }
        location.exiting();
        return col;
    }

	private Object selectM1Ser(IConnection connection, int workspaceSid,
			String mofId) {
		Object o = null;
		final String method = "selectM1Ser(IConnection connection, int workspaceSid, String mofId)";
		location.entering(method);

		Connection con = getConnection();

		PreparedStatement stmt = getPSSelectSerOM1(con);
		ResultSet set = null;
		try {
			String qn = null;
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, mofId);

			set = stmt.executeQuery();

			byte[] b = null;
			int qnsid = -1;
			// If several rows match, each one overwrites the previous, so the last row returned
			// wins for both the bytes and the type SID.
			while (set.next()) {
				b = set.getBytes(1);
				qnsid = set.getInt(2);
			}
			if (b != null) {
				// The type name is looked up only when bytes were found, and it is applied below
				// only to IMMRObject results.
				qn = getValueBySID("OBJTYPE", qnsid);
				
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(b);
					// The stream is built with the repository server and the caller's connection,
					// so repository-specific classes in the stored bytes can be resolved while
					// deserializing.
					ObjectInputStream ois = new ObjectInputStreamWithClassLoader(bais, repositoryServer, connection);
					o = ois.readObject();
				} catch (ClassNotFoundException e) {
					o = null;
				} catch (InvalidClassException e) {
					o = null;
				} catch (EOFException e) {
					o = null;
				} catch (Exception e) {
					writeExceptionToLog("selectM1Ser(IConnection connection, int workspaceSid, String mofId)",e);
				}

			}
			if ((o != null) && (o instanceof IMMRObject)) {
				((IMMRObject)o).set___QualifiedName(qn);
			}
		} catch (Exception e) {
			writeExceptionToLog("selectM1Ser(IConnection connection, int workspaceSid, String mofId)",e);
		} finally {
			// The connection is closed first, then the result set and statement. Each close has
			// its own try so one failure does not skip the rest.
			conClose(con, "selectM1Ser(IConnection connection, int workspaceSid, String mofId)");
			try {
				set.close();
			} catch (Exception e) {
				writeExceptionToLog("selectM1Ser(IConnection connection, int workspaceSid, String mofId)",e);
			}
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog("selectM1Ser(IConnection connection, int workspaceSid, String mofId)",e);
			}
		}

		location.exiting();
		return o;
	}


	public byte[] loadJavaClass(String className) {
		return loadJavaClass(className, null);
	}

	public byte[] loadJavaClass(String className, Set workspaces) {
		final String method = "loadJavaClass(IConnection connection, String className)";
		location.entering(method);
		
		byte[] data = null;
		
		Set set = workspaces;
		
		// A null workspace set means only the workspace named "[default]" is searched.
		if (set == null) {
			set = new HashSet();
			set.add(new Workspace("[default]"));
		}
		
		Iterator iter = set.iterator();
		
		// Each workspace with a known SID replaces data with its own result, so the value returned
		// comes from the last such workspace the set's iterator yields.
		while ( iter.hasNext() ) {
			Workspace w = (Workspace) iter.next();
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			// A negative SID means the workspace name is not registered, and that workspace is
			// skipped.
			if (wsSid>=0) {
				data = selectClassDataM2(wsSid, className);
			}
		}
		location.exiting();
		return data;
	}
	
	public Set getWorkspaces() {
		return null;
	}
	
	private byte[] selectClassDataM2(int workspaceSid, String className) {
		byte[] classData = null;
		final String method = "selectClassDataM2(int workspaceSid, String className)";
		location.entering(method);
		
		// The class name is lowercased before the SID lookup, so the lookup ignores the case of
		// the name passed in.
		int cnSid = getSIDForValue("JAVACLNAME", className.toLowerCase());
		
		
		Connection con = getConnection();
		
		PreparedStatement stmt = getPSSelectCM2(con);
		ResultSet set = null;
		
		try {
			stmt.setInt(1, workspaceSid);
			stmt.setInt(2, cnSid);
			
			set = stmt.executeQuery();
			
			byte[] b = null;
			
			while (set.next()) {
				b = set.getBytes(1);
			}
			if (b != null) {
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(b);
					classData = getBytesOfInputStream(bais);
				} catch (Exception e) {
					writeExceptionToLog("selectClassDataM2(int workspaceSid, String className)",e);
				}
			}
		} catch (Exception e) {
			writeExceptionToLog("selectClassDataM2(int workspaceSid, String className)",e);
		} finally {
			conClose(con, "selectClassDataM2(int workspaceSid, String className)");
			try {
				set.close();
			} catch (Exception e) {
				writeExceptionToLog("selectClassDataM2(int workspaceSid, String className)",e);
			}
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog("selectClassDataM2(int workspaceSid, String className)",e);
			}
		}
		
		location.exiting();
		return classData;
	}

	/**
	 * Resolves a qualified name to a model element on the M2 layer. If no
	 * serialized form is stored, the XMI data is decoded and its serialized
	 * form is stored.
	 * @see com.sap.ip.mmr.IRepositoryDB
	 */
	public ModelElement resolveQualifiedNameM2(IConnection connection, List qualifiedName) throws BaseException,
	BaseRuntimeException{
		ModelElement me = null;
		// A null name returns null before entering is traced, so no exiting trace is needed.
		if (qualifiedName == null) {
			return me;
		}
		final String method = "resolveQualifiedNameM2(IConnection connection, List qualifiedName)";
		location.entering(method);

		String qn = Utilities.getUtilities().encodeQualifiedName(qualifiedName);
		
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
		
		// The search stops at the first workspace that yields an element, so the order of the
		// configured M2 workspaces sets the priority.
		while (iterW.hasNext() && me == null) {
			
			Workspace w = (Workspace) iterW.next();
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			
			
			// The serialized form is tried first because it avoids XMI decoding. The XMI path
			// below is only the fallback.
			me = selectM2SerQn(wsSid, qn);
			// Try again
			if (me == null) {
				
					String data = selectM2XMIQn(wsSid, qn);
					// The value 2 requests decoding on the M2 layer, matching setMofLayer(2)
					// below.
					Collection col = decodeObjectXML(connection, data, 2);
					if (col != null) {
						if (col.size()>0) {
							// The first decoded element is the result, but the whole collection is
							// written back, so later lookups find the serialized form.
							me = (ModelElement) col.iterator().next();
							// The write-back uses its own connection, which is committed and
							// closed right away, separate from the query connections.
							Connection con = getConnection();
							updateM2Ser(con, wsSid, col);
							conCommit(con, "resolveQualifiedNameM2(IConnection connection, List qualifiedName)");
							conClose(con, "resolveQualifiedNameM2(IConnection connection, List qualifiedName)");
						}
					}
				
			}
			
			// This check is false for null, so a workspace that found nothing is skipped here.
			if (me instanceof IModelElement) {
				IModelElement ime = (IModelElement) me;
				IRepository repository = Repository.getInstance(connection);
				ime.setRepository(repository);
				ime.setMofLayer(2);
				// Just loaded from the store, so the element starts out unchanged.
				ime.setState(StateEnum.STATE_UNCHANGED);
			}
		
		}
		location.exiting();
		return me;
	}
	
	
	private String selectM2XMIQn(int workspaceSid, String qualifiedName) {
		String data = null;
		
		if (qualifiedName == null) {
			return data;
		}
		
		final String method = "selectM2XMIQn(int workspaceSid,String qualifiedName)";
		location.entering(method);
				
		Connection con = getConnection();

		PreparedStatement stmt = getPSSelectXMLOM2Qn(con);
		ResultSet set = null;
		try {
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, qualifiedName);

			set = stmt.executeQuery();

			while (set.next()) {
				data = set.getString(1);
			}
		} catch (Exception e) {
			writeExceptionToLog(method,e);
		} finally {
			conClose(con, method);
			try {
				set.close();
			} catch (Exception e) {
				writeExceptionToLog(method,e);
			}
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog(method,e);
			}
		}
		// Model.Package, Model.Class and Model.Exception are also tried under their Mof-prefixed
		// names. The recursion ends because those names have no alias of their own.
		if (data == null) {
			if (qualifiedName.compareTo("Model.Package")==0) {
				data = selectM2XMIQn(workspaceSid, "Model.MofPackage");
			}
			if (qualifiedName.compareTo("Model.Class")==0) {
				data = selectM2XMIQn(workspaceSid, "Model.MofClass");
			}
			if (qualifiedName.compareTo("Model.Exception")==0) {
				data = selectM2XMIQn(workspaceSid, "Model.MofException");
			}
		}
		
		location.exiting();
		return data;
	}
	
	
	
	private ModelElement selectM2SerQn(int workspaceSid, String qualifiedName) {
		ModelElement me = null;
		
		if (qualifiedName == null) {
			return me;
		}
		
		final String method = "selectM2SerQn(int workspaceSid,String qualifiedName)";
		location.entering(method);
		
		Connection con = getConnection();
		
		PreparedStatement stmt = getPSSelectSerOM2Qn(con);
		ResultSet set = null;
		try {
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, qualifiedName);

			set = stmt.executeQuery();

			byte[] b = null;
			
			while (set.next()) {
				b = set.getBytes(1);
			}
			if (b != null) {
				
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(b);
					// Unlike the M1 read, this uses a plain ObjectInputStream with no
					// repository-specific class resolution.
					ObjectInputStream ois = new ObjectInputStream(bais);
					me = (ModelElement) ois.readObject();
				} catch (ClassNotFoundException e) {
					me = null;
				} catch (InvalidClassException e) {
					me = null;
				} catch (EOFException e) {
					me = null;
				} catch (Exception e) {
					writeExceptionToLog(method,e);
				}

			}
		} catch (Exception e) {
			writeExceptionToLog(method,e);
		} finally {
			conClose(con, method);
			try {
				set.close();
			} catch (Exception e) {
				writeExceptionToLog(method,e);
			}
			try {
				stmt.close();
			} catch (Exception e) {
				writeExceptionToLog(method,e);
			}
		}
		
		// Same alias fallback as for the XMI lookup, applied to the serialized form.
		if (me == null) {
			if (qualifiedName.compareTo("Model.Package")==0) {
				me = selectM2SerQn(workspaceSid, "Model.MofPackage");
			}
			if (qualifiedName.compareTo("Model.Class")==0) {
				me = selectM2SerQn(workspaceSid, "Model.MofClass");
			}
			if (qualifiedName.compareTo("Model.Exception")==0) {
				me = selectM2SerQn(workspaceSid, "Model.MofException");
			}
		}
		
		location.exiting();
		return me;
	}
	

	public Collection selectM2AllOfClass(IConnection connection, List qualifiedName) throws BaseException, BaseRuntimeException {
		final String method = "selectM2AllOfClass(IConnection connection, List qualifiedName)";
		location.entering(method);

		Collection col = new LinkedList();
		
		String qn = Utilities.getUtilities().encodeQualifiedName(qualifiedName);
		
		// The type SID is resolved once and reused for every workspace.
		int type = getSIDForValue("OBJTYPE", qn);
		
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
		
		while (iterW.hasNext() ) {
				
			Workspace w = (Workspace) iterW.next();
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
		
			Collection mofIds = selectM2AllOfClass(wsSid, type);
			if ( mofIds != null) {
			
			// The false flag is passed through to selectM2 unchanged for every workspace.
			Collection c = selectM2(connection, mofIds, false);
			
			if (c != null) {
				col.addAll(c);
			}
			}
		}
		// For the three aliased names, elements stored under the Mof-prefixed name are appended
		// after the direct matches.
		if (qn.compareTo("Model.Package")==0) {
			col.addAll(selectM2AllOfClass(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofPackage")));	
		}
		if (qn.compareTo("Model.Class")==0) {
			col.addAll(selectM2AllOfClass(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofClass")));	
		}
		if (qn.compareTo("Model.Exception")==0) {
			col.addAll(selectM2AllOfClass(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofException")));	
		}
		location.exiting();
		return col;
}
	
public Collection selectM2AllOfClass(int workspaceSid, int type) throws BaseException, BaseRuntimeException {
	Collection col = new LinkedList();

	final String method = "selectM2AllOfClass(int workspaceSid,int type)";
	location.entering(method);
		
			// Only the table name is concatenated into the SQL. Workspace and type are bound as
			// parameters.
			String sql = "SELECT MOFID FROM " + tableOM2.getName()+" WHERE "
			+ "WORKSPACE" + " = ?"+" AND " + "OBJTYPE" + " = ?";
			
				
			PreparedStatement stmt = null;
			ResultSet set = null;
			
			Connection con = getConnection();
			try {
				stmt = con.prepareStatement(sql);
				stmt.setInt(1, workspaceSid);
				stmt.setInt(2, type);
				
				set = stmt.executeQuery();
				
				if (set != null) {
					while (set.next()) {
						String mofId = set.getString(1);
						// Null MOF ids are dropped, so callers get only non-null ids.
						if (mofId != null) {
							col.add(mofId);
						}
					}
				}
			} catch (Exception e) {
				writeExceptionToLog(method, e);
			} finally {
				conClose(con, "selectM2AllOfClass(int workspaceSid,int type)");
				try {
					set.close();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				}
				try {
					stmt.close();
				} catch (Exception e) {
					writeExceptionToLog(method, e);
				}
			}

		location.exiting();
		return col;
}

public Collection selectM1AllOfClass(IConnection connection, List qualifiedName) throws BaseException, BaseRuntimeException {
	final String method = "selectM1AllOfClass(IConnection connection, List qualifiedName)";
	location.entering(method);
		
		// The type SID is resolved once from the encoded qualified name and used for all M1
		// workspaces.
		int type = getSIDForValue("OBJTYPE", Utilities.getUtilities().encodeQualifiedName(qualifiedName));
		
		Collection col = new LinkedList();
		
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
		
		while (iterW.hasNext()) {
			Workspace w = (Workspace) iterW.next();
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			Collection mofIds = selectM1AllOfClass(wsSid, type);
			if (mofIds != null) {
			// Unlike the M2 path, workspaces with no matching ids are skipped before selectM1 is
			// called.
			if (mofIds.size()>0) {
				Collection c = selectM1(connection, mofIds, false);
				if (c != null) {
					col.addAll(c);
				}
			}
			}
		}
		location.exiting();
		return col;
	}

  /**
   * Returns the MOFIDs of M1 objects of one type in one workspace. Database errors are logged, not
   * thrown, so a failed query yields an empty or partial collection rather than an exception.
   */
  public Collection selectM1AllOfClass(int workspaceSid, int type) throws BaseException, BaseRuntimeException {
    Collection col = new LinkedList();
    location.entering("selectM1AllOfClass(int workspaceSid,int type)");  
    StringBuffer sb = new StringBuffer();
    String sql =  sb.append("SELECT MOFID FROM ").append(tableOM1.getName()).
                     append(" WHERE ").append("WORKSPACE").append(" = ? AND ").
                     append("OBJTYPE").append(" = ?").toString();
    PreparedStatement stmt = null;
    ResultSet set = null;
    // This path opens its own connection and closes it in the finally block, unlike the
    // association writes, which use the caller's IConnection inside its transaction.
    Connection con = getConnection();
    try {
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, workspaceSid);
      stmt.setInt(2, type);
      set = stmt.executeQuery(); 
      if (set != null) {
        String mofId;
        while (set.next()) {
          mofId = set.getString(1);
          // Rows with a null MOFID are dropped, so the result holds only non-null ids.
          if (mofId != null) {
            col.add(mofId);
          }
        }
      }
    } catch (Exception e) {
      writeExceptionToLog("selectM1AllOfClass(int workspaceSid,int type)",e);
    } finally {
      // Each close is wrapped in its own try, so a failure closing one resource does not stop the
      // others from being closed.
      conClose(con,"selectM1AllOfClass(int workspaceSid,int type)");
      try {
        set.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM1AllOfClass(int workspaceSid,int type)",e);
      }
      try {
        stmt.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM1AllOfClass(int workspaceSid,int type)",e);
      }
    }
    location.exiting();
    return col; 
  } 
  
  /**
   * Builds one instance info per M1 object of the given qualified name; objects that are not
   * IMMRObject get an empty last-changed value.
   */
  public ListInstanceInfo selectM1InstanceInfos(IConnection connection, List qualifiedName, String pattern) throws BaseException, BaseRuntimeException {
    Iterator i;
    Collection col = selectM1AllOfClass(connection,qualifiedName);
    ListInstanceInfo lli = new ListInstanceInfo();
    if (col != null) {
      // The encoded type is the same for every entry, so it is computed once outside the loop.
      String type = Utilities.getUtilities().encodeQualifiedName(qualifiedName);
      for (i=col.iterator();i.hasNext();) {
        RefBaseObject rbo = (RefBaseObject)i.next();
        String lastChangedAt = "";
        if (rbo instanceof IMMRObject) {
          lastChangedAt = ((IMMRObject)rbo).get___LastChangedAt();
        }
        ListInstanceInfo.InstanceInfo ii = new ListInstanceInfo.InstanceInfo(rbo.refMofId(),type,null,lastChangedAt,rbo);
        lli.add(ii);
      }
    }
    return lli;
  }

  /**
   * Always returns null.
   */
  public String getQualifiedNameM1(IConnection connection, RefBaseObject rbo) throws BaseException, BaseRuntimeException {
    return null;
  }

  /**
   * Always returns null.
   */
  public Collection selectM1AllClasses(IConnection connection) throws BaseException, BaseRuntimeException {
    return null;
  }
  
  /**
   * Collects all M2 objects over every M2 workspace of the connection spec, in workspace order; an
   * empty workspace adds nothing.
   */
  public List selectM2All(IConnection connection) throws BaseException, BaseRuntimeException {
    
    location.entering("selectM2All(IConnection connection)");
    
    List list = new LinkedList();
    int wsSid;
    Collection mofIds,c;
    Iterator iterW;
    Workspace w;
    iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
    while (iterW.hasNext()) {
      w = (Workspace)iterW.next();
      // The workspace name is mapped to its numeric SID, which is the key stored in the table's
      // WORKSPACE column.
      wsSid = getSIDForValue("WORKSPACE",w.getName());
      mofIds = selectM2All(wsSid);
      if (mofIds != null) {
        c = selectM2(connection,mofIds, false);
        if (c != null) {
          list.addAll(c);
        }
      }
    }
    location.exiting();
    return list; 
  } 

  /**
   * Returns the MOFIDs of all M2 objects in one workspace; query errors are logged and leave an
   * empty or partial list.
   */
  private List selectM2All(int workspaceSid) throws BaseException, BaseRuntimeException {
    
    List list = new LinkedList();
    
    location.entering("selectM2All(int workspaceSid)");
    StringBuffer sb = new StringBuffer();
    String sql =  sb.append("SELECT MOFID FROM ").append(tableOM2.getName()).
                     append(" WHERE ").append("WORKSPACE").append(" = ?").toString();
    PreparedStatement stmt = null;
    ResultSet set = null;
    Connection con = getConnection();
    try {
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, workspaceSid);
      set = stmt.executeQuery(); 
      if (set != null) {
        String mofId;
        while (set.next()) {
          mofId = set.getString(1);
          if (mofId != null) {
            list.add(mofId);
          }
        }
      }
    } catch (Exception e) {
      writeExceptionToLog("selectM2All(int workspaceSid)",e);
    } finally {
      conClose(con,"selectM2All(int workspaceSid)");
      try {
        set.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM2All(int workspaceSid)",e);
      }
      try {
        stmt.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM2All(int workspaceSid)",e);
      }
    }
    location.exiting();
    return list; 
  } 
  
  /**
   * Collects all M1 objects over every M1 workspace of the connection spec, in workspace order.
   */
  public List selectM1All(IConnection connection) throws BaseException, BaseRuntimeException {
    
    location.entering("selectM1All(IConnection connection)");
    
    List list = new LinkedList();
    int wsSid;
    Collection mofIds,c;
    Iterator iterW;
    Workspace w;
    iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
    while (iterW.hasNext()) {
      w = (Workspace)iterW.next();
      wsSid = getSIDForValue("WORKSPACE",w.getName());
      mofIds = selectM1All(wsSid);
      if (mofIds != null) {
        c = selectM1(connection,mofIds,false);
        if (c != null) {
          list.addAll(c);
        }
      }
    }
    location.exiting();
    return list; 
  } 

  /**
   * Returns the MOFIDs of all M1 objects in one workspace; query errors are logged and leave an
   * empty or partial list.
   */
  private List selectM1All(int workspaceSid) throws BaseException, BaseRuntimeException {
    
    List list = new LinkedList();
    
    location.entering("selectM1All(int workspaceSid)");
    StringBuffer sb = new StringBuffer();
    String sql =  sb.append("SELECT MOFID FROM ").append(tableOM1.getName()).
                     append(" WHERE ").append("WORKSPACE").append(" = ?").toString();
    PreparedStatement stmt = null;
    ResultSet set = null;
    Connection con = getConnection();
    try {
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, workspaceSid);
      set = stmt.executeQuery(); 
      if (set != null) {
        String mofId;
        while (set.next()) {
          mofId = set.getString(1);
          if (mofId != null) {
            list.add(mofId);
          }
        }
      }
    } catch (Exception e) {
      writeExceptionToLog("selectM1All(int workspaceSid)",e);
    } finally {
      conClose(con,"selectM1All(int workspaceSid)");
      try {
        set.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM1All(int workspaceSid)",e);
      }
      try {
        stmt.close();
      } catch (Exception e) {
        writeExceptionToLog("selectM1All(int workspaceSid)",e);
      }
    }
    location.exiting();
    return list; 
  } 
  
  /**
   * Always logs an error and returns null.
   */
  public IMMRObject selectM1ByName(IConnection connection, String type, List args, List instantiators, boolean forUpdate) throws BaseException, BaseRuntimeException {

    location.entering("selectM1ByName(IConnection connection,String type,List args,List instantiators,boolean forUpdate)");
    
    // NOT YET IMPLEMENTED
    RepositoryServer.getCategory().errorT(location,"selectM1ByName(IConnection connection,String type,List args,List instantiators,boolean forUpdate)",MMRResourceAccessor.getInstance().getMessageText("0000"));  

    location.exiting();
    return null;
  }

  public boolean insertM2Assoc(IConnection connection, Map aoos) throws BaseException, BaseRuntimeException {

    location.entering("insertM2Assoc(IConnection connection, Map aoos)");
   
    // Writes are refused and false is returned unless a transaction is active on the connection.
    if (!assertTransactionActive("insertM2Assoc(IConnection connection, Map aoos)",connection)) {
      return false;
    } 
    
    boolean ok = true;
    Workspace w;
    Iterator iterW,iter;
    AssociationsOfObject aoo;
    String dataXML;
    byte[] dataSer;
    iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
    while (iterW.hasNext()) {
      w = (Workspace)iterW.next();
      if (!w.isReadOnly()) {
        // Every association set is written into each writable workspace, so n writable workspaces
        // and m objects give up to n times m row writes.
        for (iter=aoos.values().iterator();iter.hasNext();) {
          aoo = (AssociationsOfObject)iter.next();
          // The M2 root package is skipped, so its associations are never written by this method.
          if (aoo.getMofId().compareTo("MOF_PACKAGE_M2_ROOT") != 0) { 
            dataXML = aoo.encodeAssocXML(connection);
            dataSer = aoo.encodeAssocSer(connection);
            // A failed write is logged and turns the result false, but the loop goes on, so the
            // other objects and workspaces are still written.
            if (!insertM2Assoc(connection,w,aoo.getMofId(),dataXML,dataSer)) {
              RepositoryServer.getCategory().errorT(location,"insertM2Assoc(IConnection connection, Map aoos)",MMRResourceAccessor.getInstance().getMessageText("3112"),new Object[]{aoo});  
              ok = false;
            }
          }
        }
      }
    }
    
    location.exiting();
    
    return ok;
  }

  /**
   * Writes one object's association data into one workspace: an update is tried first and an
   * insert only if it did not change exactly one row. Returns whether either succeeded.
   */
  private boolean insertM2Assoc(IConnection connection, Workspace workspace, String mofId, String dataXML, byte dataSer[]) throws BaseException, BaseRuntimeException {
    
    location.entering("insertM2Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])");
    
    boolean ok = false;
    
    Connection con = getConnection(connection);
    
    int workspaceSid = getSIDForValue("WORKSPACE",workspace.getName());
    PreparedStatement stmt = getPSUpdateAM2(con);
    
    try {
      
      stmt.setString(1, dataXML);
      stmt.setBytes(2, dataSer);
      stmt.setInt(3, workspaceSid);
      stmt.setString(4, mofId);
      
      // Only exactly one affected row counts as success; zero rows, or more than one, falls
      // through to the insert below.
      int n = stmt.executeUpdate();
      if (n == 1) {
        // The counter is named per workspace component, which keeps updates and inserts counted
        // apart.
        connection.incrementCounter(getComponentNameMeasurement(workspace),"M2 update, associations");
        ok = true;
      }
      
    } catch (Exception e) {
      // An update failure is not logged here because the insert below is tried next and logs its
      // own failure.
      ok = false;
    } finally {
      try {
        stmt.close();
      } catch (Exception e) {
        writeExceptionToLog("insertM2Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
      }
    }

    // no existing row was updated: insert a new one
    if (!ok) {
      // Reached when the update matched no row or threw; the insert binds workspace SID first and
      // MOFID second, the reverse of the update's key order, so the two statements cannot share
      // one binding sequence.
      stmt = getPSInsertAM2(con);
      
      try {
        
        stmt.setInt(1, workspaceSid);
        stmt.setString(2, mofId);
        stmt.setString(3, dataXML);
        stmt.setBytes(4, dataSer);

        stmt.executeUpdate();
        
        ok = true;
        connection.incrementCounter(getComponentNameMeasurement(workspace),"M2 insert, associations");
        
      } catch (Exception e) {
        writeExceptionToLog("insertM2Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
        ok = false;
      } finally {
        try {
          stmt.close();
        } catch (Exception e) {
          writeExceptionToLog("insertM2Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
        }
      }
    }

    location.exiting();
    
    return ok;
  }
  
  public boolean insertM1Assoc(IConnection connection, Map aoos) throws BaseException, BaseRuntimeException {

    location.entering("insertM1Assoc(IConnection connection, Map aoos)");
   
    // Writes are refused and false is returned unless a transaction is active on the connection.
    if (!assertTransactionActive("insertM1Assoc(IConnection connection, Map aoos)",connection)) {
      return false;
    } 
    
    boolean ok = true;
    Workspace w;
    Iterator iterW,iter;
    AssociationsOfObject aoo;
    String dataXML;
    byte[] dataSer;
    iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
    while (iterW.hasNext()) {
      w = (Workspace)iterW.next();
      if (!w.isReadOnly()) {
        for (iter=aoos.values().iterator();iter.hasNext();) {
          aoo = (AssociationsOfObject)iter.next();
          // The M1 root package is skipped, so its associations are never written by this method.
          if (aoo.getMofId().compareTo("MOF_PACKAGE_M1_ROOT") != 0) { 
            dataXML = aoo.encodeAssocXML(connection);
            dataSer = aoo.encodeAssocSer(connection);
            if (!insertM1Assoc(connection,w,aoo.getMofId(),dataXML,dataSer)) {
              RepositoryServer.getCategory().errorT(location,"insertM1Assoc(IConnection connection, Map aoos)",MMRResourceAccessor.getInstance().getMessageText("3112"),new Object[]{aoo});  
              ok = false;
            }
          }
        }
      }
    }
    
    location.exiting();
    
    return ok;
  }

  /**
   * Writes one object's association data into one workspace, update first, then insert; returns
   * whether either succeeded.
   */
  private boolean insertM1Assoc(IConnection connection, Workspace workspace, String mofId, String dataXML, byte dataSer[]) throws BaseException, BaseRuntimeException {
    
    boolean ok = false;
    
    location.entering("insertM1Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])");
    
    Connection con = getConnection(connection);
    
    int workspaceSid = getSIDForValue("WORKSPACE",workspace.getName());
    
    PreparedStatement stmt = getPSUpdateAM1(con);
    
    try {
      
      stmt.setString(1, dataXML);
      stmt.setBytes(2, dataSer);
      stmt.setInt(3, workspaceSid);
      stmt.setString(4, mofId);
      
      int n = stmt.executeUpdate();
      if (n == 1) {
        ok = true;
        connection.incrementCounter(getComponentNameMeasurement(workspace),"M1 update, associations");
      } else {
        ok = false;
      }
      
    } catch (Exception e) {
      writeExceptionToLog("insertM1Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
      ok = false;
    } finally {
      try {
        stmt.close();
      } catch (Exception e) {
        writeExceptionToLog("insertM1Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
      }
    }

    // no existing row was updated: insert a new one
    if (!ok) { 
      // Reached when the update matched no row or threw; as in the M2 variant, the insert binds
      // workspace SID and MOFID before the data columns.
      stmt = getPSInsertAM1(con);
      
      try {
        
        stmt.setInt(1, workspaceSid);
        stmt.setString(2, mofId);
        stmt.setString(3, dataXML);
        stmt.setBytes(4, dataSer);
        
        stmt.executeUpdate();
        
        ok = true;
        connection.incrementCounter(getComponentNameMeasurement(workspace),"M1 insert, associations");
        
      } catch (Exception e) {
        writeExceptionToLog("insertM1Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
        ok = false;
      } finally {
        try {
          stmt.close();
        } catch (Exception e) {
          writeExceptionToLog("insertM1Assoc(Connection con,int workspaceSid,String mofId,String dataXML,byte dataSer[])",e);
        }
      }
    }
    
    location.exiting();
    
    return ok;
  }

  public boolean deleteM2Assoc(IConnection connection, Collection mofIds) throws BaseException, BaseRuntimeException {

    location.entering("deleteM2Assoc(IConnection connection, Collection mofIds)");
   
    // Deletion is refused and false is returned unless a transaction is active on the connection.
    if (!assertTransactionActive("deleteM2Assoc(IConnection connection, Collection mofIds)",connection)) {
      return false;
    } 
    
    boolean ok = true;
    Workspace w;
    Iterator iterW;
    Collection colFailed;
    iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
    while (iterW.hasNext()) {
      w = (Workspace)iterW.next();
      // Read-only workspaces are left untouched; if all are read-only the result stays true.
      if (!w.isReadOnly()) {
        colFailed = deleteM2Assoc(connection,w,mofIds);
        // A null or empty failure collection means every MOFID was removed from this workspace; ok
        // is set on each pass, so the last writable workspace decides the result.
        if (colFailed == null || colFailed.size() <= 0) {
          ok = true;
        } else {
          ok = false;
        }
      }
    }
    
    location.exiting();
    
    return ok;
  }

    /**
     * Deletes the M2 association rows of every given mofId in one workspace, reusing a single
     * prepared statement. An exception on one mofId does not stop the loop, and that row's counter
     * is not incremented. Returns colFailed.
     */
    private Collection deleteM2Assoc(IConnection connection, Workspace workspace, Collection mofIds) {
        String method = "deleteM2Assoc(Connection con, int workspaceSid, Collection mofIds)";
        location.entering("deleteM2Assoc(Connection con, int workspaceSid, Collection mofIds)");
        Collection colFailed = null;
        Connection con = getConnection(connection);
        // The workspace SID is looked up once and bound into every execution below.
        int workspaceSid = getSIDForValue("WORKSPACE", workspace.getName());
        PreparedStatement stmt = getPSDeleteAM2(con);
        Iterator iter = mofIds.iterator();
        while (iter.hasNext()) {
            String mofId = (String) iter.next();
            try {
                // Both parameters are bound again on each pass because the same statement runs
                // once per mofId.
                stmt.setInt(1, workspaceSid);
                stmt.setString(2, mofId);
                stmt.executeUpdate();
                connection.incrementCounter(getComponentNameMeasurement(workspace), "M2 delete, association");
            } catch (Exception e) {
                colFailed = null;
            }
        }
        try {
            // The statement is closed only after the whole batch. A close failure is logged and
            // not passed on.
            stmt.close();
        } catch (Exception e) {
            writeExceptionToLog("deleteM2Assoc(Connection con, int workspaceSid, Collection mofIds)", e);
        }
        location.exiting();
        return colFailed;
    }

    /**
     * Deletes M1 associations in every writable M1 workspace of the connection spec. Read-only
     * workspaces are skipped and do not change the flag. Returns false without touching anything
     * when no transaction is active.
     */
    public boolean deleteM1Assoc(IConnection connection, Collection mofIds) throws BaseException, BaseRuntimeException {
        String method = "deleteM1Assoc(IConnection connection, Collection mofIds)";
        location.entering("deleteM1Assoc(IConnection connection, Collection mofIds)");
        if (!assertTransactionActive("deleteM1Assoc(IConnection connection, Collection mofIds)", connection)) {
            return false;
        }
        boolean flag = true;
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
        while (iterW.hasNext()) {
            Workspace w = (Workspace) iterW.next();
            if (!w.isReadOnly()) {
                // The flag is reassigned for every writable workspace, so only the last writable
                // one decides the result. For example, a failure in the first of two writable
                // workspaces is overwritten by success in the second.
                Collection colFailed = deleteM1Assoc(connection, w, mofIds);
                if (colFailed != null && colFailed.size() > 0) {
                    flag = false;
                    continue;
                }
                flag = true;
            }
        }
        location.exiting();
        return flag;
    }

    /**
     * Same as deleteM2Assoc but for M1, using the AM1 delete statement and counting under the
     * plain workspace name.
     */
    private Collection deleteM1Assoc(IConnection connection, Workspace workspace, Collection mofIds) {
        String method = "deleteM1Assoc(Connection con, int workspaceSid, Collection mofIds)";
        location.entering("deleteM1Assoc(Connection con, int workspaceSid, Collection mofIds)");
        Collection colFailed = null;
        Connection con = getConnection(connection);
        int workspaceSid = getSIDForValue("WORKSPACE", workspace.getName());
        PreparedStatement stmt = getPSDeleteAM1(con);
        Iterator iter = mofIds.iterator();
        while (iter.hasNext()) {
            String mofId = (String) iter.next();
            try {
                stmt.setInt(1, workspaceSid);
                stmt.setString(2, mofId);
                stmt.executeUpdate();
                connection.incrementCounter(workspace.getName(), "M1 delete, association");
            } catch (Exception e) {
                colFailed = null;
            }
        }
        try {
            stmt.close();
        } catch (Exception e) {
            writeExceptionToLog("deleteM1Assoc(Connection con, int workspaceSid, Collection mofIds)", e);
        }
        location.exiting();
        return colFailed;
    }

    /**
     * Returns the associations of mofId from the first M2 workspace that holds them, in
     * connection-spec order. associationId is not used in the lookup.
     */
    public AssociationsOfObject selectM2Assoc(IConnection connection, String associationId, String mofId) throws BaseException, BaseRuntimeException {
        String method = "selectM2Assoc(IConnection connection, String associationId, String mofId)";
        location.entering("selectM2Assoc(IConnection connection, String associationId, String mofId)");
        AssociationsOfObject aoo = null;
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
        // Stops at the first hit, so an earlier workspace shadows later ones.
        while (iterW.hasNext() && aoo == null) {
            Workspace w = (Workspace) iterW.next();
            int wsSid = getSIDForValue("WORKSPACE", w.getName());
            // The serialized form is tried first. A null here, including one from an
            // undeserializable blob, leads to the XML path.
            aoo = selectM2AssocSer(wsSid, mofId);
            if (aoo != null) {
                connection.incrementCounter(getComponentNameMeasurement(w), "M2 select, associations, serialized");
            } else {
                // fall back to the XML form and store it again in serialized form
                connection.incrementCounter(getComponentNameMeasurement(w), "M2 select, associations, XML");
                String data = selectM2AssocXML(wsSid, mofId);
                if (data != null && data.length() > 0) {
                    // getBytes() uses the platform default charset to turn the XML string back
                    // into bytes.
                    aoo = AssociationsOfObject.decodeAssocXML(connection, data.getBytes());
                    if (aoo != null) {
                        Map aoos = new HashMap<>(1);
                        aoos.put(aoo.getMofId(), aoo);
                        // Writes the decoded object back so later reads can take the serialized
                        // path.
                        insertM2Assoc(connection, aoos);
                    }
                }
            }
        }
        location.exiting();
        return aoo;
    }

    /**
     * Returns the XML column of the matching row, or null when there is none or the query fails.
     * If several rows match, the last one wins.
     */
    private String selectM2AssocXML(int workspaceSid, String mofId) {
        String data = null;
        String method = "selectM2AssocXML(int workspaceSid, String mofId)";
        location.entering("selectM2AssocXML(int workspaceSid, String mofId)");
        // Uses its own connection, not the caller's IConnection, and releases it in the finally
        // block.
        Connection con = getConnection();
        PreparedStatement stmt = null;
        stmt = getPSSelectXMLAM2(con);
        ResultSet set = null;
        try {
            stmt.setInt(1, workspaceSid);
            stmt.setString(2, mofId);
            set = stmt.executeQuery();
            while (set.next()) {
                data = set.getString(1);
            }
        } catch (Exception e) {
            writeExceptionToLog("selectM2AssocXML(int workspaceSid, String mofId)", e);
        } finally {
            conClose(con, "selectM2AssocXML(int workspaceSid, String mofId)");
            try {
                set.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM2AssocXML(int workspaceSid, String mofId)", e);
            }
            try {
                stmt.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM2AssocXML(int workspaceSid, String mofId)", e);
            }
        }
        location.exiting();
        return data;
    }

    /**
     * Reads the serialized blob for mofId and deserializes it with Java serialization. Returns
     * null when no row matches or the blob cannot be read.
     */
    private AssociationsOfObject selectM2AssocSer(int workspaceSid, String mofId) {
        AssociationsOfObject aoo = null;
        String method = "selectM2AssocSer(int workspaceSid, String mofId)";
        location.entering("selectM2AssocSer(int workspaceSid, String mofId)");
        Connection con = getConnection();
        PreparedStatement stmt = getPSSelectSerAM2(con);
        ResultSet set = null;
        try {
            stmt.setInt(1, workspaceSid);
            stmt.setString(2, mofId);
            set = stmt.executeQuery();
            byte[] b = null;
            // If several rows match, the bytes of the last one are kept.
            while (set.next()) {
                b = set.getBytes(1);
            }
            if (b != null) {
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(b);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    aoo = (AssociationsOfObject) ois.readObject();
                } catch (InvalidClassException e0) {
                    aoo = null;
                } catch (EOFException e) {
                    aoo = null;
                } catch (Exception e) {
                    writeExceptionToLog("selectM2AssocSer(int workspaceSid, String mofId)", e);
                }
            }
        } catch (Exception e) {
            writeExceptionToLog("selectM2AssocSer(int workspaceSid, String mofId)", e);
        } finally {
            conClose(con, "selectM2AssocSer(int workspaceSid, String mofId)");
            try {
                set.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM2AssocSer(int workspaceSid, String mofId)", e);
            }
            try {
                stmt.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM2AssocSer(int workspaceSid, String mofId)", e);
            }
        }
        location.exiting();
        return aoo;
    }

    /**
     * The M1 counterpart of selectM2Assoc, with the same workspace order, first-hit rule and
     * write-back after an XML fallback.
     */
    public AssociationsOfObject selectM1Assoc(IConnection connection, String associationId, String mofId) throws BaseException, BaseRuntimeException {
        String method = "selectM1Assoc(IConnection connection, String associationId, String mofId)";
        location.entering("selectM1Assoc(IConnection connection, String associationId, String mofId)");
        AssociationsOfObject aoo = null;
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
        while (iterW.hasNext() && aoo == null) {
            Workspace w = (Workspace) iterW.next();
            int wsSid = getSIDForValue("WORKSPACE", w.getName());
            aoo = selectM1AssocSer(wsSid, mofId);
            if (aoo != null) {
                connection.incrementCounter(getComponentNameMeasurement(w), "M1 select, associations, serialized");
            } else {
                // fall back to the XML form and store it again in serialized form
                connection.incrementCounter(getComponentNameMeasurement(w), "M1 select, associations, XML");
                String data = selectM1AssocXML(wsSid, mofId);
                if (data != null && data.length() > 0) {
                    aoo = AssociationsOfObject.decodeAssocXML(connection, data.getBytes());
                    if (aoo != null) {
                        Map aoos = new HashMap<>(1);
                        aoos.put(aoo.getMofId(), aoo);
                        insertM1Assoc(connection, aoos);
                    }
                }
            }
        }
        location.exiting();
        return aoo;
    }

    /**
     * The M1 counterpart of selectM2AssocXML. The last matching row wins, and it returns null on
     * no match or error.
     */
    private String selectM1AssocXML(int workspaceSid, String mofId) {
        String data = null;
        String method = "selectM1AssocXML(int workspaceSid, String mofId)";
        location.entering("selectM1AssocXML(int workspaceSid, String mofId)");
        Connection con = getConnection();
        PreparedStatement stmt = null;
        stmt = getPSSelectXMLAM1(con);
        ResultSet set = null;
        try {
            stmt.setInt(1, workspaceSid);
            stmt.setString(2, mofId);
            set = stmt.executeQuery();
            while (set.next()) {
                data = set.getString(1);
            }
        } catch (Exception e) {
            writeExceptionToLog("selectM1AssocXML(int workspaceSid, String mofId)", e);
        } finally {
            conClose(con, "selectM1AssocXML(int workspaceSid, String mofId)");
            try {
                set.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM1AssocXML(int workspaceSid, String mofId)", e);
            }
            try {
                stmt.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM1AssocXML(int workspaceSid, String mofId)", e);
            }
        }
        location.exiting();
        return data;
    }

    /**
     * The M1 counterpart of selectM2AssocSer. A version mismatch or truncated blob gives null
     * silently, and other errors are logged.
     */
    private AssociationsOfObject selectM1AssocSer(int workspaceSid, String mofId) {
        AssociationsOfObject aoo = null;
        String method = "selectM1AssocSer(int workspaceSid, String mofId)";
        location.entering("selectM1AssocSer(int workspaceSid, String mofId)");
        Connection con = getConnection();
        PreparedStatement stmt = getPSSelectSerAM1(con);
        ResultSet set = null;
        try {
            stmt.setInt(1, workspaceSid);
            stmt.setString(2, mofId);
            set = stmt.executeQuery();
            byte[] b = null;
            while (set.next()) {
                b = set.getBytes(1);
            }
            if (b != null) {
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(b);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    aoo = (AssociationsOfObject) ois.readObject();
                } catch (InvalidClassException e0) {
                    aoo = null;
                } catch (EOFException e) {
                    aoo = null;
                } catch (Exception e) {
                    writeExceptionToLog("selectM1AssocSer(int workspaceSid, String mofId)", e);
                }
            }
        } catch (Exception e) {
            writeExceptionToLog("selectM1AssocSer(int workspaceSid, String mofId)", e);
        } finally {
            conClose(con, "selectM1AssocSer(int workspaceSid, String mofId)");
            try {
                set.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM1AssocSer(int workspaceSid, String mofId)", e);
            }
            try {
                stmt.close();
            } catch (Exception e) {
                writeExceptionToLog("selectM1AssocSer(int workspaceSid, String mofId)", e);
            }
        }
        location.exiting();
        return aoo;
    }

    /**
     * M3 access is not served here. This always logs message 0000 and returns null.
     */
    public RefObject selectM3(IConnection connection, String mofId) throws BaseException, BaseRuntimeException {
        String method = "selectM3(IConnection connection, String mofId)";
        RepositoryServer.getCategory().errorT(location, "selectM3(IConnection connection, String mofId)", MMRResourceAccessor.getInstance().getMessageText("0000"));
        return null;
    }

    /**
     * Always logs message 0000 and returns null.
     */
    public RefObject selectM3ByName(IConnection connection, String qualifiedName) throws BaseException, BaseRuntimeException {
        String method = " selectM3ByName(IConnection connection,String qualifiedName)";
        RepositoryServer.getCategory().errorT(location, " selectM3ByName(IConnection connection,String qualifiedName)", MMRResourceAccessor.getInstance().getMessageText("0000"));
        return null;
    }

    /**
     * Always logs message 0000 and returns null.
     */
    public AssociationsOfObject selectM3Assoc(IConnection connection, String associationId, String mofId) throws BaseException, BaseRuntimeException {
        String method = "selectM3Assoc(IConnection connection,String associationId,String mofId))";
        RepositoryServer.getCategory().errorT(location, "selectM3Assoc(IConnection connection,String associationId,String mofId))", MMRResourceAccessor.getInstance().getMessageText("0000"));
        return null;
    }

    /**
     * The single entry "*" claims responsibility for every MOF package.
     */
    public List getMofPackageNamesResponsible() {
        List list = new LinkedList<>();
        list.add("*");
        return list;
    }

    /**
     * M1 and M2 get the same cached list instance.
     */
    public List getWorkspacesAvailableM1(IConnection connection) {
        return getWorkspacesAvailable(connection);
    }

    public List getWorkspacesAvailableM2(IConnection connection) {
        return getWorkspacesAvailable(connection);
    }

    /**
     * Builds the workspace list once from the distinct workspace SIDs in tableOM2, then returns
     * the cached list on every later call. The cache is never rebuilt, so rows added afterwards
     * are not seen.
     */
    private List getWorkspacesAvailable(IConnection connection) {
        String method = "getWorkspacesAvailable(IConnection connection)";
        location.entering("getWorkspacesAvailable(IConnection connection)");
        // The list is assigned before the query runs. If the query fails, an empty or partly
        // filled list stays cached.
        if (workspaces == null) {
            workspaces = new LinkedList<>();
            String sql = new StringBuffer().append("SELECT DISTINCT WORKSPACE FROM ").append(tableOM2.getName()).toString();
            PreparedStatement stmt = null;
            ResultSet set = null;
            Connection con = getConnection();
            try {
                stmt = con.prepareStatement(sql);
                set = stmt.executeQuery();
                if (set != null) {
                    while (set.next()) {
                        int wsSid = set.getInt(1);
                        String wsName = getValueBySID("WORKSPACE", wsSid);
                        // SIDs that resolve to no name are skipped.
                        if (wsName != null) {
                            // An empty workspace name is shown as "[default]".
                            if (wsName.length() < 1) {
                                wsName = "[default]";
                            }
                            Workspace ws = new Workspace(wsName);
                            ws.setDescription(new StringBuffer().append("Workspace on database with name: ").append(wsName).toString());
                            // Marks the workspace as database-backed. Its path is empty because it
                            // has no file location.
                            ws.getProperties().put("WorkspaceTypeDB", Boolean.TRUE);
                            ws.setPath("");
                            workspaces.add(ws);
                        }
                    }
                }
            } catch (Exception e) {
                writeExceptionToLog("getWorkspacesAvailable(IConnection connection)", e);
            } finally {
                conClose(con, "getWorkspacesAvailable(IConnection connection)");
                try {
                    set.close();
                } catch (Exception e) {
                    writeExceptionToLog("getWorkspacesAvailable(IConnection connection)", e);
                }
                try {
                    stmt.close();
                } catch (Exception e) {
                    writeExceptionToLog("getWorkspacesAvailable(IConnection connection)", e);
                }
            }
        }
        location.exiting();
        return workspaces;
    }

    /**
     * Removes the workspace from the cached list and returns false if it is not there. When the
     * list has not been loaded yet, it returns true without doing anything. mofLayer is ignored.
     */
    public boolean deregisterWorkspace(Workspace workspace, int mofLayer) {
        if (workspaces != null) {
            if (!workspaces.contains(workspace)) {
                return false;
            }
            workspaces.remove(workspace);
        }
        return true;
    }

    /**
     * Adds the workspace to the same list used by both M1 and M2 and returns false for a duplicate
     * by equals. Creating the list here means a later getWorkspacesAvailable skips the database
     * query. mofLayer is ignored.
     */
    public boolean registerWorkspace(Workspace workspace, int mofLayer) {
        if (workspaces == null) {
            workspaces = new LinkedList<>();
        }
        if (workspaces.contains(workspace)) {
            return false;
        }
        workspaces.add(workspace);
        return true;
    }

    /*************************************************
     *  Serialize / Deserialize / Encode / Decode
     *************************************************/
    /**
     * Serializes a MOF-XMI (SAP 1.0) representation of the specified object.
     *
     * @param connection IConnection valid IConnection
	 * @param o only JMI objects
     * @return string MOF-XMI (SAP 1.0) object representation, or a single space if NOT successful
     */
    protected String encodeObjectXML(IConnection connection, Object o)
    {
    	final String method = "encodeObjectXML(IConnection connection, Object o)";
        String str = null;
        location.entering(method);
        ByteArrayOutputStream baos     = new ByteArrayOutputStream(1024);
        LinkedList            objects  = new LinkedList();
        objects.add(o);

        try {
            connection.write(baos, objects, "SAP_1.0");
            str = baos.toString();

        } catch (IOException e) {
            str = null;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                RepositoryServer.category.errorT(location, e.toString());
            }
        }
        location.exiting();
        // Callers never receive null or an empty string. A failed write and an empty write both
        // come back as " ", so a stored " " means nothing was written.
        if (str == null || str.length() < 1)
        	str = " "; // an empty result is stored as a single space
		return str;
    }
    /**
     * Serializes the specified object.
     *
	 * @param o JMI or (if it is serializable anyway) non-JMI object
     * @return byte array representing serialized object, empty if the object
     * is not serializable, NEVER null
     */
    protected byte[] encodeObjectSer(Object o)
    {
    	final String method = "encodeObjectSer(Object o)";
        location.entering(method);
        byte[]                res = null;

        if (o instanceof Serializable) {
            Serializable      oser = (Serializable)o;
            ByteArrayOutputStream b    = new ByteArrayOutputStream();
            ObjectOutputStream os   = null;
            try {
                os = new ObjectOutputStream(b);
                os.writeObject(oser);
            } catch (IOException e) {
                writeExceptionToLog("encodeObjectSer(Object o)", e);
            } finally {
                try {
                    os.close();
                } catch (IOException e) {
                    RepositoryServer.category.errorT(location, e.toString());
                }
                try {
                    b.close();
                } catch (IOException e) {
                    RepositoryServer.category.errorT(location, e.toString());
                }
            }
            res = b.toByteArray();
        }
        else res = null;

        // A non-serializable object, or a null one, yields an empty array rather than null. If
        // writeObject fails, whatever bytes were already written to b are still returned.
        if (res == null) res = new byte[0];
        location.exiting();
        return res;
    }
    /**
     * Deserializes objects from the specified MOF-XMI (SAP 1.0 format).
     *
     * @param connection IConnection used to deserialize object, valid IConnection
     * @param data MOF-XMI (SAP 1.0 format) serialized object, can be null, in this case simply null is returned
	 * @param mofLayer 1 or 2
     * @return Collection of read objects, null if data is empty or reading failed
     */
    protected Collection decodeObjectXML(IConnection connection, String data, int mofLayer)
    {
    	final String method = "decodeObjectXML(IConnection connection, String data)";
        location.entering(method);
        Collection col = null;
        // Null or empty input returns null without reaching the connection.
        if (data == null || data.length() <= 0) return col;
        try {
            // getBytes uses the platform default charset, so it has to match the charset
            // baos.toString used when encoding.
            ByteArrayInputStream b = new ByteArrayInputStream(data.getBytes());
            try {
              	// Only layers 1 and 2 are read. Any other value leaves col null, as do XMI or
              	// resource errors, which are only logged.
              	switch (mofLayer) {
					case 1: col = connection.read(b, null, connection.getTopLevelPackageM1()); break;
					case 2: col = connection.read(b, null, connection.getTopLevelPackageM2()); break;
              	}
              	// a row holds one object, its MOF id written as its xmi.id: the object read keeps it
              	java.util.regex.Matcher id = java.util.regex.Pattern.compile("xmi\\.id=\"([^\"]+)\"").matcher(data);
              	if (col != null && col.size() == 1 && id.find()) {
              		Object o = col.iterator().next();
              		if (o instanceof ModelElementImpl) ((ModelElementImpl) o).setMofId(id.group(1));
              		else if (o instanceof IMMRObject) ((IMMRObject) o).set___MofId(id.group(1));
              	}
            } catch (MalformedXMIException e) {
            	RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("0003"), new Object[] { e.toString() });
            } catch (ResourceException e) {
            	RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("0003"), new Object[] { e.toString() });
            }
        } catch (IOException e) {
            writeExceptionToLog("decodeObjectXML(IConnection connection, String data)", e);
        }
        location.exiting();
        return col;
    }
    /**
     * Deserializes an object from the specified byte array.
     *
	 * @param data serialized data
     * @param connection IConnection used to deserialize object
     * @return Object Deserialized object (or null, if something went wrong)
     */
    protected Object decodeObjectSer(byte[] data, IConnection connection)
    {
    	final String method = "decodeObjectSer(IConnection connection, byte data[])";
        location.entering(method);
        Object o = null;

        ByteArrayInputStream      b   = new ByteArrayInputStream(data);
        ObjectInputStream         is  = null;
        try {
            is =  new ObjectInputStreamWithClassLoader (b, repositoryServer, connection);
            o = is.readObject();
            is.close();
            b.close();
        } catch (IOException e) {
            o = null;
        } catch (ClassNotFoundException e) {
            o = null;
        }
        // This check runs after the stream is closed, so it also sees objects read without error.
        // A null result from the read fails instanceof and is passed through as null.
        if ( o instanceof IMMRObject ) {
        	//check version of generator
        	String version = ((IMMRObject) o).get___GeneratorVersion();
			// Serialized IMMRObjects made by a generator older than 1.1.1 are discarded, so the
			// caller gets null. This is a plain string comparison, so it only works while every
			// part of the version number stays a single digit: "1.10.0" sorts below "1.1.1".
			if ( version.compareTo("1.1.1") < 0 ) { //don't use serialized objects made with an older generator
				o = null;
			}
        }
        location.exiting();
        return o;
    }




	/*************************************************
	*  Methods for querying
	*************************************************/
	public List queryM2(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)
		throws BaseException, BaseRuntimeException {
			final String method = "queryM2(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)";
			// When neither a type nor a filter is given, the query is short-circuited to a full
			// select. This happens before location.entering, so that path is not traced.
			if ((qualifiedNameOfType == null) && (filters == null)){
				return selectM2All(connection);
			}
			location.entering(method);
			// -1 stands for "no type criterion" when it is passed to query.
			int qnSid = -1;
			String qn = null;
			if (qualifiedNameOfType != null) {
				qn = Utilities.getUtilities().encodeQualifiedName(qualifiedNameOfType);
				qnSid = getSIDForValue("OBJTYPE", qn); // search for qn
			}
			List list = new LinkedList();
			Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
			while (iterW.hasNext()) {
				Workspace w = (Workspace) iterW.next();
				int wsSid = getSIDForValue("WORKSPACE", w.getName());
				List l = getAttributesValuesM2().query(wsSid, qnSid, filters, connection, w);
				if (l != null) {
					list.addAll(l);
				}
			}
			// handle aliases: Model.Package, Model.Class and Model.Exception also match their Mof* names
			if (qn != null) {
				// The query above only matched the exact type. For these three names the Mof*
				// alias is queried as well through a recursive call, and its results are appended.
				// The alias itself never equals one of these three names, so the recursion stops
				// after one level.
				if (qn.compareTo("Model.Package") == 0)
					list.addAll(queryM2(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofPackage"), filters, includeSubTypes));
				if (qn.compareTo("Model.Class") == 0)
					list.addAll(queryM2(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofClass"), filters, includeSubTypes));
				if (qn.compareTo("Model.Exception") == 0)
					list.addAll(queryM2(connection, Utilities.getUtilities().decodeQualifiedName("Model.MofException"), filters, includeSubTypes));
			}
			location.exiting();
			return list;
	}


	// M1 of queried type
	/**
	 * Executes a query in the repository for the specified type and returns the list of MMRObjects
	 * which match the given filter restrictions, collected over the M1 workspaces of the connection.
	 * If both qualifiedNameOfType and filters are null, all M1 objects are returned.
     *
     * @param connection IConnection, valid IConnection
	 * @param qualifiedNameOfType for instance Model.Package for querying packages;
					if null simply no type criteria is passed
	 * @param filters filter criteria
	 * @throws BaseException,BaseRuntimeException
	 */
	public List queryM1(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)
		throws BaseException, BaseRuntimeException
	{
		final String method = "queryM1(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)";
		// With no type and no filter, every M1 object is returned through selectM1All. This
		// happens before location.entering.
		if ((qualifiedNameOfType == null) && (filters == null)){
			return selectM1All(connection);
		}
		location.entering(method);
		int qnSid = -1;
		if (qualifiedNameOfType != null) {
			qnSid = getSIDForValue("OBJTYPE", Utilities.getUtilities().encodeQualifiedName(qualifiedNameOfType));
		}
		List list = new LinkedList();
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
		while (iterW.hasNext()) {
			Workspace w = (Workspace) iterW.next();
			int wsSid = getSIDForValue("WORKSPACE", w.getName());
			List l = getAttributesValuesM1().query(wsSid, qnSid, filters, connection, w);
			if (l != null) {
				list.addAll(l);
			}
		}
		location.exiting();
		return list;
	}

  /**
   * Returns the hierarchy, which matches the given mofId. The search is limited to the set of
	 * exposed workspace names.
	 *
	 * @param connection IConnection valid IConnection
	 * @param mofId UUID of the hierarchy
	 * @return Hierarchy
	 * @throws BaseException, BaseRuntimeException
   */
	public Hierarchy getHierarchyM1(IConnection connection, String mofId)
		throws BaseException, BaseRuntimeException {
			final String method = "getHierarchyM1(IConnection connection, String mofId)";
			location.entering(method);
			Hierarchy h = null;
			Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
			// Workspaces are tried in the order getWorkspacesDB returns them, and the first hit
			// wins. Within each workspace, the serialized form is preferred, and the XML column is
			// only read when no usable serialized hierarchy was found.
			while (iterW.hasNext() && (h == null)){
				Workspace w = (Workspace) iterW.next();
				int wsSid = getSIDForValue("WORKSPACE", w.getName());
				h = getHierarchyM1Ser(wsSid, mofId);
				if (h == null) {
					String data = getHierarchyM1XML(wsSid, mofId);
					if (data != null) h = Hierarchy.readXML(null, data.getBytes());
				}
			}
			location.exiting();
			return h;
	}

	private String getHierarchyM1XML(int workspaceSid, String mofId)
	{
	  	String data = null;
		final String method = "getHierarchyM1XML(int workspaceSid, String mofId)";
		location.entering(method);
		Connection     con   = getConnection();
	  PreparedStatement stmt  = getPSSelectXMLHM1(con);
	  ResultSet      set   = null;

		try {
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, mofId);
			set = stmt.executeQuery();
			final int colPos = 1;
			// If several rows match, the last row's value wins.
			while (set.next()) {
				data = set.getString(colPos);
			}

		} catch (Exception e) {
			writeExceptionToLog(method, e);
		} finally {
			// The connection is closed before the result set and statement in every path.
			conClose(con, method);
			try {set.close();}catch (Exception e) {writeExceptionToLog(method,e);}
			try {stmt.close();}catch (Exception e) {writeExceptionToLog(method,e);}
		}
		location.exiting();
		return data;
	}

	private Hierarchy getHierarchyM1Ser(int workspaceSid, String mofId)
	{
	  	Hierarchy h = null;
		final String method = "getHierarchyM1Ser(int workspaceSid, String mofId)";
		location.entering(method);
		Connection     con   = getConnection();
	  PreparedStatement stmt  = getPSSelectSerHM1(con);
	  ResultSet      set   = null;

		try {
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, mofId);
			set = stmt.executeQuery();
			final int colPos = 1;
			byte[] b = null;
			// If several rows match, only the last row's bytes are deserialized. A null column
			// leaves b null, and the method returns null.
			while (set.next()) {
				b = set.getBytes(colPos);
			}
			if (b != null){
				try {
		      ByteArrayInputStream     bais = new ByteArrayInputStream(b);
			    ObjectInputStream        ois = new ObjectInputStream(bais);
			    // A stored object of a different class makes this cast throw ClassCastException.
			    // The outer catch logs it, and the method returns null.
			    h = (Hierarchy)ois.readObject();
         } catch (IOException e) {
             RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("0003"), new Object[] { e.toString() });
         } catch (ClassNotFoundException e) {
             RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("0003"), new Object[] { e.toString() });
         }
			}
		} catch (Exception e) {
			writeExceptionToLog(method, e);
		} finally {
			conClose(con, method);
			try {set.close();}catch (Exception e) {writeExceptionToLog(method,e);}
			try {stmt.close();}catch (Exception e) {writeExceptionToLog(method,e);}
		}
		location.exiting();
		return h;
	}

	public Hierarchy getHierarchyM1ByName(IConnection connection, String name) throws BaseException, BaseRuntimeException{
		final String method = "getHierarchyM1ByName(IConnection connection, String name)";
		location.entering(method);
		Hierarchy h = null;
		Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
		// The loop does not stop at the first match. A later workspace that holds the name
		// replaces h, and a workspace without it leaves h unchanged. getHierarchyM1 then searches
		// all M1 workspaces again by mofId, not only the one where the name was found.
		while (iterW.hasNext()){
				Workspace w = (Workspace) iterW.next();
				int wsSid = getSIDForValue("WORKSPACE", w.getName());
		   	String mofId = getHierarchyM1ByName(wsSid, name);
		   	if (mofId != null)
		   		h = getHierarchyM1(connection, mofId);
		}
		location.exiting();
		return h;
	}

	private String getHierarchyM1ByName(int workspaceSid, String name) throws BaseException, BaseRuntimeException {
		String data = null;
		final String method = "getHierarchyM1ByName(int workspaceSid, String name)";
		location.entering(method);
		// The statement is built and prepared on every call, unlike the cached statements used by
		// the mofId lookups. Only the table name is concatenated; both values are bound as
		// parameters.
		String sql = "SELECT "+"MOFID"+" FROM "+tableHM1.getName()+
					" WHERE "+"WORKSPACE" + " = ? AND "+
					"QUALNAME"   + " = ?";
		PreparedStatement stmt  = null;
		ResultSet set = null;
		Connection con = getConnection();
		try {
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, workspaceSid);
			stmt.setString(2, name);
			set = stmt.executeQuery();
			if (set != null){
				while (set.next())	data = set.getString(1);
			}
		} catch (Exception e) {
			writeExceptionToLog(method, e);
		} finally {
			conClose(con, method);
			try {set.close();}catch (Exception e) {writeExceptionToLog(method,e);}
			try {stmt.close();}catch (Exception e) {writeExceptionToLog(method,e);}
		}
		location.exiting();
		return data;
	}

	/**
	 * Stores the explicit given hierarchy in every writable M1 workspace of the connection.
	 * Read only workspaces are skipped. The method returns false, if no transaction is active
	 * or if the hierarchy could not be stored in one of the workspaces.
	 *
	 * @param connection IConnection, valid IConnection
	 * @param hierarchy Hierarchy to write
	 * @return boolean flag indicating success
	 * @throws BaseException, BaseRuntimeException
	 */
	public boolean writeHierarchyM1(IConnection connection, Hierarchy hierarchy)
		throws BaseException, BaseRuntimeException {

			final String method = "writeHierarchyM1(IConnection connection, Hierarchy hierarchy)";
			location.entering(method);
			// Without an active transaction nothing is written and false is returned.
			if (!assertTransactionActive(method, connection)) return false;
			boolean flag = true;
			Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
			while (iterW.hasNext()){
				Workspace w = (Workspace) iterW.next();
				// Read-only workspaces are skipped and do not affect the result. If every
				// workspace is read-only, the method returns true.
				if (!w.isReadOnly()) {
					int wsSid = getSIDForValue("WORKSPACE", w.getName());
					// store an xml representation of it
					String data = hierarchy.writeXML();
					// A failure in one workspace does not stop the others. It only makes the
					// overall result false, so earlier and later workspaces may already hold the
					// hierarchy.
					if (! writeHierarchyM1(getConnection(connection), wsSid,
						hierarchy.getMofId(), hierarchy.getName(),
						data))
						flag = false;
				}
			}
			location.exiting();
			return flag;
	}

	
	// Hierarchy handling
	// ----------------------------------------------------------------------------
	/**
	 * Updates the hierarchy entry of an M1 object; inserts it if no row was updated.
	 * 
	 * @param con
	 * @param workspaceSid
	 * @param mofId
	 * @param name
	 * @param data
	 * @return true if the entry was written
	 */
	private boolean writeHierarchyM1(Connection con, int workspaceSid, String mofId, String name, String data)
		{
		boolean writeSuccessful = false;
		final String method = "writeHierarchyM1(Connection con, int workspaceSid, String mofId, String name, String data)";
        location.entering(method);

		PreparedStatement stmt = getPSUpdateHM1(con);
		try
			{
			stmt.setString(1, name);
			stmt.setString(2, data);
			stmt.setInt(3, workspaceSid);
			stmt.setString(4, mofId);
			
			// Only exactly one updated row counts as success; zero rows means no entry yet for
			// this workspace and mofId, so the insert below creates it.
			int numOfRowsUpdated = stmt.executeUpdate();
			if (numOfRowsUpdated == 1)
			    {
			    writeSuccessful = true;
			    }
			}
		catch (Exception e)
			{
			// Update errors are not logged here because the insert path below is tried next and
			// logs its own failure.
			writeSuccessful = false;
			}
		finally
			{
			try
				{
				stmt.close();
				}
			catch (Exception e)
				{
				writeExceptionToLog(method, e);
				}
			}
		
		// The insert runs only when the update did not touch exactly one row, including when the
		// update threw; if a row existed but the update failed for another reason, the insert may
		// fail on a duplicate key and the method returns false.
		if (!writeSuccessful)
			{
			stmt = getPSInsertHM1(con);
			try
				{
				stmt.setInt(1, workspaceSid);
				stmt.setString(2, mofId);
				stmt.setString(3, name);
				stmt.setString(4, data);
				
                stmt.executeUpdate();
                writeSuccessful = true;
				}
			catch (Exception e)
				{
				writeExceptionToLog(method, e);
                writeSuccessful = false;
				}
			finally
				{
				try
					{
					stmt.close();
					}
				catch (Exception e)
					{
					writeExceptionToLog(method, e);
					}
				}
			}

		location.exiting();
		return writeSuccessful;
		}

	/**
     * @see com.sap.ip.mmr.IRepositoryDB#getHierarchyM0(IConnection, java.lang.String)
     */
    public Hierarchy getHierarchyM0(IConnection connection, String mofId) throws BaseException, BaseRuntimeException
		{
		String method = "getHierarchyM0(IConnection connection, String mofId)";
        RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("0000"));
		return null;
		}
	
	/**
     * @see com.sap.ip.mmr.IRepositoryDB#getHierarchyM0ByName(IConnection, java.lang.String)
     */
    public Hierarchy getHierarchyM0ByName(IConnection connection,String name) throws BaseException, BaseRuntimeException
		{
		String method = "getHierarchyM0ByName(IConnection connection,String name)";
        RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("0000"));
		return null;
		}

	/**
     * @see com.sap.ip.mmr.IRepositoryDB#writeHierarchyM0(IConnection, com.sap.ip.mmr.foundation.Hierarchy)
     */
    public boolean writeHierarchyM0(IConnection connection, Hierarchy hierarchy) throws BaseException, BaseRuntimeException
		{
		String method = "writeHierarchyM0(IConnection connection,Hierarchy hierarchy)";
        RepositoryServer.getCategory().errorT(location,method,MMRResourceAccessor.getInstance().getMessageText("0000"));
		return false;
		}

	/**
     * @see com.sap.ip.mmr.IRepositoryDB#selectM2TopLevelPackages(IConnection)
     */
    public Collection selectM2TopLevelPackages(IConnection connection) throws BaseException, BaseRuntimeException
		{
		// select packages without container or contained in 'MOF_PACKAGE_M2_ROOT'
		String method = "selectM2TopLevelPackages(IConnection connection)";
		location.entering(method);
		
        // Packages found by both queries below are added twice, because the result is a list and
        // not a set.
        Collection col = new LinkedList();
		List l = new LinkedList();
		l.add("Model");
		l.add("MofPackage");
        Collection colPack = selectM2AllOfClass(connection, l);
    
        // scan for first level elements
        Iterator iter = colPack.iterator();
        while (iter.hasNext())
			{    
    		MofPackage mp = (MofPackage)(iter.next());
            Namespace ns = mp.getContainer();
    
            // check if the mof package is enclosed by the top level package
            if ((ns == null) || (ns.refMofId().equals("MOF_PACKAGE_M2_ROOT")))
				{
                col.add(mp);
				}
			}
            
		// Get all packages
		l.clear();
		l.add("Model");
		l.add("Package");
		colPack = selectM2AllOfClass(connection, l);
    
		// scan for first level elements
		iter = colPack.iterator();
		while (iter.hasNext())
			{    
			MofPackage mp = (MofPackage)(iter.next());
			Namespace ns = mp.getContainer();
    
			// check if the mof package is enclosed by the top level package
			if  ((ns == null) || (ns.refMofId().equals("MOF_PACKAGE_M2_ROOT")))
				{
				col.add(mp);
				}
			}

		location.exiting();
        return col;
		}

	/**
     * @see com.sap.ip.mmr.IRepositoryDB#resolveFilesM2(IConnection, javax.jmi.model.ModelElement)
     */
    public Collection resolveFilesM2(IConnection connection, ModelElement modelElement) throws BaseException, BaseRuntimeException
    	{
    	return null;
    	}
	
    /**
     * @see com.sap.ip.mmr.IRepositoryDB#resolveFilesM1(IConnection, javax.jmi.reflect.RefObject)
     */
    public Collection resolveFilesM1(IConnection connection, RefObject ro) throws BaseException, BaseRuntimeException
    	{
    	return null;
    	}

	/**
     * @see com.sap.ip.mmr.IRepositoryDB#connectionClosed(IConnection)
     */
    public void connectionClosed(IConnection connection) throws BaseException, BaseRuntimeException
		{
		String method = "connectionClosed(IConnection connection)";
		location.entering(method);

		// Closing a connection commits its open transaction, so pending changes are kept rather
		// than discarded.
		transactionCommit(connection);
		
		location.exiting();
		}

    /**
	 * @see com.sap.ip.mmr.IRepositoryDB#getProperties()
	 */
	public Properties getProperties()
		{
		// Created lazily on first call; later calls return the same instance, so callers share and
		// can modify it.
		if (properties == null)
			{
			properties = new Properties();
			}
		return properties;
		}

	
	/**
	 * @see com.sap.ip.mmr.IRepositoryDB#addLog(Log)
	 */
	public void addLog(Log log)
	    {
	    //NYI
	    }
	    
	    
	/**
	 * @see com.sap.ip.mmr.IRepositoryDB#removeLog(Log)
	 */
	public void removeLog(Log log)
	    {
	    //NYI
	    }
	
    public void deploy(IConnection connection, TaskDeployToDB task, String deployUnitName) throws BaseException, BaseRuntimeException
    	{
    	// first remove objects of the deploy unit!
    	final String method = "deploy(IConnection connection, TaskDeployToDB task)";
        
        undeploy(connection, deployUnitName);

        // The removal is committed on its own before any insert, so a failure while inserting
        // leaves the deploy unit removed rather than half replaced.
        conCommit(getConnection(connection), method);
        
        // now deploy if necessary
        // execute changes in all workspaces
        Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
        while (iterW.hasNext())
            {
            Workspace w = (Workspace) iterW.next();

            if (!w.isReadOnly())
                {
        		// deploy the M2 objects
                    
        		{
					Map dataM2InstanceXMI = task.getDataM2InstanceXMI();
					if (dataM2InstanceXMI.size() > 0)
						{
						Map indexM2QualifiedName = task.getIndexM2QualifiedName();
                        // reverse index: mofId -> qualified name
                        Map indexM2QualifiedNameRev = new HashMap(indexM2QualifiedName.size());
                        Iterator iter = indexM2QualifiedName.keySet().iterator();
                        while (iter.hasNext())
                            {
                            String qn = (String) iter.next();
                            String mofId = (String) indexM2QualifiedName.get(qn);
                            indexM2QualifiedNameRev.put(mofId, qn);
                            }
						Map indexM2TypeInformation = task.getIndexM2TypeInformation();

                        iter = dataM2InstanceXMI.keySet().iterator();
						while (iter.hasNext())
							{							
							String mofId = (String) iter.next();
							
							// A mofId missing from the type index gives a null type, which is
							// passed unchanged to the SID lookup.
							String type = (String) indexM2TypeInformation.get(mofId);
							int typeSid = getSIDForValue("OBJTYPE", type);

							String qn = (String) indexM2QualifiedNameRev.get(mofId);
							// the PrimitiveTypes package, which each repository makes once (MofPackageClassImpl), is the one stored
							if ("PrimitiveTypes".equals(qn) && selectM2XMIQn(getSIDForValue("WORKSPACE", w.getName()), qn) != null) {
								task.getDataM2AssociationXMI().remove(mofId);
								continue;
							}

							// The bytes are decoded with the platform default charset, so the
							// stored XML depends on the JVM encoding.
							String dataXML = new String(((Bytes) dataM2InstanceXMI.get(mofId)).getData());
							byte[] dataSer = null;

							if (!insertM2(connection, w, mofId, typeSid, qn, dataXML, dataSer, null, deployUnitName)) {
								throw new com.sap.ip.mmr.foundation.JmiException("3110", new Object[] { mofId });
							}
							}
						}
					dataM2InstanceXMI = null;

					Map dataM2AssociationXMI = task.getDataM2AssociationXMI();
					if (dataM2AssociationXMI.size() > 0)
						{
						Iterator iter = dataM2AssociationXMI.keySet().iterator();
						while (iter.hasNext())
							{
							String mofId = (String) iter.next();						
                            AssociationsOfObject aoo = ((AssociationsOfObject) dataM2AssociationXMI.get(mofId));
                            if (aoo != null)
                                {
    							String dataXML = aoo.encodeAssocXML(connection);
    							
    							byte[] dataSer = aoo.encodeAssocSer(connection);
    							insertM2Assoc(connection, w, mofId, dataXML, dataSer);
                                }
							}
						}
					dataM2AssociationXMI = null;

					com.sap.ip.mmr.search.AttributesValues avM2 = task.getAvM2();
					if (avM2.size() > 0)
						{
						int workspaceSid = getSIDForValue("WORKSPACE", w.getName());
						getAttributesValuesM2().add(getConnection(connection), workspaceSid, avM2, connection, w);
						}
					avM2 = null;	
			
					List classDataM2 = task.getClassDataM2();
					if (classDataM2.size() > 0)
						{
						Iterator iter = classDataM2.iterator();
						while (iter.hasNext())
							{
							Bytes bytes = (Bytes) iter.next();
						
							// Class data names are lowercased before storing, so names differing
							// only in case land on the same key.
							insertClassDataM2(connection, w, bytes.getName().toLowerCase(), bytes.getData());							
							}
						}
					classDataM2 = null;	
        		}

                }
                // This commit sits outside the read-only check, so it runs once per M2 database
                // workspace, even for read-only ones where nothing was written.
                conCommit(getConnection(connection), method);
            }
        
        // execute changes in all workspaces
        iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
        while (iterW.hasNext())
            {
            Workspace w = (Workspace) iterW.next();

            if (!w.isReadOnly())
                {				
					{
					Map dataM1InstanceXMI = task.getDataM1InstanceXMI();
					if (dataM1InstanceXMI.size() > 0)
						{
						Map indexM1TypeInformation = task.getIndexM1TypeInformation();
                        Iterator iter = dataM1InstanceXMI.keySet().iterator();
                        while (iter.hasNext())
							{
							String mofId = (String) iter.next();						
							String type = (String) indexM1TypeInformation.get(mofId);
							int typeSid = getSIDForValue("OBJTYPE", type);

							String dataXML = new String(((Bytes) dataM1InstanceXMI.get(mofId)).getData());
							byte[] dataSer = null;

							if (!insertM1(connection, w, mofId, typeSid, dataXML, dataSer, null, deployUnitName)) {
								throw new com.sap.ip.mmr.foundation.JmiException("3111", new Object[] { mofId });
							}
							}
						}
					dataM1InstanceXMI = null;

					Map dataM1AssociationXMI = task.getDataM1AssociationXMI();
					if (dataM1AssociationXMI.size() > 0)
						{
						Iterator iter = dataM1AssociationXMI.keySet().iterator();
						while (iter.hasNext())
							{
							String mofId = (String) iter.next();						
                            AssociationsOfObject aoo = (AssociationsOfObject) dataM1AssociationXMI.get(mofId);	
							if (aoo != null)
								{
								String dataXML = aoo.encodeAssocXML(connection);
								byte[] dataSer = aoo.encodeAssocSer(connection);
								insertM1Assoc(connection, w, mofId, dataXML, dataSer);
								}
							}
						}
					dataM1AssociationXMI = null;

					com.sap.ip.mmr.search.AttributesValues avM1 = task.getAvM1();
					if (avM1.size() > 0)
						{
						int workspaceSid = getSIDForValue("WORKSPACE", w.getName());
						getAttributesValuesM1().add(getConnection(connection), workspaceSid, avM1, connection, w);
						}
					avM1 = null;
					}

                // Unlike the M2 loop, the M1 commit runs only for writable workspaces.
                conCommit(getConnection(connection), method);
                }
            }


        // remove objects for all workspaces - DELETE M1
        Collection mofIdsToDeleteM1 = task.getMofIdsToDeleteM1();
        if (mofIdsToDeleteM1.size() > 0)
            {
            deleteM1(connection, mofIdsToDeleteM1);
            }
        mofIdsToDeleteM1 = null;

        // remove objects for all workspaces - Delete M2
        Collection mofIdsToDeleteM2 = task.getMofIdsToDeleteM2();
        if (mofIdsToDeleteM2.size() > 0)
            {
            deleteM2(connection, mofIdsToDeleteM2);
            }
        mofIdsToDeleteM2 = null;

        // Final commit covering the M1 and M2 deletions.
        conCommit(getConnection(connection), method);
    	}

	protected byte[] getBytesOfInputStream(InputStream is)
		{
		final String method = "getBytesOfInputStream(InputStream is)";

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try
			{
			final int size = 4096;
			byte[] data = new byte[size];

			int n = 0;
			// Reading continues until read returns -1; a return of 0 writes nothing and loops
			// again.
			while (n >= 0)
				{
				n = is.read(data, 0, size);
				if (n > 0)
					{
					baos.write(data, 0, n);
					}
				}
			}
		catch (IOException e)
			{
			// On an I/O error the bytes read so far are still returned, so the caller cannot tell
			// a partial read from a complete one.
			writeExceptionToLog(method, e);
			}

		return baos.toByteArray();
		}

    /**
     * @see com.sap.ip.mmr.IRepositoryDB#getWorkspaceAttributeDescriptions()
     */
    public Collection getWorkspaceAttributeDescriptions()
    	{
    	return null;
    	}

    /**
     * @see com.sap.ip.mmr.IRepositoryDB#checkPersistence(IConnection)
     */
    public boolean checkPersistence(IConnection connection)
        {
        return true;
        }

    public boolean repairPersistence(IConnection connection)
        {
        return checkPersistence(connection);
        }

    /**
     * Returns the component name used for measurements of the given workspace.
     */
    protected String getComponentNameMeasurement(Workspace w)
        {
        // Example: a workspace named "ws1" gives "RepositoryDB::ws1".
        return new StringBuffer().append("RepositoryDB::").append(w.getName()).toString();
        }

    /**
     * @see com.sap.ip.mmr.IRepositoryDB#workspaceContentHasChanged(IConnection, Workspace)
     */
    public void workspaceContentHasChanged(IConnection connection, Workspace workspace)
        {
        // empty
        }

    public String getMMRDBInformation(IConnection connection)
    	{
    	final String method = "getMMRDBInformation(IConnection connection)";

		StringBuffer state = new StringBuffer();

		// This uses a separate connection from the repository rather than the caller's, and closes
		// it in the finally block.
		Connection con = getConnection();
		try
			{
			state.append(numberRange.getDBInformation(con));
			}
		finally
			{
			conClose(con, method);
			}

		state.append("<table cellspacing=\"0\" cellpadding=\"5\" width=\"100%\">");
		state.append("\n");
		state.append("<tr><th>Table</th><th>Number of rows</th></tr>\n");

        // Each count opens and closes its own connection, so the numbers are not taken from one
        // consistent snapshot.
        state.append(getTableCount(connection, tableOM1));
        state.append(getTableCount(connection, tableAM1));
        state.append(getTableCount(connection, tableOM2));
        state.append(getTableCount(connection, tableAM2));
        state.append(getTableCount(connection, tableCM2));

		state.append("</table>");
		state.append("\n");

    	return state.toString();
    	}

	private String getTableCount(IConnection connection, Table table)
		{
		final String method = "getTableCount(IConnection connection, Table table)";
		StringBuffer state = new StringBuffer();

		String sql = new StringBuffer().append("SELECT COUNT(*) FROM ").append(table.getName()).toString();
		long numOfRows = 0;

		Connection con = getConnection();
		try
			{
			PreparedStatement stmt = con.prepareStatement(sql);
			ResultSet set = stmt.executeQuery();

			// COUNT(*) yields one row; if the query fails the row count stays 0 and the table is
			// still listed.
			while (set.next())
				{
				numOfRows = set.getLong(1);
				}
			}
		catch (Exception e)
	    	{
	    	writeExceptionToLog(method, e);
	    	}
		finally
			{
			conClose(con, method);
			}
		state.append("<tr>");
		state.append("<td>");
		state.append(table.getName());
		state.append("</td>");
		state.append("<td>");
		state.append(numOfRows);
		state.append("</td>");
		state.append("</tr>");
		state.append("\n");

		return state.toString();
		}


	/**
	 * Returns the default workspace and all workspaces marked as database workspaces.
	 */
	private Collection getWorkspacesDB(Collection wsIn)
		{
		List l = new LinkedList();

		Iterator i = wsIn.iterator();

		while (i.hasNext())
			{
			Workspace w = (Workspace)i.next();
			Boolean b =(Boolean)w.getProperties().get("WorkspaceTypeDB");

			// The workspace named "[default]" is always included; others only when their
			// WorkspaceTypeDB property is Boolean.TRUE. A missing or non-true property excludes
			// the workspace.
			if (	(w.getName().compareTo("[default]") == 0)
					|| ((b != null) && (b.equals(Boolean.TRUE))))
				{
				l.add(w);
				}
			}

		return l;
		}


    /**
     * @see com.sap.ip.mmr.IRepositoryDB#undeploy(IConnection, String)
     */
    public boolean undeploy(IConnection connection, String deployUnitName) throws BaseException, BaseRuntimeException
    	{
    	final String method = "undeploy(IConnection connection, String deployUnitName)";

    	// first remove objects of the deploy unit!
    	boolean result = true;

    	// A null or empty deploy unit name removes nothing and returns true.
    	if ((deployUnitName == null) || (deployUnitName.length() < 1))
    		{
    		}
    	else
    		{
    		Connection con = getConnection(connection);

			// Deploy unit names are stored as SIDs, so the DEPLOYUNITNAME column is compared with
			// an int parameter.
			int deployUnitNameSid = getSIDForValue("DEPLOYUNIT", deployUnitName);

			Iterator iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM2()).iterator();
			while (iterW.hasNext())
				{
				Workspace w = (Workspace)iterW.next();

				if (!w.isReadOnly())
					{
					// Remove all objects of this workspace which belong to the deploy unit
					int workspaceSid = getSIDForValue("WORKSPACE", w.getName());

					try
						{
						List mofIds = new ArrayList();

						String sql = new StringBuffer().append("SELECT ").append("MOFID").append(" FROM ").append(tableOM2.getName()).append(" WHERE ").append("WORKSPACE").append(" = ? ").append(" AND ").append("DEPLOYUNITNAME").append(" = ?").toString();
					
						PreparedStatement ps = null;
			
						ps = con.prepareStatement(sql);
						ps.setInt(1, workspaceSid);
						ps.setInt(2, deployUnitNameSid);

						ResultSet set = ps.executeQuery();

						while (set.next())
							{
							String mofId = set.getString(1);
						
							mofIds.add(mofId);
							}

						// A non-null collection from deleteM2 is treated as failure, but the loop
						// continues with the remaining workspaces.
						Collection c = deleteM2(connection, w, mofIds);
						if (c != null)
							{
							result = false;
							}
						}
					catch (Exception e)
						{
						writeExceptionToLog(method, e);
						result = false;
						}
					}
				}


			// M2 objects of the deploy unit are removed before M1 objects here, the reverse of the
			// delete order at the end of deploy.
			iterW = getWorkspacesDB(connection.getConnectionSpec().getWorkspacesM1()).iterator();
			while (iterW.hasNext())
				{
				Workspace w = (Workspace)iterW.next();

				if (!w.isReadOnly())
					{
					// Remove all objects of this workspace which belong to the deploy unit
					int workspaceSid = getSIDForValue("WORKSPACE", w.getName());

					try
						{
						List mofIds = new ArrayList();

						String sql = new StringBuffer().append("SELECT ").append("MOFID").append(" FROM ").append(tableOM1.getName()).append(" WHERE ").append("WORKSPACE").append(" = ? ").append(" AND ").append("DEPLOYUNITNAME").append(" = ?").toString();
					
						PreparedStatement ps = null;
			
						ps = con.prepareStatement(sql);
						ps.setInt(1, workspaceSid);
						ps.setInt(2, deployUnitNameSid);

						ResultSet set = ps.executeQuery();

						while (set.next())
							{
							String mofId = set.getString(1);

							mofIds.add(mofId);
							}

						Collection c = deleteM1(connection, w, mofIds);
						if (c != null)
							{
							result = false;
							}
						}
					catch (Exception e)
						{
						writeExceptionToLog(method, e);
						result = false;
						}
					}
				}
			}

    	return result;
    	}
}
