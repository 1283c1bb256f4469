package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * JDBC binder for values of SQL type character, and Java type {@link Enum}. 
 * Reads and writes values by converting names to enum objects, and vice versa.
 * 
 *
 */
class EnumStringBinder<T extends Enum<T>> extends AbstractJdbcBinder {
	final Class<T> clazz;

	private EnumStringBinder(Class<T> enumType) {
		this.clazz = enumType;
	}
	
	static <E extends Enum<E>> AbstractJdbcBinder createBinder(Class<E> enumType) {
		return new EnumStringBinder<E>(enumType);
	}
	
	/**
	 * Writes name(), so renaming a constant leaves stored rows unreadable.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null){
			pstmt.setString(position, null);
		} else {
			// A value of another enum type fails here with ClassCastException.
			final T enumValue = clazz.cast(value);
			pstmt.setString(position, enumValue.name());
		}
	}


	public T getValue(ResultSet rs, int position) throws SQLException {
		final String value = rs.getString(position);
		// Null is detected from the returned string itself, without wasNull.
		if (value == null) {
			return null;
		}
		// The name must match a constant exactly, including case. A trailing space or an unknown
		// name throws IllegalArgumentException.
		return Enum.valueOf(clazz, value);
	}
	
	private static final int[] ALLOWED_TYPES = { 
		Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR, Types.CLOB
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}	

}
