/*
 * Passes byte arrays to and from binary and BLOB columns without conversion.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Binds to {@code byte[]} Java type.
 * 
 */
class ByteArrayBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new ByteArrayBinder();

	private static final int[] ALLOWED_TYPES = { Types.BINARY, Types.VARBINARY, Types.LONGVARBINARY, Types.BLOB };

	private ByteArrayBinder() {
		// not instantiatable
	}

	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		// There is no null branch here: a null array goes to setBytes unchanged instead of through
		// setNull.
		pstmt.setBytes(position, (byte[]) value);
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {
		return rs.getBytes(position);
	}

	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}

}
