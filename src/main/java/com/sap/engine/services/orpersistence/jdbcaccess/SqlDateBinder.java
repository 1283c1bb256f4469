package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * JDBC binder for values of {@link java.sql.Date} class.
 * 
 * 
 */
class SqlDateBinder extends AbstractJdbcBinder {

	/**
	 * Shared singleton. Values pass through unconverted in both directions.
	 */
	static final AbstractJdbcBinder INSTANCE = new SqlDateBinder();
	
	private SqlDateBinder() {
	}

	/**
	 * This method writes date to the prepared statement.
	 * @param pstmt
	 *            Prepared statement to which this value will be set.
	 * @param position
	 *            Position of the value in the prepared statement.
	 * @param value
	 *            Value which will be set.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		// A null value goes to setDate as null. Any type other than java.sql.Date fails the cast.
		pstmt.setDate(position, (Date) value);
	}

	/**
	 * This method returns result from specified position.
	 * 
	 * @param rs
	 *            Result set from which we will read.
	 * @param position
	 *            Position of the requested value.
	 * @return Element from specified position.
	 */
	public Object getValue(ResultSet rs, int position) throws SQLException {
		// Returns the driver value directly, so no wasNull check is needed.
		return rs.getDate(position);
	}

	private static final int[] ALLOWED_TYPES = { 
		Types.DATE
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}	
}
