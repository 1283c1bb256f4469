package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;

/**
 * JDBC binder for values of {@link java.sql.Time} class.
 * 
 * 
 */
class SqlTimeBinder extends AbstractJdbcBinder {

	/**
	 * Shared singleton. Unlike the date binders, it accepts DATE columns too when reading.
	 */
	static final AbstractJdbcBinder INSTANCE = new SqlTimeBinder();
	
	private SqlTimeBinder() {
	}

	/**
	 * This method writes time to the prepared statement.
	 * @param pstmt
	 *            Prepared statement to which the value will be written
	 * @param position
	 *            Position of the value
	 * @param value
	 *            Value which will be set.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		// A null value goes to setTime as null. Any type other than java.sql.Time fails the cast.
		pstmt.setTime(position, (Time) value);
	}

	/**
	 * This method returns time from specified position.
	 * 
	 * @param rs
	 *            Result set from which we will read.
	 * @param position
	 *            Position of the requested value.
	 * @return Time from specified position.
	 */
	public Object getValue(ResultSet rs, int position) throws SQLException {
		// Reading a DATE column through getTime depends on how the driver converts it.
		return rs.getTime(position);
	}

	private static final int[] ALLOWED_TYPES = { 
		Types.TIME, Types.DATE
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}	
}
