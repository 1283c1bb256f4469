package com.sap.engine.services.apptracing.server;

import static org.junit.Assert.assertEquals;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.library.bytecode.tracing.patterns.ListedTracingPattern;

import org.junit.Test;

/**
 * The coverage recorder as the tracing service plugs it into the bytecode tracer: each call of an
 * instrumented method that the plugin's pattern lists is counted for that method alone.
 */
public class CoverageTracingHandlerTest {

	public static class Covered {
	}

	@Test
	public void callsOfListedMethodsAreCountedPerMethod() {
		String name = Covered.class.getName();
		int classId = Tracer.register(Covered.class, name, new String[] {"a", "b", "c"},
				new String[] {"()V", "()V", "()V"});
		CoverageTracingHandler coverage = new CoverageTracingHandler();
		TracingPlugin plugin = new TracingPlugin("coverage");
		plugin.setPattern(new ListedTracingPattern(name + "#a()V," + name + "#b()V"));
		plugin.addHandler(coverage);
		Tracer.addPlugin(plugin);
		try {
			for (int methodId : new int[] {0, 1, 0, 2, 0}) {
				Tracer.methodStart(classId, methodId, null, Tracer.OBJECT_ARRAY_0);
				Tracer.methodEnd(classId, methodId, null, null);
			}
		} finally {
			Tracer.removePlugin(plugin);
		}
		assertEquals(3, coverage.getNInvocations(classId, 0));
		assertEquals(1, coverage.getNInvocations(classId, 1));
		assertEquals(0, coverage.getNInvocations(classId, 2));
		coverage.clear();
		assertEquals(0, coverage.getNInvocations(classId, 0));
	}
}
