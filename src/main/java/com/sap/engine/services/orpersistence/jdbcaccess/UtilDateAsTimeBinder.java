package com.sap.engine.services.orpersistence.jdbcaccess;

import com.sap.sql.DateTimeNormalizer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;
import java.util.Date;

/**
 * JDBC binder for values of {@link java.util.Date} class.
 * 
 * 
 */
class UtilDateAsTimeBinder extends AbstractJdbcBinder {

	/**
	 * Shared singleton for java.util.Date fields stored in TIME columns.
	 */
	static final AbstractJdbcBinder INSTANCE = new UtilDateAsTimeBinder();
	
	private UtilDateAsTimeBinder() {
	}

	/**
	 * This method writes time to the prepared statement.
	 * @param pstmt
	 *            Prepared statement to which this value will be set.
	 * @param position
	 *            Position of the value in the prepared statement.
	 * @param value
	 *            Value which will be set.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null){
			pstmt.setNull(position, Types.TIME);
		} else {
			final Date utilDate = (Date) value;
			// The millis are normalized for SQL TIME by DateTimeNormalizer before binding, so the
			// date part of the field is not simply passed through.
			final long normalizedMillis = DateTimeNormalizer.normalizeSqlTimeMillies(utilDate.getTime());
			pstmt.setTime(position, new Time(normalizedMillis));
		}
	}

	/**
	 * This method returns time from specified position.
	 * 
	 * @param rs
	 *            Result set from which we will read.
	 * @param position
	 *            Position of the requested value.
	 * @return Time from specified position.
	 */
	public Object getValue(ResultSet rs, int position) throws SQLException {
		final Time time = rs.getTime(position);
		if (rs.wasNull()) {
			// JDBC driver can return non-null object for NULL values
			return null;
 		}
		// Wraps the result in a plain java.util.Date. The date part is whatever getTime holds for
		// the column.
		return new Date(time.getTime());
	}

	private static final int[] ALLOWED_TYPES = { 
		Types.TIME, Types.DATE
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}
}
