package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * JDBC binder for values of type {@link java.lang.String}.
 * 
 * 
 */
class StringBinder extends AbstractJdbcBinder {

	/**
	 * Not final, unlike the other singletons, so the field can be reassigned.
	 */
	static AbstractJdbcBinder INSTANCE = new StringBinder();
	
	private StringBinder() {
	}

	/**
	 * This method writes string to the prepared statement.
	 * @param pstmt
	 *            Prepared statement to which the value will be written
	 * @param position
	 *            Position of the value
	 * @param value
	 *            Value which will be set.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		// Null goes through setString. Any value that is not a String fails the cast.
		pstmt.setString(position, (String) value);
	}

	/**
	 * This method returns string from specified position.
	 * 
	 * @param rs
	 *            Result set from which we will read.
	 * @param position
	 *            Position of the requested value.
	 * @return String from specified position.
	 */
	public Object getValue(ResultSet rs, int position) throws SQLException {
		// CLOB and LONGVARCHAR columns are also read as String through getString.
		return rs.getString(position);
	}

	private static final int[] ALLOWED_TYPES = { 
		Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR, Types.CLOB
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}	
}
