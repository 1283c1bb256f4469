package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * JDBC binder for values of type {@link Long} (java primitive wrapper class for long).
 * 
 * 
 */
class LongBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE =  new LongBinder();
	
	// Only instance methods will be used, so merge this INSTANCE with AbstractJdbcBinder?
	private LongBinder(){
	}

	/**
	 * Null is bound as BIGINT, and a value that is not a Long fails the cast.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null){
			pstmt.setNull(position, Types.BIGINT);
		} else {
			pstmt.setLong(position, ((Long) value).longValue());
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {
		// getLong returns 0 for NULL, so wasNull decides. DECIMAL values with fractions lose them.
		long value = rs.getLong(position);
		if (rs.wasNull()) {
			// JDBC driver can return non-null object for NULL values
			return null;
		}
		return Long.valueOf(value);
	}

	private static final int[] ALLOWED_TYPES = { 
		Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.DECIMAL, Types.NUMERIC
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}
}
