package com.sap.engine.services.keystore.impl.security;

import static org.junit.Assert.assertEquals;

import java.security.PrivilegedAction;

import org.junit.Test;

/**
 * The worker that runs the security actions on a thread of its own: each start of the service
 * makes a new worker while the former one still waits, and the new worker runs its caller's action.
 */
public class SystemThreadWorkerTest {

  private static Thread started(Runnable run) {
    Thread thread = new Thread(run, "_keystore_managed_system_thread_");
    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  private static void waiting(Thread thread) {
    while (thread.getState() != Thread.State.WAITING) {
      Thread.yield();
    }
  }

  @Test(timeout = 10000)
  public void aNewWorkerRunsItsCallersActionBesideTheFormerOne() throws Exception {
    waiting(started(new SystemThreadWorker()));
    final SystemThreadWorker worker = new SystemThreadWorker();
    final Thread caller = Thread.currentThread();
    // the worker's thread starts once its caller waits for it
    started(new Runnable() {
      public void run() {
        waiting(caller);
        started(worker);
      }
    });

    assertEquals("created", worker.execAction(new PrivilegedAction() {
      public Object run() {
        return "created";
      }
    }));
  }
}
