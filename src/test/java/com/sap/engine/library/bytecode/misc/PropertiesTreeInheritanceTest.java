package com.sap.engine.library.bytecode.misc;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.sap.engine.library.bytecode.test.PropertiesTreeTest;

import org.junit.Test;

/**
 * The bytecode tools' own check of the settings tree (test.PropertiesTreeTest): a value put at a
 * path holds for the deeper paths until one sets it again, and not above or beside it.
 */
public class PropertiesTreeInheritanceTest {

  @Test
  public void theToolsOwnCheckPasses() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true, "UTF-8"));
    try {
      new PropertiesTreeTest().test();
    } finally {
      System.setOut(old);
    }
    String report = out.toString("UTF-8");
    assertTrue(report, report.contains("Ok. PropertiesTree behaves normally."));
  }
}
