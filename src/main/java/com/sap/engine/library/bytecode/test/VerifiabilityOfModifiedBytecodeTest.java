/*
 * Loads A through ModifyingClassLoader, instantiates it and calls its m by reflection with one
 * counting handler registered. Loading, construction or the call would fail if the JVM rejected
 * the rewritten bytecode. The handler must then have seen exactly two events in total.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.modifier.ModifyingClassLoader;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Tests that the bytecode, which is modified by the {@link com.sap.engine.library.bytecode.modifier.ModifyingClassLoader} is verifiable.
 */
public final class VerifiabilityOfModifiedBytecodeTest extends TestCase {

  public VerifiabilityOfModifiedBytecodeTest() {
    super("test");
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());

    String name = A.class.getName();

    ModifyingClassLoader loader = new ModifyingClassLoader(new String[] { name }, VerifiabilityOfModifiedBytecodeTest.class.getClassLoader());
    Class c = loader.loadClass(name);
    Constructor constructor = c.getDeclaredConstructor(null);
    constructor.setAccessible(true);
    Object o = constructor.newInstance(null);

    Method m = c.getDeclaredMethod("m", null);
    m.setAccessible(true);

    TracingPlugin plugin = new TracingPlugin();
    // A one-element array gives the anonymous handler a mutable counter, since it can only capture
    // final locals.
    final int[] counter = new int[1];
    TracingHandler handler = new TracingHandler() {
      public void methodStart(int classId, int methodId, Object thisPointer, Object[] arguments) {
        System.out.println("'Start method' event received.");
        counter[0]++;
      }

      public void methodEnd(int classId, int methodId, Object returnedValue, Throwable thrown) {
        System.out.println("'End method' event received.");
        counter[0]++;
      }
    };
    plugin.addHandler(handler);

    Tracer.addPlugin(plugin);
    System.out.println("Invoking a modified method through reflect...");
    m.invoke(o, null);
    // Removes every plugin from the static Tracer so this handler stays out of any later calls.
    Tracer.removeAllPlugins();

    // Together the two assertions require exactly two events. Both callbacks share the counter, so
    // they do not tell starts from ends.
    Assert.assertTrue("The two events have not been received.", counter[0] >= 2);
    Assert.assertTrue("More than two events have been received.", counter[0] <= 2);
  }
}
