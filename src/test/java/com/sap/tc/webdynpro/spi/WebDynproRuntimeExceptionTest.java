package com.sap.tc.webdynpro.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import org.junit.Test;

/**
 * The exception of the Web Dynpro SPI built from a message text: the text is formatted as a pattern,
 * and one that is no valid pattern still gives the exception, with its text and cause.
 */
public class WebDynproRuntimeExceptionTest {

	@Test
	public void aTextWithAnUnmatchedBraceKeepsTextAndCause() {
		IOException cause = new IOException("disk");
		WebDynproRuntimeException e = new WebDynproRuntimeException("Configuration not found: webdynpro/{app", cause);
		assertEquals("Configuration not found: webdynpro/{app", e.getMessage());
		assertSame(cause, e.getCause());
	}
}
