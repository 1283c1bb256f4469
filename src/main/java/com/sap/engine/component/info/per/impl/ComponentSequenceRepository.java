package com.sap.engine.component.info.per.impl;

import com.sap.engine.component.info.per.RepositoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Sequence generator for database tables.<br>
 * Each call returns the stored sequence value incremented by one.<br>
 * <br>
 * Note: DB access is not synchronized.<br>
 * Note: The JDBC connection to the DB has to be created with <code>autoCommit=true</code>.<br>
 */
public class ComponentSequenceRepository extends AbstractRepository {

	/**
	 * Despite the constant name, this is the column that holds the sequence key, not a component
	 * ID.
	 */
	private static final String COL_CID = "SEQUENCE_ID"; //NOI18N
	private static final String COL_IVALUE = "INC_VALUE"; //NOI18N

	/** Initial value for DB sequence. */
	private static final int INITIAL_VALUE = 0;

	/** The maximum amount of attempts to update a table row before giving up. */
	private static final int MAX_UPDATE_ATTEMPTS = 1000*1000;

	/*
	 * Prepared statements.
	 */
	protected PreparedStatement selectStmt = null;
	protected PreparedStatement insertStmt = null;
	protected PreparedStatement updateStmt = null;

	/*
	 * Lifecycle.
	 */
	public ComponentSequenceRepository(Connection conn) throws RepositoryException {
		super("BC_COMP_SEQ", conn); //NOI18N

		try {
			// Each statement must commit on its own so other connections see the new value right
			// away and the compare-and-set in fetchNext works across them.
			if (!conn.getAutoCommit()) {
				throw new RepositoryException("The DB connection for sequences has to be in auto-commit mode."); //NOI18N
			}
		} catch (SQLException e) {
			throw new RepositoryException(e);
		}
	}

	/*
	 * Close DB resources.
	 */	
	@Override
	public void close() {
		super.close();
		closeStatement(this.selectStmt); this.selectStmt = null;
		closeStatement(this.insertStmt); this.insertStmt = null;
		closeStatement(this.updateStmt); this.updateStmt = null;
	}

	/*
	 * Generator methods.
	 */
	/**
	 * Get next DB sequence value. The connection has to be in auto-commit mode, so each
	 * statement is committed on its own.<br>
	 * 
	 * @param sequenceId - id of the sequence
	 * @return the next sequence value
	 * @throws RepositoryException if all attempts to update the counter fail or on DB errors
	 */
	public int fetchNext(int sequenceId) throws RepositoryException {
		final long beginTime = System.currentTimeMillis();

		int updateAttempts = 0;
		// Optimistic loop: read, then update only if the value is still the same; a zero row count
		// means someone else won, so the loop retries.
		while (updateAttempts++ < MAX_UPDATE_ATTEMPTS) {
			// read value
			Integer currentValue = select(sequenceId);
			if (currentValue == null) {
				// Creates the row on first use; if another caller inserted it at the same moment
				// this insert fails with an exception and is not retried.
				insert(sequenceId, INITIAL_VALUE);
				currentValue = INITIAL_VALUE;
			}
			// increment value
			int nextValue = currentValue + 1;
			// try to update
			if (update(sequenceId, currentValue, nextValue) == 1) {
				return nextValue;
			}
			// try again to update
		}
		// Only reached after all MAX_UPDATE_ATTEMPTS tries lost the race; the elapsed time goes
		// into the message to help diagnosis.
		final long duration = System.currentTimeMillis() - beginTime;
		throw new RepositoryException(String.format(
				"Cannot update DB table [%s] row [%d] in [%d] ms, tried [%d] times, giving up.", //NOI18N
				this.tableName, sequenceId, duration, MAX_UPDATE_ATTEMPTS));
	}

	/*
	 * Select - statements
	 */
	/**
	 * Get current DB sequence value for the specified ID.<br> 
	 * @param sequenceId - id of the sequence
	 * @return Sequence value or <code>null</code>
	 * @throws RepositoryException - Any DB exception is transferred to <code>RepositoryException</code>.
	 */
	private Integer select(int sequenceId) throws RepositoryException {
		try {
			if (this.selectStmt == null) {
				this.selectStmt = this.conn.prepareStatement(
						"SELECT " + COL_IVALUE + " FROM " + this.tableName + " WHERE " + COL_CID + " = ?"); //NOI18N
			}
			this.selectStmt.setInt(1, sequenceId);
			ResultSet rs = this.selectStmt.executeQuery();
			Integer currentValue = null;
			if (rs.next()) {
				currentValue = rs.getInt(1);
			}
			rs.close();
			return currentValue;
		} catch (SQLException e) {
			throw new RepositoryException(e);
		}
	}

	/*
	 * Updates.
	 */
	/**
	 * Update DB sequence value.<br>
	 * @param sequenceId - id of the sequence
	 * @param oldValue - old sequence value (for concurrent updates check)
	 * @param newValue - new sequence value
	 * @return The result of <code>PreparedStatement.executeUpdate()</code>.
	 * @throws RepositoryException - Any DB exception is transferred to <code>RepositoryException</code>.
	 */
	private int update(int sequenceId, int oldValue, int newValue) throws RepositoryException {
		try {
			if (this.updateStmt == null) {
				this.updateStmt = this.conn.prepareStatement(
						"UPDATE " + this.tableName + //NOI18N
						" SET " + COL_IVALUE + " = ?" + //NOI18N
						" WHERE " + COL_CID + " = ? AND " + COL_IVALUE + " = ?"); //NOI18N
			}
			this.updateStmt.setInt(1, newValue);
			this.updateStmt.setInt(2, sequenceId);
			this.updateStmt.setInt(3, oldValue);
			return this.updateStmt.executeUpdate();
		} catch (SQLException e) {
			throw new RepositoryException(e);
		}
	}

	/*
	 * Insert - data.
	 */
	/**
	 * Insert new DB sequence row.<br>
	 * @param sequenceId - id of the sequence
	 * @param value - new sequence value
	 * @return The result of <code>PreparedStatement.executeUpdate()</code>.
	 * @throws RepositoryException - Any DB exception is transferred to <code>RepositoryException</code>.
	 */
	private int insert(int sequenceId, int value) throws RepositoryException {
		try {
			if (this.insertStmt == null) {
				this.insertStmt = this.conn.prepareStatement(
						"INSERT INTO " + this.tableName + //NOI18N
						" (" + COL_CID + ", " + COL_IVALUE + ") VALUES (?, ?)"); //NOI18N
			}
			this.insertStmt.setInt(1, sequenceId);
			this.insertStmt.setInt(2, value);
			return this.insertStmt.executeUpdate();
		} catch (SQLException e) {
			throw new RepositoryException(e);
		}
	}
}
