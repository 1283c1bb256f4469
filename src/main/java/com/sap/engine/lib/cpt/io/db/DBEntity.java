/*
 * Base for table mappers that write objects through one cached insert statement and read a whole
 * table back. insert gets the statement from prepareInsertStatement, which creates it on first
 * use. executeInsertStatement then binds the object through the subclass's toPreparedStatement and
 * either runs it at once (autoFlush) or adds it to a batch. In batch mode, flush sends the rows
 * and then closes the statement, so the next insert prepares a fresh one.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTMetadataReader;
import com.sap.engine.lib.cpt.CPTObject;
import com.sap.engine.lib.cpt.impl.CPTLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.sql.DataSource;

public abstract class DBEntity implements CPTEntity {
	protected DataSource ds;
	protected Connection connection;
	protected boolean autoFlush;
	/**
	 * Shared by every insert on this entity until reset clears it, and holds any pending batch.
	 */
	private PreparedStatement insertStatement;
	protected CPTMetadataReader reader;
	
	public DBEntity(Connection conn, boolean autoFlush) {
		this.connection = conn;
		this.autoFlush = autoFlush;
	}

	public DBEntity(DataSource ds, boolean autoFlush) {
		this.ds = ds;
		this.autoFlush = autoFlush;
	}
	
	public void insert(Object obj) throws SQLException, CPTIOException {
		PreparedStatement ps = prepareInsertStatement();
		executeInsertStatement(obj, ps);
	}
	
	/**
	 * Appends one fromResultset result per row, in result-set order. The statement is closed in
	 * the finally block even if mapping a row throws.
	 */
	public void selectAll(Collection result) throws SQLException, CPTIOException {
		PreparedStatement all = connection.prepareStatement(getSelectAllSQL());
		try {
			ResultSet rs = all.executeQuery();
			while(rs.next()) {
				result.add(fromResultset(rs));
			}
			rs.close();
		} finally {
			all.close();
		}
	}

	/**
	 * Returns column 1 of the first row as an int, or -1 when the query yields no row. Only the
	 * result set is closed here, so the caller still owns the statement.
	 */
	protected int executeSelectIdStatement(PreparedStatement objIdps) throws SQLException {
		int result = -1;
		ResultSet rs = objIdps.executeQuery();
		if (rs.next()) {
			result = rs.getInt(1);
		}
		rs.close();
		return result;
	}

	/**
	 * A negative objId means the object is not stored yet. For example, -1 inserts the object and
	 * returns obj.getID(), while 7 is returned unchanged with no database access.
	 */
	public int synchronize(CPTObject obj, int objId) throws SQLException, CPTIOException {
		if(objId < 0) {
			insert(obj);
			objId = obj.getID();
		}
		return objId;
	}

	/**
	 * Does nothing if no insert happened since the last reset. reset runs in finally, so a failing
	 * batch still closes the statement, and its pending rows are dropped with it.
	 */
	public void flush() throws SQLException, CPTIOException {
		if (!autoFlush) {
			if (insertStatement != null) {
				try {
					insertStatement.executeBatch();
				} finally {
					reset();
				}
			}
		} else {
			throw new CPTIOException("Flush cannot be performed in auto flush mode");
		}
	}

	/**
	 * Errors on close are logged, not thrown, and the field is cleared either way.
	 */
	public void reset() {
		if (insertStatement != null) {
			try {
				insertStatement.close();
			} catch (SQLException sqlex) {
				CPTLogger.log(sqlex);
			}
			insertStatement = null;	
		}
	}

	protected PreparedStatement prepareInsertStatement() throws SQLException {
		if (insertStatement == null) {
			insertStatement = connection.prepareStatement(getInsertSQL());
		}
		return insertStatement;
	}

	protected void executeInsertStatement(Object obj, PreparedStatement ps) throws CPTIOException, SQLException {
		toPreparedStatement(obj, ps);
		if (autoFlush) {
			ps.executeUpdate();
		} else {
			ps.addBatch();
		}
	}

	protected PreparedStatement prepareStatement(String sql) throws SQLException {
	    return connection.prepareStatement(sql);
	}

	private Connection getConnection() throws SQLException {
	    if (connection == null) {
	    	return ds.getConnection();
	    }
	    return connection;
	}

	protected abstract Object fromResultset(ResultSet rs) throws SQLException, CPTIOException;

	protected abstract void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException;

	protected abstract String getInsertSQL();

	protected abstract String getSelectAllSQL();

}
