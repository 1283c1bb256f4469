package com.sap.ip.bi.sdk.exception;

import static org.junit.Assert.assertNull;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import org.junit.Test;

/**
 * A warning made with a locale only, as a driver hands it on.
 */
public class BISQLWarningTest {

	@Test
	public void aWarningWithOnlyALocaleCanBeShownAndPrinted() {
		BISQLWarning warning = new BISQLWarning(Locale.ENGLISH);
		warning.getMessage();
		warning.toString();
		assertNull(warning.getCause());
		warning.printStackTrace(new PrintWriter(new StringWriter()));
	}
}
