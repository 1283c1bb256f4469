package com.sap.i18n.timezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The time zone engine without a back-end (its bridge gives no R/3 time zone tables): its console
 * check converts UTC times into the ABAP zones across the daylight time switches through the
 * mapping of ABAP IDs to Java zones, and an ABAP ID without a Java zone gives UTC.
 */
public class SAPTimeZoneMainTest {

	@Test
	public void mainChecksEveryZoneWithoutConnection() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			SAPTimeZoneMain.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buf.toString();
		assertFalse(printed, printed.contains("failed"));
		assertTrue(printed, printed.startsWith("Java\nGSTW America/Thule\nNST America/St_Johns\n"));
		assertTrue(printed, printed.contains("\nEurope/Berlin 1 true\n"));
		assertTrue(printed, printed.endsWith("NoConn\nUTC\nCET\nUK\nCST\nBRAZIL\nIRAN\nNST\nGSTW\n"));
	}

	@Test
	public void abapIdsMapToJavaZonesElseUtc() throws Exception {
		assertFalse(SAPTimeZone.isABAPInfoAvaliable());
		SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmm");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String[][] cases = {
			// zone, UTC, local
			{"CET", "200603260100", "2006-03-26 03:00"},
			{"CST", "200711040659", "2007-11-04 01:59"},
			{"BRAZIL", "200001010000", "1999-12-31 22:00"},
			{"NOTZRULE", "200006010000", "2000-06-01 00:00"},
		};
		for (String[] c : cases) {
			local.setTimeZone(SAPTimeZone.getTimeZoneFromAbapId(c[0]));
			assertEquals(c[0] + " " + c[1], c[2], local.format(utc.parse(c[1])));
		}
		assertEquals("CET", SAPTimeZone.getIdAbapFromJava("Europe/Berlin"));
		assertEquals("Asia/Tehran", SAPTimeZone.getIdJavaFromAbap("IRAN"));
		assertNull(SAPTimeZone.getIdJavaFromAbap("NOTZRULE"));
	}
}
