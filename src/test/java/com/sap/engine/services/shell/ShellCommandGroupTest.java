package com.sap.engine.services.shell;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.services.shell.core.CommandContextProcessor;
import com.sap.engine.services.shell.core.ShellInterfaceImpl;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.engine.services.shell.server.ShellFrame;
import com.sap.tc.logging.Location;

/**
 * The shell service as its frame sets it up from its properties (src/main/resources/services/shell):
 * a command group that a service registers through the shell interface is run by a shell's script,
 * its output piped to the built-in GREP.
 */
public class ShellCommandGroupTest {

	/** A service's command: prints each argument on a line. */
	public static class ListCommand implements Command {
		public void exec(Environment env, InputStream in, OutputStream out, String[] args) {
			PrintStream print = new PrintStream(out, true);
			for (int i = 0; i < args.length; i++) {
				print.println(args[i]);
			}
		}
		public String getName() {
			return "LIST";
		}
		public String getGroup() {
			return "TEST";
		}
		public String[] getSupportedShellProviderNames() {
			return new String[] {"ZalmeFenShell"};
		}
		public String getHelpMessage() {
			return "Prints its arguments.";
		}
	}

	@Test
	public void registeredCommandRunsInAScriptWithVariablesAndPipes() throws Exception {
		ShellResourceAccessor.init(null, Location.getLocation(ShellFrame.class.getName()));
		Properties properties = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/services/shell/server/properties")) {
			properties.load(in);
		}
		CommandContextProcessor commands = new CommandContextProcessor();
		commands.loadDefaults(properties);
		ShellInterface shellInterface = new ShellInterfaceImpl(commands);
		int id = shellInterface.registerCommands(new Command[] {new ListCommand()});

		String output = run(properties, "SET $x = (2 + 3 * 4)\nLIST red $x blue 41 | GREP 4\n");
		assertTrue(output, output.contains("14\n41\n"));
		assertTrue(output, !output.contains("red") && !output.contains("blue"));

		// a block left open at the end of the input is a syntax error
		output = run(properties, "IF (1 < 2)\nSET $x = 1\n");
		assertTrue(output, output.contains("'END_IF' expected."));

		// the service's commands leave the shells with its registration
		output = run(properties, "IF (DEF LIST)\nLIST defined\nEND_IF\nLIST more\n", shellInterface, id);
		assertTrue(output, output.contains("Can't find command 'LIST'") && !output.contains("defined") && !output.contains("more"));
	}

	@Test
	public void addActivatesAGroupAndRemoveDeactivatesIt() throws Exception {
		ShellResourceAccessor.init(null, Location.getLocation(ShellFrame.class.getName()));
		Properties properties = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/services/shell/server/properties")) {
			properties.load(in);
		}
		CommandContextProcessor commands = new CommandContextProcessor();
		commands.loadDefaults(properties);
		int id = new ShellInterfaceImpl(commands).registerCommands(new Command[] {new ListCommand()});
		try {
			String output = run(properties, false, "LIST before\nADD test\nLIST added\nADD NOSUCH\nREMOVE TEST\nLIST removed\n");
			assertTrue(output, output.contains("Can't find command 'LIST'") && !output.contains("before"));
			assertTrue(output, output.contains("added") && output.contains("Command group NOSUCH not found"));
			assertTrue(output, !output.contains("removed"));
		} finally {
			new ShellInterfaceImpl(commands).unregisterCommands(id);
		}
	}

	/**
	 * Runs the script in a shell as the service creates it, with the group TEST active, until its
	 * input ends; unregisters the given command set first.
	 */
	private static String run(Properties properties, String script, Object... unregister) throws Exception {
		return run(properties, true, script, unregister);
	}

	private static String run(Properties properties, boolean test, String script, Object... unregister) throws Exception {
		final CountDownLatch closed = new CountDownLatch(1);
		ByteArrayOutputStream out = new ByteArrayOutputStream() {
			public void close() {
				closed.countDown();
			}
		};
		Shell shell = new Shell(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), out);
		shell.setProperties(properties);
		if (test) {
			shell.getCommandContext().addGroup("TEST");
		}
		if (unregister.length > 0) {
			((ShellInterface) unregister[0]).unregisterCommands((Integer) unregister[1]);
		}
		new Thread(shell).start();
		assertTrue("the shell did not end", closed.await(30, TimeUnit.SECONDS));
		return out.toString("UTF-8").replace("\r\n", "\n");
	}
}
