package com.sap.engine.services.applocking.test;

/**
 * The suites of logical locking tests: the functional tests are the lifetime tests; there are no
 * load tests.
 */
public class AllTests {

  public static ILogicalLockingTest[] getFunctionalLogicalLockingTests() {
    return new ILogicalLockingTest[] { new LifetimeTransactionTest(), new LifetimeUserSessionTest() };
  }

  public static ILogicalLockingTest[] getLoadLogicalLockingTests() {
    return new ILogicalLockingTest[0];
  }

  public static ILogicalLockingTest[] getAllLogicalLockingTests() {
    ILogicalLockingTest[] functional = getFunctionalLogicalLockingTests();
    ILogicalLockingTest[] load = getLoadLogicalLockingTests();
    ILogicalLockingTest[] result = new ILogicalLockingTest[functional.length + load.length];
    System.arraycopy(functional, 0, result, 0, functional.length);
    System.arraycopy(load, 0, result, functional.length, load.length);
    return result;
  }
}
