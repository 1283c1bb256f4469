package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * JDBC binder for values of {@link java.util.Date} class.
 * 
 * 
 */
class UtilDateBinder extends AbstractJdbcBinder {

	/**
	 * Shared singleton for java.util.Date fields stored as TIMESTAMP.
	 */
	static final AbstractJdbcBinder INSTANCE = new UtilDateBinder();
	
	private UtilDateBinder() {
	}

	/**
	 * This method writes timestamp to the prepared statement.
	 * @param pstmt
	 *            Prepared Statement to which this value will be set.
	 * @param position
	 *            Position of the value in the prepared statement.
	 * @param value
	 *            Value which will be set.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null){
			pstmt.setNull(position, Types.TIMESTAMP);
		} else {
			final Date utilDate = (Date) value;
			// The full millisecond value is kept. java.util.Date has no sub-millisecond precision,
			// so none is written.
			final Timestamp sqlTimestamp = new Timestamp(utilDate.getTime());
			pstmt.setTimestamp(position, sqlTimestamp);
		}
	}

	/**
	 * This method returns timestamp from specified position.
	 * 
	 * @param rs
	 *            Result set from which we will read.
	 * @param position
	 *            Position of the requested value.
	 * @return Date from specified position.
	 */
	public Object getValue(ResultSet rs, int position) throws SQLException {
		final Timestamp timestamp = rs.getTimestamp(position);
		if (rs.wasNull()) {
			// JDBC driver can return non-null object for NULL values
			return null;
 		}
		// Nanoseconds finer than a millisecond are dropped when converting back to java.util.Date.
		return new Date(timestamp.getTime());
	}

	private static final int[] ALLOWED_TYPES = { 
		Types.TIMESTAMP
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}
}
