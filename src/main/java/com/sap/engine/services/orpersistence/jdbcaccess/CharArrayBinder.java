package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Binds to {@code char[]} Java type, which is bound as a {@code String}.
 * 
 */
class CharArrayBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new CharArrayBinder();

	private static final int[] ALLOWED_TYPES = { Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR, Types.CLOB };

	private CharArrayBinder() {
		// not instantiatable
	}

	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {

		if (value == null) {
			// Null is bound through setString rather than setNull.
			pstmt.setString(position, null);
		} else {
			// convert first to String and then set it for statement
			pstmt.setString(position, new String((char[]) value));
		}
	}

	public char[] getValue(ResultSet rs, int position) throws SQLException {

		String value = rs.getString(position);

		if (value == null) {
			return null;
		} else {
			// A new array is returned on each call, so changes to it do not affect the source
			// string.
			return value.toCharArray();
		}
	}

	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}

}
