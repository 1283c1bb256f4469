/*
 * Stores BigInteger values through BigDecimal, converting in both directions, for integer and
 * decimal columns.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Binds to {@code BigInteger} Java types. Uses {@link Types#DECIMAL} as corresponding SQL type.
 * 
 */

class BigIntegerBinder extends AbstractJdbcBinder {

	private static final int[] ALLOWED_TYPES = { Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.DECIMAL, Types.NUMERIC };

	static final AbstractJdbcBinder INSTANCE = new BigIntegerBinder();

	private BigIntegerBinder() {
		// not instantiatable
	}

	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null) {
			pstmt.setNull(position, Types.DECIMAL);
		} else {
			// Wrapping the value in a BigDecimal with scale zero keeps every digit, so
			// 12345678901234567890 binds unchanged.
			BigInteger bigInteger = (BigInteger) value;
			pstmt.setBigDecimal(position, new BigDecimal(bigInteger));
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {

		BigDecimal value = rs.getBigDecimal(position);

		// Guards the conversion below against SQL NULL.
		if (value == null) {
			return null;
		}

		// toBigInteger drops any fraction, so a stored 12.9 is read as 12.
		return value.toBigInteger();
	}

	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}

}
