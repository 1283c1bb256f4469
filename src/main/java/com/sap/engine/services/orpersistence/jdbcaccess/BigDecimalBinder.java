/*
 * Binds BigDecimal values to statement parameters and reads them back unchanged from integer and
 * decimal columns.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Binds to {@link BigDecimal} Java type. Uses {@link Types#DECIMAL} as corresponding SQL type.
 * 
 */
class BigDecimalBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new BigDecimalBinder();

	private static final int[] ALLOWED_TYPES = { Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.DECIMAL, Types.NUMERIC };

	private BigDecimalBinder() {
		// not instantiatable
	}

	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		// Null is bound with an explicit DECIMAL type, because setNull needs an SQL type code.
		if (value == null) {
			pstmt.setNull(position, Types.DECIMAL);
		} else {
			pstmt.setBigDecimal(position, (BigDecimal) value);
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {
		// getBigDecimal returns null for SQL NULL, so this method needs no wasNull check.
		BigDecimal value = rs.getBigDecimal(position);

		return value;
	}

	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}

}
