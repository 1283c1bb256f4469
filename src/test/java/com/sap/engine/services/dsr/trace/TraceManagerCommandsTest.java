package com.sap.engine.services.dsr.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.library.bytecode.misc.PackageSystemPropertiesTree;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.dsr.DSRComponent;
import com.sap.engine.services.dsr.DSRComponentImpl0;
import com.sap.engine.services.dsr.DSRComponentManager;
import com.sap.engine.services.dsr.DSRException;
import com.sap.engine.services.dsr.UnsupportedComponentException;
import com.sap.engine.services.dsr.command.ConsoleDumpCommand;
import com.sap.engine.services.dsr.command.ListClassesCommand;
import com.sap.engine.services.dsr.command.ListPluginsCommand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Properties;

import org.junit.Test;

/**
 * The DSR trace manager as the node's DSR handler drives it: a trace module's plugin (a
 * performance trace handler of a node component) is switched on by the tracing sets that name its
 * module, for the user they name, and the service's shell commands show it.
 */
public class TraceManagerCommandsTest {

	public static class Dao {
	}

	private static String run(Command c, String... params) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		c.exec(null, null, new PrintStream(out, true), params);
		return out.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void tracingSetsSwitchTheModulePluginForTheirUsers() throws Exception {
		DSRComponent node = DSRComponentManager.getComponent("SAPJ2ENode", "node0");
		Properties p = new Properties();
		p.setProperty("com/acme/Dao.query()V", "module=JDBC Connector");
		TracingPlugin plugin = new TracingPlugin();
		PerfTraceHandlerJDBC handler = new PerfTraceHandlerJDBC(node);
		handler.initialize(plugin, new PackageSystemPropertiesTree(p));
		TraceManager.addTracingPlugin(plugin);
		String line = "\tPLUGIN[Performance Trace: JDBC Connector]\n\t\tPerfTraceHandlerJDBC\n";
		assertEquals("node0.JDBC", handler.getModuleName());
		assertFalse(run(new ListPluginsCommand()).contains(line));

		HashMap alice = new HashMap(), bob = new HashMap();
		alice.put("JDBC Connector", "alice");
		bob.put("JDBC Connector", "bob");
		TraceManager.enableTracingSet(alice);
		try {
			String out = run(new ListPluginsCommand());
			assertTrue(out, out.startsWith("Active plugins:\n") && out.contains(line));
			assertEquals("alice", handler.getUserId());
			TraceManager.enableTracingSet(bob);
			assertNull("traced for two users: for all", handler.getUserId());
			TraceManager.disableTracingSet(alice);
			assertEquals("bob", handler.getUserId());
			assertTrue(run(new ListPluginsCommand()).contains(line));
		} finally {
			TraceManager.disableTracingSet(alice);
			TraceManager.disableTracingSet(bob);
		}
		assertFalse(run(new ListPluginsCommand()).contains(line));
		assertEquals("Lists all active plugins for tracing through bytecode modification.\n", run(new ListPluginsCommand(), "-x"));
		Tracer.register(Dao.class, Dao.class.getName(), new String[] {"query"}, new String[] {"()V"});
		String classes = run(new ListClassesCommand());
		assertTrue(classes, classes.startsWith("Loaded classes with modified bytecode:\n") && classes.contains("\t" + Dao.class.getName() + "\n"));
	}

	@Test
	public void consoleDumpIsSwitchedAndReportedAndBadComponentsRefusedWithTheirTexts() {
		ConsoleDumpCommand c = new ConsoleDumpCommand();
		assertEquals("done\n", run(c, "-ON"));
		assertEquals("Console Dump is: ON\n", run(c, "-state"));
		assertEquals("done\n", run(c, "-off"));
		assertEquals("Console Dump is: OFF\n", run(c, "-state"));
		assertEquals(c.getHelpMessage() + "\n", run(c, "-maybe"));
		try {
			DSRComponentManager.getComponent("SAPABAP", "node0");
			fail("unknown component type");
		} catch (UnsupportedComponentException e) {
			assertEquals("The component type SAPABAP is not supported", e.getMessage());
		}
		try {
			new DSRComponentImpl0("", null);
			fail("a component without a name");
		} catch (DSRException e) {
			assertEquals("The component name is null or empty", e.getMessage());
		}
	}
}
