/*
 * Checks that a plugin registered with Tracer before a class is loaded through
 * ModifyingClassLoader receives exactly one method-start event when that class's static m is
 * called once by reflection.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.modifier.ModifyingClassLoader;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;

import java.lang.reflect.Method;

import junit.framework.TestCase;

public final class PluginMappingsTest1 extends TestCase {

  public PluginMappingsTest1() {
    super("test");
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());

    TracingPlugin p0 = new TracingPlugin("P0");
    TestTracingHandler h0 = new TestTracingHandler("H0");
    p0.addHandler(h0);

    // Added before loading, so P0 is already active when the rewritten C0 first runs.
    Tracer.addPlugin(p0);

    ModifyingClassLoader loader = new ModifyingClassLoader(new String[] { C0.class.getName() },
                                                           PluginMappingsTest1.class.getClassLoader());

    Class classC0 = loader.loadClass(C0.class.getName());
    Method methodC0M = classC0.getDeclaredMethod("m", null);
    methodC0M.setAccessible(true);

    // The null target works only because m is static; a single call must give exactly one recorded
    // event.
    methodC0M.invoke(null, null);

    h0.checkReceivedEvents(new String[][] {
      //{ className, methodName, methodDesc }
      { C0.class.getName(), "m", "()V" } // from C0
    });
  }
}
