package com.sap.ip.mmr.applications;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The text progress monitor draws a bar of 50 cells: the cells before the progress are '+', the
 * cell of the progress '*' and the rest '-'; the progress is placed within minimum..maximum.
 */
public class ProgressMonitorDefaultTest {

	@Test
	public void barIsFilledFromTheMinimum() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ProgressMonitorDefault pm = new ProgressMonitorDefault(out);
		pm.setMinimum(100);
		pm.setMaximum(200);
		pm.setProgress(150);

		String bar = new String(out.toByteArray()).split("\\R")[0];
		assertEquals("|" + cells('+', 25) + "*" + cells('-', 24) + "|", bar);
	}

	private static String cells(char c, int n) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < n; i++) {
			buf.append(c);
		}
		return buf.toString();
	}
}
