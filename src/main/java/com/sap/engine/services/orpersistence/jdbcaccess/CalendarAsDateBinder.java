/*
 * Converts Calendar values to and from SQL DATE columns, passing the milliseconds through
 * DateTimeNormalizer before binding.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import com.sap.sql.DateTimeNormalizer;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;

/**
 * Binds to {@link Calendar} Java type and maps it to {@link Types#DATE} SQL type.
 * 
 */
class CalendarAsDateBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new CalendarAsDateBinder();

	private static final int[] ALLOWED_TYPES = { Types.DATE };

	private CalendarAsDateBinder() {
		// not instantiatable
	}

	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {

		if (value == null) {
			// Null is bound as a DATE-typed NULL.
			pstmt.setNull(position, Types.DATE);
		} else {
			Calendar calendar = (Calendar) value;
			long millis = calendar.getTimeInMillis();
			// The bound Date is built from the normalized milliseconds, not from the raw Calendar
			// time.
			long normalizedMillis = DateTimeNormalizer.normalizeSqlDateMillies(millis);
			pstmt.setDate(position, new Date(normalizedMillis));
		}

	}

	public Object getValue(ResultSet rs, int position) throws SQLException {

		Date date = rs.getDate(position);

		if (date == null) {
			return null;
		}

		// A new Calendar in the default time zone and locale receives the date's milliseconds, so
		// each read returns a fresh object.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date.getTime());
		return calendar;
	}

	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}

}
