package com.sap.engine.services.keystore.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

/**
 * The shared provider instance: shutdown clears it under the same lock that getProvider builds it under.
 */
public class KeyStoreProviderTest {

  @Test
  public void shutdownWaitsWhileGetProviderHoldsItsLock() throws Exception {
    final KeyStoreProvider provider = KeyStoreProvider.getProvider();
    Thread shutdown = new Thread() {
      public void run() {
        provider.shutdown();
      }
    };
    synchronized (KeyStoreProvider.class) {
      shutdown.start();
      while (shutdown.getState() != Thread.State.BLOCKED && shutdown.getState() != Thread.State.TERMINATED) {
        Thread.yield();
      }
      assertEquals("shutdown ran while getProvider held the lock", Thread.State.BLOCKED, shutdown.getState());
    }
    shutdown.join();
    assertNotSame(provider, KeyStoreProvider.getProvider());
  }
}
