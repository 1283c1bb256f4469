/*
 * Read-only binder for AVG query results: it reads any numeric column as a Double and refuses to
 * bind parameters.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * This binder is used only for getting a value for AVG queries.
 * 
 */
public class AVGBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new AVGBinder();

	private static final int[] ALLOWED_TYPES = { Types.DOUBLE, Types.FLOAT, Types.REAL, Types.SMALLINT, Types.INTEGER, Types.BIGINT,
			Types.DECIMAL, Types.NUMERIC };

	private AVGBinder() {
		// not instantiatable
	}

	/**
	 * Throws UnsupportedOperationException on every call, because this binder only reads values.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		throw new UnsupportedOperationException("The AVGBinder does not support the setValue method");
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {
		// wasNull is checked before the value is used, so SQL NULL yields null; any non-null
		// Number, such as BigDecimal 2.5, becomes Double 2.5.
		Number value = (Number) rs.getObject(position);
		if (rs.wasNull())
			return null;
		return Double.valueOf(value.doubleValue());
	}

	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}

}
