/*
 * Checks FieldInfo.convertTypeFromJLS against fixed pairs of Java source type names and field
 * descriptors, and stops at the first mismatch.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.cf.FieldInfo;

import junit.framework.TestCase;

/**
 * A test for class <code>FieldInfo</code>, method
 * <code>convertTypeFromJLS</code>.
 */
public final class JLSNameConversionTest extends TestCase {

  public JLSNameConversionTest() {
    super("test");
  }

  public void test() {
    System.out.println("\n\nRunning " + getClass().getName());
    // Each primitive keyword maps to its one-letter descriptor; note that long becomes J and
    // boolean becomes Z.
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("byte").equals("B"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("char").equals("C"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("double").equals("D"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("float").equals("F"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("int").equals("I"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("long").equals("J"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("short").equals("S"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("boolean").equals("Z"));
    // Reference types have their dots turned into slashes and are wrapped in L and ;, which also
    // holds for a class with no package, such as A.
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("java.lang.String").equals("Ljava/lang/String;"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("java.lang.String[]").equals("[Ljava/lang/String;"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("A").equals("LA;"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("int[]").equals("[I"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("long[]").equals("[J"));
    // Each [] pair becomes one leading [, so five pairs give [[[[[I.
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("int[][][][][]").equals("[[[[[I"));
    Assert.assertTrue(FieldInfo.convertTypeFromJLS("java.lang.Object[][]").equals("[[Ljava/lang/Object;"));
    System.out.println("Ok. Given JLS names have correctly been converted to their internal representation.");
  }
}
