package com.sap.engine.library.bytecode.test;

/**
 * Target class of EventFiringTest: loaded through the modifying class loader, its constructor is
 * its one traced method, so creating an instance reports exactly one method start.
 */
final class A {
  private A() {
  }
}
