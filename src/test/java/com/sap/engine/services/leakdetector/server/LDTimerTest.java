package com.sap.engine.services.leakdetector.server;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The recording timer of the leak detector service pauses and resumes its task. */
public class LDTimerTest {

  /** A resume that comes while the timer's thread is on its way to pause is not lost. */
  @Test
  public void aResumeWhileTheThreadGoesToPauseRunsTheTaskAgain() throws Exception {
    final CountDownLatch first = new CountDownLatch(1);
    final CountDownLatch release = new CountDownLatch(1);
    final CountDownLatch second = new CountDownLatch(2);
    final Thread[] timerThread = new Thread[1];
    LDTimer timer = new LDTimer(new Runnable() {
      public void run() {
        timerThread[0] = Thread.currentThread();
        first.countDown();
        second.countDown();
        try {
          release.await();
        } catch (InterruptedException e) {
          throw new IllegalStateException(e);
        }
      }
    }, 0, true);
    first.await();
    timer.setRunning(false);
    synchronized (timer.lock) {
      release.countDown();
      // the thread has read that the timer is stopped and waits for the lock to pause
      while (timerThread[0].getState() != Thread.State.BLOCKED) {
        Thread.yield();
      }
      timer.setRunning(true);
    }
    assertTrue("the task did not run again", second.await(30, TimeUnit.SECONDS));
    timer.setRunning(false);
  }
}
