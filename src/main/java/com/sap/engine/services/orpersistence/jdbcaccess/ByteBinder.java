/*
 * Stores Byte values as SMALLINT and reads them back, rejecting stored numbers outside the byte
 * range.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.persistence.PersistenceException;

/**
 * Binds to {@code Byte} and {@code byte} Java types. Uses {@link Types#SMALLINT} as corresponding SQL type.
 * 
 */
class ByteBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new ByteBinder();

	private static final int[] ALLOWED_TYPES = { Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.DECIMAL, Types.NUMERIC };

	private ByteBinder() {
		// not instantiatable
	}

	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null) {
			pstmt.setNull(position, Types.SMALLINT);
		} else {
			// Widened to short, so the SMALLINT parameter gets the same numeric value; for
			// example, -5 stays -5.
			pstmt.setShort(position, ((Byte) value).shortValue());
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {
		// getShort returns 0 for SQL NULL, so wasNull decides between null and a real zero.
		short value = rs.getShort(position);

		if (rs.wasNull())
			return null;

		// Range check before the narrowing cast, which would otherwise wrap silently; for example,
		// 200 would become -56.
		if (value > 127 || value < -128)
			throw new PersistenceException("unexpected value for byte or Byte field: " + value);

		return (byte) value;

	}

	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}
}
