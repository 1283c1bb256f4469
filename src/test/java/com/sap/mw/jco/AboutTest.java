package com.sap.mw.jco;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

/**
 * About's main with -stdout prints the connector's version report instead of opening its window.
 */
public class AboutTest {

	@Test
	public void stdoutPrintsVersionReport() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			About.main(new String[] {"-STDOUT"});
		} finally {
			System.setOut(out);
		}
		String report = buffer.toString("UTF-8");
		assertTrue(report, report.contains("|                              SAP Java Connector (JCo)                              |\n"));
		assertTrue(report, report.contains("Java Runtime:\n Operating System:         " + System.getProperty("os.name")));
		assertTrue(report, report.contains("Versions:\n JCo API:                  6.42.21 (2008-04-17)\n"
				+ " JCo middleware name:      JavaRfc\n JCo middleware:           " + JCO.getMiddlewareVersion() + "\n"));
		String classes = new File(About.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getCanonicalPath();
		assertTrue(report, report.contains("Paths:\n JCo classes:              " + classes + "\n"));
	}
}
