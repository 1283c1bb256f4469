/*
 * Loads A through a ModifyingClassLoader and registers two tracing plugins whose handlers both
 * increment one shared counter on method start and method end. It then calls m once and expects a
 * total of four counts.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.modifier.ModifyingClassLoader;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import junit.framework.TestCase;

/**
  * Add two plugins at the same time, invoke the traced method once
  * and verify that both plugins have seen the method start and end.
  */
public final class OverlappingPluginsTest extends TestCase {

  public OverlappingPluginsTest() {
    super("test");
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());

    // Load the traced class in modified form.
    String name = A.class.getName();
    ModifyingClassLoader loader = new ModifyingClassLoader(new String[]{name}, OverlappingPluginsTest.class.getClassLoader());
    Class c = loader.loadClass(name);
    Constructor constructor = c.getDeclaredConstructor(null);
    constructor.setAccessible(true);
    // The instance is created before any plugin is added, so the constructor's start and end add
    // nothing to the counter.
    Object o = constructor.newInstance(null);
    Method m = c.getDeclaredMethod("m", null);
    m.setAccessible(true);

    // Insert instrumentation that counts the number of method
    // starts and ends.
    TracingPlugin plugin0 = new TracingPlugin();
    TracingPlugin plugin1 = new TracingPlugin();

    // A single shared slot that both anonymous handlers can write to, because the array reference
    // is final.
    final int[] counter = new int[1];

    TracingHandler handler0 = new TracingHandler() {
      public void methodStart(int classId, int methodId, Object thisPointer, Object[] arguments) {
        counter[0]++;
      }
      public void methodEnd(int classId, int methodId, Object returnedValue, Throwable thrown) {
        counter[0]++;
      }
    };

    TracingHandler handler1 = new TracingHandler() {
      public void methodStart(int classId, int methodId, Object thisPointer, Object[] arguments) {
        counter[0]++;
      }
      public void methodEnd(int classId, int methodId, Object returnedValue, Throwable thrown) {
        counter[0]++;
      }
    };

    plugin0.addHandler(handler0);
    plugin1.addHandler(handler1);
    Tracer.addPlugin(plugin0);
    Tracer.addPlugin(plugin1);

    m.invoke(o, null);
    // Clears every plugin from the tracer before the assert, so a wrong count still leaves no
    // handlers behind for later tests.
    Tracer.removeAllPlugins();

    // Two plugins, each seeing one start and one end for the single call of m, give 2 × 2 = 4.
    Assert.assertTrue(counter[0] == 4);
  }
}
