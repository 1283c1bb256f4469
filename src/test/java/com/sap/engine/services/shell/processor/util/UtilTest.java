package com.sap.engine.services.shell.processor.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class UtilTest {

	/** A screen of 30 characters in columns of 20 holds one column; a name wider than it is printed whole. */
	@Test(timeout = 10000)
	public void aNameWiderThanTheOnlyColumnIsPrintedOnItsOwnLine() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream() {
			public synchronized void write(byte[] b, int off, int len) {
				// an endless layout must not fill the memory before the timeout
				if (size() < 4096) {
					super.write(b, off, len);
				}
			}
		};
		Util.stringFormater(new String[] {"SYSTEM", "LOG_CONFIGURATOR_COMMANDS", "TELNET"}, 30, 20, out);
		assertEquals("SYSTEM              \nLOG_CONFIGURATOR_COMMANDS\nTELNET              \n",
				out.toString("UTF-8").replace("\r\n", "\n"));
	}
}
