/*
 * Shows that adding and removing a plugin takes effect on a class that was loaded and rewritten
 * earlier. Of the three calls to C0.m, the one made while P0 is removed raises no event, so the
 * handler ends up with two.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.modifier.ModifyingClassLoader;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;

import java.lang.reflect.Method;

import junit.framework.TestCase;

public final class PluginMappingsTest2 extends TestCase {

  public PluginMappingsTest2() {
    super("test");
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());

    // No plugin is registered yet when C0 is loaded here.
    ModifyingClassLoader loader = new ModifyingClassLoader(new String[] { C0.class.getName() },
                                                           PluginMappingsTest2.class.getClassLoader());
    Class classC0 = loader.loadClass(C0.class.getName());
    Method methodC0M = classC0.getDeclaredMethod("m", null);
    methodC0M.setAccessible(true);

    TracingPlugin p0 = new TracingPlugin("P0");
    TestTracingHandler h0 = new TestTracingHandler("H0");
    p0.addHandler(h0);

    Tracer.addPlugin(p0);
    methodC0M.invoke(null, null);

    // While P0 is out, this second call must produce nothing; re-adding the same plugin instance
    // resumes delivery to h0.
    Tracer.removePlugin(p0);
    methodC0M.invoke(null, null);

    Tracer.addPlugin(p0);
    methodC0M.invoke(null, null);

    h0.checkReceivedEvents(new String[][] {
      //{ className, methodName, methodDesc }
      { C0.class.getName(), "m", "()V" }, // from C0
      { C0.class.getName(), "m", "()V" } // from C0
    });
  }
}
