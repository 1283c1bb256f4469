package com.sap.bc.proj.jstartup.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import standin.ms.MessageServer;

/**
 * JStartupMonitor's main, driven as a user types at its prompts, against the message server stand-in.
 */
public class JStartupMonitorTest {

	private static Process monitor(String... properties) throws Exception {
		String[] command = new String[4 + properties.length];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		System.arraycopy(properties, 0, command, 3, properties.length);
		command[command.length - 1] = JStartupMonitor.class.getName();
		return new ProcessBuilder(command).redirectErrorStream(true).start();
	}

	/** The output up to and including the next prompt (or the end of the output). */
	private static String until(InputStream in, String prompt) throws Exception {
		ByteArrayOutputStream read = new ByteArrayOutputStream();
		int b;
		while (!read.toString("UTF-8").endsWith(prompt) && (b = in.read()) != -1) {
			read.write(b);
		}
		return read.toString("UTF-8");
	}

	private static void type(OutputStream out, String line) throws Exception {
		out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	@Test
	public void monitorAsksForMessageServerAndRunsMenu() throws Exception {
		MessageServer server = new MessageServer(0);
		server.start();
		Process p = monitor();
		try {
			InputStream in = p.getInputStream();
			OutputStream out = p.getOutputStream();
			assertTrue(until(in, "Message Server Host : ").contains("JControl Monitor Program\n"));
			type(out, "localhost");
			until(in, "Message Server Port : ");
			type(out, String.valueOf(server.getPort()));
			String menu = until(in, "command => ");
			assertTrue(menu, menu.contains("JControl Monitor Program - Main Menue\n"));
			// the stand-in's cluster list holds no instance
			type(out, "1");
			String listed = until(in, "command => ");
			assertTrue(listed, listed.startsWith("\n=====") && !listed.contains("Exception"));
			// the values typed at the prompts are kept as system properties
			type(out, "98");
			String properties = until(in, "command => ");
			assertTrue(properties, properties.contains("SAPMSHOST : localhost\n"));
			assertTrue(properties, properties.contains("SAPMSPORT : " + server.getPort() + "\n"));
			type(out, "0");
			until(in, "\u0000");
			assertEquals(0, p.waitFor());
		} finally {
			p.destroy();
			server.stop();
		}
	}

	@Test
	public void noMessageServerEndsWithHint() throws Exception {
		MessageServer server = new MessageServer(0);
		int port = server.getPort();
		server.stop();
		Process p = monitor("-DSAPMSHOST=localhost", "-DSAPMSPORT=" + port);
		try {
			String out = until(p.getInputStream(), "\u0000");
			assertTrue(out, out.startsWith("Could not create JStartupClusterController.\n\nPlease try again"));
			assertEquals(0, p.waitFor());
		} finally {
			p.destroy();
		}
	}

	@Test
	public void mistypedFirstCommandShowsMenuAgain() throws Exception {
		MessageServer server = new MessageServer(0);
		server.start();
		Process p = monitor("-DSAPMSHOST=localhost", "-DSAPMSPORT=" + server.getPort());
		try {
			InputStream in = p.getInputStream();
			OutputStream out = p.getOutputStream();
			until(in, "command => ");
			type(out, "x");
			String menu = until(in, "command => ");
			assertTrue(menu, menu.contains("JControl Monitor Program - Main Menue\n"));
			type(out, "0");
			until(in, "\u0000");
			assertEquals(0, p.waitFor());
		} finally {
			p.destroy();
			server.stop();
		}
	}

	@Test
	public void endOfInputEndsMonitor() throws Exception {
		MessageServer server = new MessageServer(0);
		server.start();
		Process p = monitor("-DSAPMSHOST=localhost", "-DSAPMSPORT=" + server.getPort());
		try {
			until(p.getInputStream(), "command => ");
			p.getOutputStream().close();
			assertTrue(p.waitFor(20, TimeUnit.SECONDS));
		} finally {
			p.destroy();
			server.stop();
		}
	}
}
