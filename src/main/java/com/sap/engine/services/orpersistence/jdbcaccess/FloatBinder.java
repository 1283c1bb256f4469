package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * JDBC binder for values of type {@link Float} (java primitive wrapper class for float).
 * 
 * 
 */
class FloatBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new FloatBinder();
	
	// Only instance methods will be used, so merge this INSTANCE with AbstractJdbcBinder?
	private FloatBinder(){
	}

	/**
	 * Null is bound with the REAL type code, and non-Float values fail the cast.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null){
			pstmt.setNull(position, Types.REAL);
		} else {
			pstmt.setFloat(position, ((Float) value).floatValue());
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {
		// getFloat returns 0 for NULL, so wasNull decides. A DOUBLE column may lose precision when
		// it is narrowed to float.
		float value = rs.getFloat(position);
		if (rs.wasNull()) {
			// JDBC driver can return non-null object for NULL values
			return null;
		}
		return Float.valueOf(value);
	}

	private static final int[] ALLOWED_TYPES = { 
		Types.REAL, Types.DOUBLE  
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}
}
