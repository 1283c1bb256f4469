package com.sap.i18n.text;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The formatters of a user's format context: dates are shown in the user's time zone.
 */
public class UserFormatContextTest {

	@Test
	public void datesAreFormattedInTheUsersTimeZone() {
		UserFormatContext context = new UserFormatContext(Locale.US, 6,
			UserFormatContext.SAP_FORMAT_UNDEFINED, TimeZone.getTimeZone("America/New_York"));
		// 1970-01-01 00:00 UTC is still the evening before in New York
		assertEquals("1969-12-31", context.getDateFormatInstance().format(new Date(0)));
	}
}
