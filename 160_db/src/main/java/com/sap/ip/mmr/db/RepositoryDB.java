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

		// The direct data source is used only when testDirectConnection is set. It is kept only if
		// a test connection can be opened; otherwise dataSource goes back to null. getConnection()
		// calls this method again, but dataSource is already non-null at that point, so there is
		// no recursion loop.
		if (this.dataSource == null && RepositoryDB.testDirectConnection) {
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

	
}
