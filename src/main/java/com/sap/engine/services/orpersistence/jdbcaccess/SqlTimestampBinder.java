package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * JDBC binder for values of {@link java.sql.Timestamp} class.
 * 
 * 
 */
class SqlTimestampBinder extends AbstractJdbcBinder {

	/**
	 * Shared singleton, limited to TIMESTAMP columns.
	 */
	static final AbstractJdbcBinder INSTANCE = new SqlTimestampBinder();
	
	private SqlTimestampBinder() {
	}

	/**
	 * This method writes timestamp to the prepared statement.
	 * @param pstmt
	 *            Prepared statement to which the value will be written
	 * @param position
	 *            Position of the value
	 * @param value
	 *            Value which will be set.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		// A null value goes to setTimestamp as null. A plain java.util.Date fails the cast, and
		// UtilDateBinder handles that case instead.
		pstmt.setTimestamp(position, (Timestamp) value);
	}

	/**
	 * This method returns timestamp from specified position.
	 * 
	 * @param rs
	 *            Result set from which we will read.
	 * @param position
	 *            Position of the requested value.
	 * @return Timestamp from specified position.
	 */
	public Object getValue(ResultSet rs, int position) throws SQLException {
		// The fractional seconds kept in Timestamp are returned unchanged.
		return rs.getTimestamp(position);
	}

	private static final int[] ALLOWED_TYPES = { 
		Types.TIMESTAMP
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}	
}
