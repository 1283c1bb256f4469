package com.sap.tc.logging;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * SapConsoleHandler named in the java.util.logging configuration: the LogManager makes it for the
 * root logger, and it writes records below WARNING to standard output, the others to standard error.
 */
public class SapConsoleHandlerTest {

	private static final String CONFIG = "handlers=com.sap.tc.logging.SapConsoleHandler\n.level=ALL\n"
			+ "java.util.logging.SimpleFormatter.format=%5$s%n\n";

	/** Logs four records under the given configuration; returns what reached standard output and error. */
	private static String[] log(String config) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
		ByteArrayOutputStream errBuffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(outBuffer, true, "UTF-8"));
		System.setErr(new PrintStream(errBuffer, true, "UTF-8"));
		try {
			LogManager.getLogManager().readConfiguration(new ByteArrayInputStream(config.getBytes("ISO-8859-1")));
			Logger logger = Logger.getLogger("com.sap.tc.logging.test");
			logger.fine("fine detail");
			logger.info("info note");
			logger.warning("warning raised");
			logger.severe("severe failure");
		} finally {
			LogManager.getLogManager().readConfiguration();
			System.setOut(out);
			System.setErr(err);
		}
		return new String[] {outBuffer.toString("UTF-8"), errBuffer.toString("UTF-8")};
	}

	@Test
	public void splitsRecordsBetweenStandardOutputAndError() throws Exception {
		String[] written = log(CONFIG);
		assertEquals("fine detail\ninfo note\n", written[0]);
		assertEquals("warning raised\nsevere failure\n", written[1]);
	}

	@Test
	public void warningsReachStandardErrorWhateverLevelTheStreamsAreConfiguredWith() throws Exception {
		String[] written = log(CONFIG + "com.sap.tc.logging.SapConsoleHandler$CustomStreamHandler.level=SEVERE\n");
		assertEquals("fine detail\ninfo note\n", written[0]);
		assertEquals("warning raised\nsevere failure\n", written[1]);
	}
}
