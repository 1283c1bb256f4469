/*
 * Checks that each plugin forwards only events from classes its pattern lists, with two plugins
 * sharing one handler. Four rounds of calls to C0.m and C1.m run with no plugin, with P0 only,
 * with P0 and P1, and with P1 only, so the handler collects events in that order.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.modifier.ModifyingClassLoader;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.library.bytecode.tracing.patterns.ListedTracingPattern;

import java.lang.reflect.Method;

import junit.framework.TestCase;

public final class PluginMappingsTest3 extends TestCase {

  public PluginMappingsTest3() {
    super("test");
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());

    ModifyingClassLoader loader = new ModifyingClassLoader(new String[] { C0.class.getName(), C1.class.getName() },
                                                           PluginMappingsTest3.class.getClassLoader());

    Class classC0 = loader.loadClass(C0.class.getName());
    Class classC1 = loader.loadClass(C1.class.getName());

    Method methodC0M = classC0.getDeclaredMethod("m", null);
    Method methodC1M = classC1.getDeclaredMethod("m", null);
    methodC0M.setAccessible(true);
    methodC1M.setAccessible(true);

    TestTracingHandler h0 = new TestTracingHandler("H0");
    TracingPlugin p0 = new TracingPlugin("P0");
    // P0 matches only C0 and P1 only C1, yet both feed h0, so the order of h0's events shows which
    // plugin fired in each round.
    p0.setPattern(new ListedTracingPattern(C0.class.getName()));
    p0.addHandler(h0);

    TracingPlugin p1 = new TracingPlugin("P1");
    p1.setPattern(new ListedTracingPattern(C1.class.getName()));
    p1.addHandler(h0);

    // No plugin is registered yet, so these two calls add nothing.
    methodC0M.invoke(null, null);
    methodC1M.invoke(null, null);

    Tracer.addPlugin(p0);
    methodC0M.invoke(null, null);
    methodC1M.invoke(null, null);

    Tracer.addPlugin(p1);
    methodC0M.invoke(null, null);
    methodC1M.invoke(null, null);

    Tracer.removePlugin(p0);
    methodC0M.invoke(null, null);
    methodC1M.invoke(null, null);

    // Trace: round two gives C0, round three gives C0 then C1, and round four gives C1, hence C0,
    // C0, C1, C1.
    h0.checkReceivedEvents(new String[][] {
      //{ className, methodName, methodDesc }
      { C0.class.getName(), "m", "()V" }, // from C0
      { C0.class.getName(), "m", "()V" }, // from C0

      { C1.class.getName(), "m", "()V" }, // from C1
      { C1.class.getName(), "m", "()V" } // from C1
    });
  }
}
