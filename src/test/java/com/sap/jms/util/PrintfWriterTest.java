package com.sap.jms.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * C-style formatting of the writer into memory: field widths, precisions and the end of the
 * format string come out as printf prints them.
 */
public class PrintfWriterTest {

	private static String printf(String fmt, PrintfWriter.Arg args) {
		PrintfWriter out = PrintfWriter.getInstance();
		out.printf(fmt, args);
		return out.toString();
	}

	@Test
	public void aStringNarrowerThanItsFieldIsPaddedAndKeptWhole() {
		assertEquals("[  abc]", printf("[%5s]", new PrintfWriter.Arg().add("abc")));
	}

	@Test
	public void floatsHonourAZeroPrecisionAndHaveNoGrouping() {
		assertEquals("2 1234567.50", printf("%.0f %.2f", new PrintfWriter.Arg().add(2.0).add(1234567.5)));
	}

	@Test
	public void zeroInExponentFormHasAZeroExponent() {
		assertEquals("0.000000e+00", printf("%e", new PrintfWriter.Arg().add(0.0)));
	}

	@Test
	public void aFormatEndingInPercentPrintsIt() {
		assertEquals("done 100%", printf("done %d%", new PrintfWriter.Arg().add(100)));
	}
}
