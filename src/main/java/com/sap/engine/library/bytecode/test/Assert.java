/*
 * Throws a RuntimeException with a fixed message whenever a check fails, so tests can run without
 * JUnit.
 */
package com.sap.engine.library.bytecode.test;

/**
  * Assertions for a lightweight version of tests (without using JUnit).
  */
public class Assert {

  public static void assertTrue(boolean b) {
    if (!b) {
      throw new RuntimeException("Assertion failed.");
    }
  }

  public static void assertTrue(String message, boolean b) {
    if (!b) {
      throw new RuntimeException("Assertion failed: " + message);
    }
  }

  /**
   * Fails when either argument is null, so two nulls never count as equal; otherwise the outcome
   * rests on a.equals(b).
   */
  public static void assertEquals(Object a, Object b) {
    if ((a == null) || (b == null) || !a.equals(b)) {
      throw new RuntimeException("Assert equals failed.");
    }
  }
  
  public static void assertNull(Object a) {
    if (a != null) {
      throw new RuntimeException("Assert null failed.");
    }
  }
}
