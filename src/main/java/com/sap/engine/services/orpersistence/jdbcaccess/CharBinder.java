package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.persistence.PersistenceException;

/**
 * JDBC binder for values of type {@link Character} (java primitive wrapper class for char).
 * 
 * 
 */
class CharBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new CharBinder();
	
	// Only instance methods will be used, so merge this INSTANCE with AbstractJdbcBinder?
	private CharBinder(){
	}

	/**
	 * Null is sent through setString rather than setNull. Non-null values are written as their
	 * one-character string form.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null){
			pstmt.setString(position, null);
		} else {
			pstmt.setString(position, value.toString());
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {
		// The wasNull check must come after the read, because wasNull reports on the column last
		// read.
		String value = rs.getString(position);
		if (rs.wasNull()) {
			// JDBC driver can return non-null object for NULL values
			return null;
		} else if (value.length() != 1) {
			// An empty string or a value of two or more characters cannot become one char, so
			// reading fails here. A CHAR column padded to a wider width would also fail.
			throw new PersistenceException("The value for char field has unexpected length: "+value.length());
		} else { 
			return Character.valueOf(value.toCharArray()[0]);
		}
	}
	
	private static final int[] ALLOWED_TYPES = { Types.CHAR, Types.VARCHAR };
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}	
}
