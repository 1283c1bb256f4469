/*
 * A test handler that records every method-start event as a triple of class name, method name and
 * descriptor, looked up in Tracer from the numeric ids. It later compares the recorded triples, in
 * order, against an expected table, printing both tables and failing the test on any difference.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;

import java.util.Vector;

import junit.framework.Assert;

final class TestTracingHandler extends TracingHandler {

  private String name;
  private Vector receivedEvents = new Vector();

  TestTracingHandler(String name) {
    this.name = name;
  }

  /**
   * The ids are resolved when the event arrives; the short class name is used only for the printed
   * line.
   */
  public void methodStart(int classId, int methodId, Object thisPointer, Object[] arguments) {
    System.out.println("Handler '" + name + "' received an event from '" + StringUtils.fqNameToShortName(Tracer.getClass(classId)) + "." + Tracer.getMethodName(classId, methodId) + Tracer.getMethodDescriptor(classId, methodId));
    receivedEvents.add(new String[] {
      Tracer.getClass(classId).getName(),
      Tracer.getMethodName(classId, methodId),
      Tracer.getMethodDescriptor(classId, methodId)
    });
  }

  void checkReceivedEvents(String[][] expected) {
    String[][] actual = (String[][]) receivedEvents.toArray(new String[receivedEvents.size()][]);
    boolean ok = true;

    if (actual.length == expected.length) {
      for (int i = 0; i < actual.length; i++) {
        // Only the first three columns are compared. The break ends just this row, so every
        // mismatching row is still reported.
        for (int j = 0; j < 3; j++) {
          if (!actual[i][j].equals(expected[i][j])) {
            System.out.println("DUMP TestTracingHandler: actual[" + i + "] != expected[" + i + "]");
            ok = false;
            break;
          }
        }
      }
    } else {
      System.out.println("DUMP TestTracingHandler: actual.length != expected.length");
      ok = false;
    }

    if (!ok) {
      System.out.println("ACTUAL:");
      dumpEvents(actual);
      System.out.println("EXPECTED:");
      dumpEvents(expected);
      // Fails with the handler's name as the message, so the failing handler can be identified.
      Assert.assertTrue(name, false);
    } else {
      System.out.println("Received events are ok.");
    }
  }

  private static void dumpEvents(String[][] data) {
    for (int i = 0; i < data.length; i++) {
      System.out.println("  #" + i + " " + data[i][0] + "." + data[i][1] + data[i][2]);
    }
  }
}
