package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * JDBC binder for values of type {@link Short} (java primitive wrapper class for short).
 * 
 * 
 */
class ShortBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new ShortBinder();
	
	// Only instance methods will be used, so merge this INSTANCE with AbstractJdbcBinder?
	private ShortBinder(){
	}

	/**
	 * Null is bound as SMALLINT, and a non-Short value fails the cast.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null){
			pstmt.setNull(position, Types.SMALLINT);
		} else {
			pstmt.setShort(position, ((Short) value).shortValue());
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {
		// getShort returns 0 for NULL. Wider columns such as INTEGER or BIGINT may hold values
		// outside the short range.
		short value = rs.getShort(position);
		if (rs.wasNull()) {
			// JDBC driver can return non-null object for NULL values
			return null;
		}
		return Short.valueOf(value);
	}

	private static final int[] ALLOWED_TYPES = { 
		Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.DECIMAL, Types.NUMERIC
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}
}
