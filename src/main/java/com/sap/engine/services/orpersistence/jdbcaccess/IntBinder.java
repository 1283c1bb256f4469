package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * JDBC binder for values of type {@link Integer} (java primitive wrapper class for int).
 * 
 * 
 */
class IntBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new IntBinder();
	
	// Only instance methods will be used, so merge this INSTANCE with AbstractJdbcBinder?
	private IntBinder(){
	}

	/**
	 * Null is bound with the INTEGER type code, and a non-Integer value fails the cast.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null){
			pstmt.setNull(position, Types.INTEGER);
		} else {
			pstmt.setInt(position, ((Integer) value).intValue());
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {
		// getInt returns 0 for NULL. Reading BIGINT or DECIMAL columns here may not fit an int.
		int value = rs.getInt(position);
		if (rs.wasNull()) {
			// JDBC driver can return non-null object for NULL values
			return null;
		}
		return Integer.valueOf(value);
	}

	private static final int[] ALLOWED_TYPES = { 
		Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.DECIMAL, Types.NUMERIC
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}
}
