package com.sap.sup.admin.util.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * Database access of the administration console's applications (their BC_WA_* tables). Connections
 * come from the data source bound in the naming service under {@link #DATA_SOURCE}. Statements take
 * their values as parameters. A query given no connection opens one of its own, reads the whole
 * result and closes the connection again, so the rows it returns stay readable afterwards; a query
 * on a caller's connection returns the open result of that connection.
 */
public final class DatabaseHandler {

	/** Name of the console's data source in the naming service. */
	public static final String DATA_SOURCE = "jdbc/AdminConsole";

	private DatabaseHandler() {
	}

	public static Connection getConnection() throws SQLException {
		DataSource dataSource;
		try {
			dataSource = (DataSource) new InitialContext().lookup(DATA_SOURCE);
		} catch (NamingException e) {
			throw new SQLException("data source " + DATA_SOURCE + " not found: " + e.getMessage(), e);
		}
		return dataSource.getConnection();
	}

	/** Closes the connection; a connection that is null or cannot be closed is left as it is. */
	public static void closeConnection(Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				// nothing more can be done with it
			}
		}
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object[] values) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
		}
		return statement;
	}

	public static ResultSet query(String sql) throws SQLException {
		return query(sql, null);
	}

	public static ResultSet query(String sql, Object[] values) throws SQLException {
		Connection connection = getConnection();
		try {
			PreparedStatement statement = prepare(connection, sql, values);
			try {
				CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
				rows.populate(statement.executeQuery());
				return rows;
			} finally {
				statement.close();
			}
		} finally {
			closeConnection(connection);
		}
	}

	public static ResultSet query(Connection connection, String sql) throws SQLException {
		return query(connection, sql, null);
	}

	public static ResultSet query(Connection connection, String sql, Object[] values) throws SQLException {
		return prepare(connection, sql, values).executeQuery();
	}

	/** Runs an update on a connection of its own and returns the number of rows it changed. */
	public static int execute(String sql) throws SQLException {
		return execute(sql, null);
	}

	public static int execute(String sql, Object[] values) throws SQLException {
		Connection connection = getConnection();
		try {
			return execute(connection, sql, values);
		} finally {
			closeConnection(connection);
		}
	}

	public static int execute(Connection connection, String sql, Object[] values) throws SQLException {
		PreparedStatement statement = prepare(connection, sql, values);
		try {
			return statement.executeUpdate();
		} finally {
			statement.close();
		}
	}
}
