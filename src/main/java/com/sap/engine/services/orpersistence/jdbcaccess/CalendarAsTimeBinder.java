/*
 * Converts Calendar values to and from SQL TIME parameters, normalizing milliseconds before
 * binding; it accepts TIME and DATE columns.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import com.sap.sql.DateTimeNormalizer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;
import java.util.Calendar;

/**
 * Binds to {@link Calendar} Java type and maps it to {@link Types#TIME} SQL type.
 * 
 */
class CalendarAsTimeBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new CalendarAsTimeBinder();

	private static final int[] ALLOWED_TYPES = { Types.TIME, Types.DATE };

	private CalendarAsTimeBinder() {
		// not instantiatable
	}

	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {

		if (value == null) {
			pstmt.setNull(position, Types.TIME);
		} else {
			Calendar calendar = (Calendar) value;
			long millis = calendar.getTimeInMillis();
			// The bound Time is built from the normalized milliseconds, not from the raw Calendar
			// time.
			long normalizedMillis = DateTimeNormalizer.normalizeSqlTimeMillies(millis);
			pstmt.setTime(position, new Time(normalizedMillis));
		}
	}

	public Object getValue(ResultSet rs, int position) throws SQLException {

		// Reads through getTime even for DATE columns, because ALLOWED_TYPES admits both.
		Time time = rs.getTime(position);

		if (time == null) {
			return null;
		}

		// A new Calendar in the default time zone and locale receives the time's milliseconds.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time.getTime());
		return calendar;
	}

	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}

}
