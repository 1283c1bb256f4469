/*
 * Prints a DUMP line naming the class whenever its static m runs.
 */
package com.sap.engine.library.bytecode.test;

final class C0 {
  static void m() {
    System.out.println("DUMP C0.m() invoked");
  }
}
