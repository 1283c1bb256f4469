package com.sap.engine.services.orpersistence.jdbcaccess;

import com.sap.sql.DateTimeNormalizer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;

/**
 * JDBC binder for values of {@link java.util.Date} class.
 * 
 * 
 */
class UtilDateAsDateBinder extends AbstractJdbcBinder {

	/**
	 * Shared singleton for java.util.Date fields stored in DATE columns.
	 */
	static final AbstractJdbcBinder INSTANCE = new UtilDateAsDateBinder();
	
	private UtilDateAsDateBinder() {
	}

	/**
	 * This method writes date to the prepared statement.
	 * @param pstmt
	 *            Prepared statement to which this value will be set.
	 * @param position
	 *            Position of the value in the prepared statement.
	 * @param value
	 *            Value which will be set.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null){
			pstmt.setNull(position, Types.DATE);
		} else {
			final Date utilDate = (Date) value;
			// The millis are normalized for SQL DATE by DateTimeNormalizer before binding, so the
			// time-of-day part of the field is not simply passed through.
			final long normalizedMillis = DateTimeNormalizer.normalizeSqlDateMillies(utilDate.getTime());
			pstmt.setDate(position, new java.sql.Date(normalizedMillis));
		}
	}

	/**
	 * This method returns date  from specified position.
	 * 
	 * @param rs
	 *            Result set from which we will read.
	 * @param position
	 *            Position of the requested value.
	 * @return Date  from specified position.
	 */
	public Object getValue(ResultSet rs, int position) throws SQLException {
		final java.sql.Date date = rs.getDate(position);
		if (rs.wasNull()) {
			// JDBC driver can return non-null object for NULL values
			return null;
 		}
		// Returns a plain java.util.Date rather than the java.sql.Date subclass, so callers see
		// the field's declared type.
		return new Date(date.getTime());
	}
	
	private static final int[] ALLOWED_TYPES = { 
		Types.DATE
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}
}
