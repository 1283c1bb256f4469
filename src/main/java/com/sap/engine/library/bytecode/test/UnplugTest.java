/*
 * Sets up P0 with a handler whose plugWith and unplugWith register and drop P1, so adding or
 * removing P0 changes Tracer's plugin list from inside that call. Three rounds check that P1
 * arrives and leaves together with P0.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Tests the normal behavior of the {@link com.sap.engine.library.bytecode.tracing.Tracer#addPlugin(TracingPlugin)} and
 * {@link com.sap.engine.library.bytecode.tracing.Tracer#removePlugin(TracingPlugin)} method when the plugin is (as side effect
 * of calling these two methods) plugged/unplugged with another plugin.
 */
public final class UnplugTest extends TestCase {

  public UnplugTest() {
    super("test");
  }

  public void test() {
    System.out.println("\n\nRunning " + getClass().getName());

    final TracingPlugin p0 = new TracingPlugin("P0");
    final TracingPlugin p1 = new TracingPlugin("P1");

    TracingHandler h0 = new TracingHandler() {
      public void plugWith(TracingPlugin plugin) {
        Tracer.addPlugin(p1);
      }

      public void unplugWith(TracingPlugin plugin) {
        Tracer.removePlugin(p1);
      }
    };
    TracingHandler h1 = new TracingHandler() { };

    p0.addHandler(h0);
    p1.addHandler(h1);

    // Starts from an empty list, so the counts checked below cover only these two plugins.
    Tracer.removeAllPlugins();

    for (int i = 0; i < 3; i++) {
      Tracer.addPlugin(p0);
      TracingPlugin[] plugins = Tracer.getPlugins();
      Assert.assertTrue(plugins.length == 2);
      // Either order is accepted, so the test does not depend on where the nested add places P1.
      Assert.assertTrue(plugins[0] == p0 && plugins[1] == p1 || plugins[1] == p0 && plugins[0] == p1);

      Tracer.removePlugin(p0);
      // Zero means the nested removal of P1 happened as well.
      Assert.assertTrue(Tracer.getPlugins().length == 0);
    }

    System.out.println("Ok. Invoking Tracer.addPlugin(..) from within the TracingHandler.plugWith(..) method does not cause problems.");
  }

  public static void main(String[] args) throws Exception {
    // Calls test directly, bypassing the JUnit runner.
    new UnplugTest().test();
  }
}
