/*
 * Checks that the Tracer notifies registered listeners. The first block checks that adding and
 * then removing a plugin fires exactly one added event and one removed event, in that order. The
 * second block checks that an exception thrown by a plugin handler during a traced call reaches a
 * handler exception listener exactly once and carries that same exception object. Both blocks use
 * the same plugin object; the second block gives it a throwing handler first.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.modifier.ModifyingClassLoader;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.library.bytecode.tracing.event.HandlerExceptionEvent;
import com.sap.engine.library.bytecode.tracing.event.HandlerExceptionListener;
import com.sap.engine.library.bytecode.tracing.event.PluginEvent;
import com.sap.engine.library.bytecode.tracing.event.PluginListener;

import java.lang.reflect.Constructor;

import junit.framework.TestCase;

/**
  * Test firing plugin listener events and handler exception listener events.
  */
public final class EventFiringTest extends TestCase {

  public EventFiringTest() {
    super("test");
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());

    final TracingPlugin plugin = new TracingPlugin("EventFiringTest");
    
    // Test adding a plugin listener. Test that adding and removing
    // a plugin to the tracer causes the event to be fired correctly.
    
    {
      // One-element arrays serve as holders because anonymous classes can capture only final
      // locals; index 0 is for added events and index 1 for removed events.
      final int[] eventCounter = new int[2];
      final int[] eventOrder = new int[2];
  
      PluginListener pluginListener = new PluginListener() {
        // The shared sequence number lets eventOrder prove that the added event came first (0) and
        // the removed event second (1).
        private int eventOrderCounter = 0;
        public void pluginAdded(PluginEvent event) {
          eventCounter[0]++;
          eventOrder[0] = eventOrderCounter;
          eventOrderCounter++;
        }
        public void pluginRemoved(PluginEvent event) {
          eventCounter[1]++;
          eventOrder[1] = eventOrderCounter;
          eventOrderCounter++;
        }
        public void pluginEnablingChanged(PluginEvent event)  {
        }
      };
  
      // The listener is registered before the plugin changes and removed after them, so both
      // events fall inside its window.
      Tracer.addPluginListener(pluginListener);
      Tracer.addPlugin(plugin);
      Tracer.removePlugin(plugin);
      Tracer.removePluginListener(pluginListener);
      
      try {
        // Pauses one second before the counters are read; an interruption is only printed and does
        // not fail the test.
        Thread.sleep(1000);
      }
      catch (InterruptedException e) {
        e.printStackTrace(System.out);
      }
      
      Assert.assertTrue(eventCounter[0] == 1);
      Assert.assertTrue(eventCounter[1] == 1);
      Assert.assertTrue(eventOrder[0] == 0);
      Assert.assertTrue(eventOrder[1] == 1);
      System.out.println("Ok. Tracer.addPluginListener(..) works.");
    }

    // Now test adding a handler exception listener.
    // Test that adding a plugin that throws a
    // handler exception causes the event to be fired correctly.

    {
      final int[] handlerExceptionListenerEventCounter = new int[1];
      final boolean[] ok = new boolean[] { true };
  
      // A single instance lets the listener compare the reported throwable by identity.
      final Exception exception = new Exception();
  
      HandlerExceptionListener handlerExceptionListener = new HandlerExceptionListener() {
        public void exceptionThrown(HandlerExceptionEvent event) {
          handlerExceptionListenerEventCounter[0]++;
          // ok stays true only while every event carries exactly that exception object.
          ok[0] = ok[0] && (event.getThrowable() == exception);
        }
      };
  
      plugin.addHandler(new TracingHandler() {
        public void methodStart(int classId, int methodId, Object thisPointer, Object[] arguments) throws Exception {
          throw exception;
        }
      });
      
      // The lookup of A's constructor and the setAccessible call happen before any plugin or
      // listener is registered.
      ClassLoader loader = new ModifyingClassLoader(new String[] {A.class.getName()}, EventFiringTest.class.getClassLoader());
      Class c = loader.loadClass(A.class.getName());
      Constructor constructor = c.getDeclaredConstructor(null);
      constructor.setAccessible(true);
  
      Tracer.addHandlerExceptionListener(handlerExceptionListener);
      Tracer.addPlugin(plugin);
      // The instance is created only while the plugin is registered, so the throwing handler can
      // fire only during this call.
      constructor.newInstance(null);
      Tracer.removePlugin(plugin);
      Tracer.removeHandlerExceptionListener(handlerExceptionListener);
      
      Assert.assertTrue(ok[0]);
      System.out.println("DUMP handlerExceptionListenerEventCounter = " + handlerExceptionListenerEventCounter[0]);
      // Creating one instance is expected to produce exactly one handler exception event.
      Assert.assertTrue(handlerExceptionListenerEventCounter[0] == 1);
      System.out.println("Ok. Tracer.addHandlerExceptionListener(..) works.");
    }
  }
}
