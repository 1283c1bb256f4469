package com.sap.engine.component.info.per.impl;

import com.sap.engine.component.info.per.RepositoryException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Base of the component info repositories: one DB table over one connection.
 */
public abstract class AbstractRepository {

	protected final String tableName;
	protected final Connection conn;

	private Statement countStmt;

	protected AbstractRepository(String tableName, Connection conn) {
		this.tableName = tableName;
		this.conn = conn;
	}

	/**
	 * Number of rows in the table.
	 * @throws RepositoryException - Any DB exception is transferred to <code>RepositoryException</code>.
	 */
	public int selectRowCount() throws RepositoryException {
		try {
			if (this.countStmt == null) {
				this.countStmt = this.conn.createStatement();
			}
			ResultSet rs = this.countStmt.executeQuery("SELECT COUNT (*) FROM " + this.tableName); //NOI18N
			rs.next();
			int count = rs.getInt(1);
			rs.close();
			return count;
		} catch (SQLException e) {
			throw new RepositoryException(e);
		}
	}

	/*
	 * Close DB resources.
	 */
	public void close() {
		closeStatement(this.countStmt); this.countStmt = null;
	}

	protected static void closeStatement(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				// nothing more to release
			}
		}
	}
}
