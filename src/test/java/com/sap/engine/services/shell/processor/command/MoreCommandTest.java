package com.sap.engine.services.shell.processor.command;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;

/**
 * MORE on piped text, as the shell runs it.
 */
public class MoreCommandTest {

	@Test
	public void everyLineIsPrintedAsItCame() throws Exception {
		String text = "grüne Wiese\nblauer Himmel";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes());
		new MoreCommand().exec(new EnvironmentImpl(false, in, out, out), in, out, new String[0]);
		assertEquals("grüne Wiese\nblauer Himmel\n", out.toString().replace("\r\n", "\n"));
	}
}
