package com.sap.engine.library.bytecode.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.library.bytecode.tracing.handlers.PrintStreamTracingHandler;
import com.sap.engine.library.bytecode.tracing.patterns.ListedTracingPattern;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The tracer as instrumented code calls it: a registered class's method starts and ends reach the
 * handlers of the plugins whose pattern lists that method, and no others.
 */
public class TracerTest {

	public static class Traced {
	}

	@Test
	public void methodEventsReachTheHandlersOfMatchingPlugins() throws Exception {
		int classId = Tracer.register(Traced.class, Traced.class.getName(), new String[] {"add", "run"},
				new String[] {"(II)I", "()V"});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TracingPlugin plugin = new TracingPlugin("test");
		plugin.setPattern(new ListedTracingPattern(Traced.class.getName() + "#add(II)I"));
		plugin.addHandler(new PrintStreamTracingHandler(new PrintStream(out, true)));
		Tracer.addPlugin(plugin);
		try {
			Tracer.methodStart(classId, 0, null, new Object[] {Tracer.wrap(1), Tracer.wrap(2)});
			Tracer.methodEnd(classId, 0, Tracer.wrap(3), null);
			Tracer.methodStart(classId, 1, null, new Object[0]);
			Tracer.methodEnd(classId, 1, null, null);
		} finally {
			Tracer.removePlugin(plugin);
		}
		String name = Traced.class.getName();
		assertEquals("METHOD START " + name + ".add(II)I" + System.lineSeparator() + "METHOD END " + name + ".add(II)I"
				+ System.lineSeparator(), out.toString());
	}

	@Test
	public void aPluginsIndexIsItsSlotInThePluginList() {
		TracingPlugin first = new TracingPlugin("first");
		TracingPlugin second = new TracingPlugin("second");
		Tracer.addPlugin(first);
		try {
			Tracer.addPlugin(second);
			try {
				TracingPlugin[] plugins = Tracer.getPlugins();
				for (int i = 0; i < plugins.length; i++) {
					assertEquals(plugins[i] + " is in slot " + i, i, plugins[i].getIndex());
				}
			} finally {
				Tracer.removePlugin(second);
			}
		} finally {
			Tracer.removePlugin(first);
		}
	}

	@Test
	public void aPatternWithAMalformedDescriptorIsRefused() {
		try {
			new ListedTracingPattern("a.B#m(Q)V");
			fail("a descriptor with the type Q was taken");
		} catch (IllegalArgumentException e) {
			// refused
		}
		new ListedTracingPattern("a.B#m([Ljava/lang/String;J)");
	}
}
