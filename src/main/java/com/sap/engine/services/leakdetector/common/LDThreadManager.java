package com.sap.engine.services.leakdetector.common;

/**
 * Replacement for thread manager in the Leak Detector.
 */
public final class LDThreadManager {

  /**
   * There should be no public constructor, since class is final and contains
   * only static methods.
   */
  private LDThreadManager() {
  }

  /** Starts the specified <code>runnable</code> in a new thread. */
  public static void fork(Runnable runnable) {
    // Each call starts a new, unpooled thread; nothing here limits how many run.
    new Thread(runnable).start();
  }

}
