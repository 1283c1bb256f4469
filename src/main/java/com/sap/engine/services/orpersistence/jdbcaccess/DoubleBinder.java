package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * JDBC binder for values of type {@link Double} (java primitive wrapper class for double).
 * 
 * 
 */
class DoubleBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new DoubleBinder();
	
	// Only instance methods will be used, so merge this INSTANCE with AbstractJdbcBinder?
	private DoubleBinder(){
	}

	/**
	 * A non-Double value fails the cast with ClassCastException. Null is bound with the DOUBLE
	 * type code.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null){
			pstmt.setNull(position, Types.DOUBLE);
		} else {
			pstmt.setDouble(position, ((Double) value).doubleValue());
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {
		// getDouble returns 0.0 for SQL NULL, so wasNull is what tells NULL apart from a stored
		// zero.
		double value = rs.getDouble(position);
		if (rs.wasNull()) {
			// JDBC driver can return non-null object for NULL values
			return null;
		}
		return Double.valueOf(value);
	}


	/**
	 * FLOAT and REAL columns are accepted as well and are read through getDouble.
	 */
	private static final int[] ALLOWED_TYPES = { 
		Types.DOUBLE, Types.FLOAT, Types.REAL
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}
}
