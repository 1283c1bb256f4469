/*
 * Registers four plugins whose class patterns overlap, then calls C0.m, C1.m and C2.m once each.
 * Every handler must have seen exactly the calls from the classes its plugin lists, in call order.
 * One class can thus reach several plugins, and one plugin can feed several handlers.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.modifier.ModifyingClassLoader;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.library.bytecode.tracing.patterns.ListedTracingPattern;

import java.lang.reflect.Method;

import junit.framework.TestCase;

public final class PluginMappingsTest4 extends TestCase {

  public PluginMappingsTest4() {
    super("test");
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());

    ModifyingClassLoader loader = new ModifyingClassLoader(new String[] { C0.class.getName(), C1.class.getName(), C2.class.getName() },
                                                           PluginMappingsTest4.class.getClassLoader());
    Class classC0 = loader.loadClass(C0.class.getName());
    Class classC1 = loader.loadClass(C1.class.getName());
    Class classC2 = loader.loadClass(C2.class.getName());

    Method methodC0M = classC0.getDeclaredMethod("m", null);
    Method methodC1M = classC1.getDeclaredMethod("m", null);
    Method methodC2M = classC2.getDeclaredMethod("m", null);
    methodC0M.setAccessible(true);
    methodC1M.setAccessible(true);
    methodC2M.setAccessible(true);

    TestTracingHandler h0 = new TestTracingHandler("H0");
    TestTracingHandler h10 = new TestTracingHandler("H10");
    TestTracingHandler h11 = new TestTracingHandler("H11");
    TestTracingHandler h2 = new TestTracingHandler("H2");
    TestTracingHandler h3 = new TestTracingHandler("H3");

    TracingPlugin p0 = new TracingPlugin("P0");
    TracingPlugin p1 = new TracingPlugin("P1");
    TracingPlugin p2 = new TracingPlugin("P2");
    TracingPlugin p3 = new TracingPlugin("P3");

    // The expected events below treat each comma-joined string as a list of class names: P0 covers
    // C0 and C1, P1 covers C1 and C2, P2 only C2, and P3 all three.
    p0.setPattern(new ListedTracingPattern(C0.class.getName() + "," + C1.class.getName()));
    p1.setPattern(new ListedTracingPattern(C1.class.getName() + "," + C2.class.getName()));
    p2.setPattern(new ListedTracingPattern(C2.class.getName()));
    p3.setPattern(new ListedTracingPattern(C0.class.getName() + "," + C1.class.getName() + "," + C2.class.getName()));

    p0.addHandler(h0);
    // P1 carries two handlers, so h10 and h11 must both get P1's two events rather than splitting
    // them.
    p1.addHandler(h10);
    p1.addHandler(h11);
    p2.addHandler(h2);
    p3.addHandler(h3);

    Tracer.addPlugin(p0);
    Tracer.addPlugin(p1);
    Tracer.addPlugin(p2);
    Tracer.addPlugin(p3);

    // All plugins are registered before these calls, and each call happens once, so no handler can
    // see a class twice.
    methodC0M.invoke(null, null);
    methodC1M.invoke(null, null);
    methodC2M.invoke(null, null);

    // h0 follows P0's list: C0 then C1, while C2 lies outside it.
    h0.checkReceivedEvents(new String[][] {
      //{ className, methodName, methodDesc }
      { C0.class.getName(), "m", "()V" }, // from C0
      { C1.class.getName(), "m", "()V" } // from C1
    });

    h10.checkReceivedEvents(new String[][] {
      //{ className, methodName, methodDesc }
      { C1.class.getName(), "m", "()V" }, // from C1
      { C2.class.getName(), "m", "()V" } // from C2
    });

    // Same events as h10, showing that every handler of a plugin is notified.
    h11.checkReceivedEvents(new String[][] {
      //{ className, methodName, methodDesc }
      { C1.class.getName(), "m", "()V" }, // from C1
      { C2.class.getName(), "m", "()V" } // from C2
    });

    h2.checkReceivedEvents(new String[][] {
      //{ className, methodName, methodDesc }
      { C2.class.getName(), "m", "()V" } // from C2
    });

    // P3 lists every class, so h3 gets all three calls in the order they were made.
    h3.checkReceivedEvents(new String[][] {
      //{ className, methodName, methodDesc }
      { C0.class.getName(), "m", "()V" }, // from C0
      { C1.class.getName(), "m", "()V" }, // from C1
      { C2.class.getName(), "m", "()V" } // from C2
    });
  }
}
