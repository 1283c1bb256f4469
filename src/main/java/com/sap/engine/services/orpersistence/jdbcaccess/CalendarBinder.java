/*
 * Converts Calendar values to and from SQL TIMESTAMP columns through their epoch milliseconds.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

/**
 * Binds to {@link Calendar} Java type. Uses {@link Types#TIMESTAMP} as corresponding SQL type.
 * 
 */
class CalendarBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new CalendarBinder();

	private static final int[] ALLOWED_TYPES = { Types.TIMESTAMP };

	private CalendarBinder() {
		// not instantiatable
	}

	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {

		if (value == null) {
			pstmt.setNull(position, Types.TIMESTAMP);
		} else {
			Calendar calendar = (Calendar) value;
			// Only the epoch milliseconds are kept; the Calendar's time zone is not passed to
			// setTimestamp.
			Timestamp timestamp = new Timestamp(calendar.getTimeInMillis());
			pstmt.setTimestamp(position, timestamp);
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {

		Timestamp timestamp = rs.getTimestamp(position);
		if (timestamp == null) {
			return null;
		}

		// The value read becomes a new Calendar in the default time zone; for example, a stored
		// timestamp of 1000 ms gives a Calendar whose getTimeInMillis is 1000.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp.getTime());
		return calendar;
	}

	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}

}
