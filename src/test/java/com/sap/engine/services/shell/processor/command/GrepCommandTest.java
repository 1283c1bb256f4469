package com.sap.engine.services.shell.processor.command;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;

/**
 * GREP on piped text, as the shell runs it.
 */
public class GrepCommandTest {

	@Test
	public void contextLinesArePrintedOnceWithTheirOwnLineNumbers() throws Exception {
		String text = "a\nb\nx1\nc\nx2\nd\ne\nf\ng\nx3\n";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		new GrepCommand().exec(new EnvironmentImpl(false, in, out, err), in, out, new String[] {"-n", "-e", "2", "-t", "1", "x"});
		assertEquals("0 line : a\n1 line : b\n2 line : x1\n3 line : c\n4 line : x2\n5 line : d\n"
				+ "7 line : f\n8 line : g\n9 line : x3\n", out.toString("UTF-8").replace("\r\n", "\n"));
	}
}
