/*
 * Maps Boolean values to SMALLINT 1 and 0 and reads them back, rejecting any other stored number.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.persistence.PersistenceException;

/**
 * Binds to {@code boolean} and {@code Boolean} Java types. Uses {@link Types#SMALLINT} as corresponding SQL type.
 * 
 */
class BooleanBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new BooleanBinder();

	private static final int[] ALLOWED_TYPES = { Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.DECIMAL, Types.NUMERIC };

	private BooleanBinder() {
		// not instantiatable
	}

	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null) {
			pstmt.setNull(position, Types.SMALLINT);
		} else {
			// Unboxes the value: true binds 1 and false binds 0.
			if ((Boolean) value) {
				pstmt.setShort(position, (short) 1);
			} else {
				pstmt.setShort(position, (short) 0);
			}
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {
		// getShort yields 0 for SQL NULL, so wasNull must be checked before the switch; otherwise
		// NULL would read as false.
		short value = rs.getShort(position);

		if (rs.wasNull())
			return null;

		switch (value) {
		case 0:
			return Boolean.FALSE;
		case 1:
			return Boolean.TRUE;
		// Any stored value other than 0 or 1, such as 2, throws PersistenceException instead of
		// being read as true.
		default:
			throw new PersistenceException("unexpected value for boolean field: " + value);
		}
	}

	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}

}
