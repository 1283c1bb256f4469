/*
 * Creates and holds one ThreadManagerSnapShot for the given thread manager and exposes no members
 * of its own.
 */
package com.sap.engine.core.thread.impl4;

public class ThreadManagerSnapShotProvider {
  private ThreadManagerSnapShot snapshot = null;

  public ThreadManagerSnapShotProvider(ThreadManagerImpl threadManager) {
    snapshot = new ThreadManagerSnapShot(threadManager);
  }
}
