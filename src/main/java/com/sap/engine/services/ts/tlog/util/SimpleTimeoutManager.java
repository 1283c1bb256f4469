/*
 * Drives timeout listeners from one java.util.Timer: registerTimeoutListener wraps a listener in a
 * SimpleTimerTask and schedules it at a fixed period. On each run the task asks the listener to
 * check, fires its timeout when the check passes, and counts down until it cancels itself. The
 * Timer is created in the constructor and shared by every task this manager schedules.
 */
package com.sap.engine.services.ts.tlog.util;

import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.timeout.TimeoutManager;

import java.util.Timer;
import java.util.TimerTask;

public class SimpleTimeoutManager implements TimeoutManager {
  /**
   * A Timer runs all its tasks one after another on a single background thread, so a slow listener
   * delays every other listener scheduled here.
   */
  protected final Timer timer;

  public SimpleTimeoutManager() {
    timer = new Timer();
  }

  @Override
  public void changeRepeatTime(TimeoutListener timeoutListener, long l) {
  }

  @Override
  public void changeRepeatTime(TimeoutListener timeoutListener, long l, long l1) {
  }

  public void changeSynchronousRepeatTime(TimeoutListener timeoutListener, long l) {
  }

  public void changeSynchronousRepeatTime(TimeoutListener timeoutListener, long l, long l1) {
  }

  public TimeoutListener[] listRegisteredSinchronousTimeoutListeners() {
    return null;
  }

  public TimeoutListener[] listRegisteredTimeoutListeners() {
    return null;
  }

  public void refreshSynchronousTimeout(TimeoutListener timeoutListener) {
  }

  @Override
  public void refreshTimeout(TimeoutListener timeoutListener) {
  }

  public void registerSynchronousTimeoutListener(TimeoutListener timeoutListener, long l, long l1) {
  }

  public void registerSynchronousTimeoutListener(TimeoutListener timeoutListener, boolean b, long l, long l1) {
  }

  public void registerSynchronousTimeoutListener(TimeoutListener timeoutListener, long l, long l1, long l2) {
  }

  @Override
  public void registerSynchronousTimeoutListener(TimeoutListener timeoutListener, boolean b, long l, long l1, long l2) {
  }

  @Override
  public void registerTimeoutListener(TimeoutListener timeoutListener, long after, long times) {
    SimpleTimerTask tt = new SimpleTimerTask(timeoutListener, times);
    // The same value serves as initial delay and period: with after=500 the first run comes at 500
    // ms, then every 500 ms until the task cancels itself.
    timer.schedule(tt, after, after);
  }

  @Override
  public void registerTimeoutListener(TimeoutListener timeoutListener, long l, long l1, boolean b) {
  }

  @Override
  public void registerTimeoutListener(TimeoutListener timeoutListener, boolean b, long l, long l1) {
  }

  @Override
  public void registerTimeoutListener(TimeoutListener timeoutListener, long l, long l1, long l2) {
  }

  @Override
  public void registerTimeoutListener(TimeoutListener timeoutListener, boolean b, long l, long l1, boolean b1) {
  }

  @Override
  public void registerTimeoutListener(TimeoutListener timeoutListener, long l, long l1, long l2, boolean b) {
  }

  @Override
  public void registerTimeoutListener(TimeoutListener timeoutListener, boolean b, long l, long l1, long l2) {
  }

  @Override
  public void registerTimeoutListener(TimeoutListener timeoutListener, boolean b, long l,
      long l1, long l2, boolean b1) {
  }

  @Override
  public void unregisterSynchronousTimeoutListener(TimeoutListener timeoutListener) {
  }

  @Override
  public void unregisterTimeoutListener(TimeoutListener timeoutListener) {
  }

  // Notifies the listener on each run while the remaining count lasts, then cancels itself.
  protected static class SimpleTimerTask extends TimerTask {
    protected final TimeoutListener listener;
    /**
     * Remaining run budget; decremented on every run, whether or not the listener's check passes.
     */
    protected long times;

    SimpleTimerTask(TimeoutListener listener, long times) {
      this.listener = listener;
      this.times = times;
    }

    @Override
    public void run() {
      // Post-decrement compares the old value: with times=2 the runs see 2, 1 and 0 and notify
      // three times, and the fourth run sees -1 and cancels.
      if(times-- >= 0L) {
        // A false check still uses up one run of the budget.
        if (listener.check()) {
          listener.timeout();
        }
      } else {
        // Cancelling removes only this task; the shared timer thread keeps serving the other
        // tasks.
        cancel();
      }
    }
  }
}
