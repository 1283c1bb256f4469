package com.sap.engine.services.connector.facades.timer;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <code>TimeoutManager</code> of its own, for the connector used outside the server (no timeout
 * service): one daemon timer thread. A listener is checked first after its timeout interval and
 * then after each check interval (once only if the check interval is 0 or less); whenever its
 * <i>check()</i> returns <code>true</code>, its <i>timeout()</i> is called.
 */
public class SimpleTimeoutManager implements TimeoutManager {

  private final Timer timer = new Timer("Connector Timeout Manager", true);

  /** The task of each registered listener. */
  private final Map<TimeoutListener, TimerTask> tasks = new HashMap<TimeoutListener, TimerTask>();

  public void registerTimeoutListener(final TimeoutListener listener, long timeoutInterval, long checkInterval) {
    final boolean once = checkInterval <= 0;
    TimerTask task = new TimerTask() {
      public void run() {
        if (once) {
          forget(listener, this);
        }
        if (listener.check()) {
          listener.timeout();
        }
      }
    };
    synchronized (tasks) {
      TimerTask old = tasks.put(listener, task);
      if (old != null) {
        old.cancel();
      }
    }
    if (once) {
      timer.schedule(task, Math.max(0, timeoutInterval));
    } else {
      timer.schedule(task, Math.max(0, timeoutInterval), checkInterval);
    }
  }

  public void unregisterTimeoutListener(TimeoutListener listener) {
    TimerTask task;
    synchronized (tasks) {
      task = tasks.remove(listener);
    }
    if (task != null) {
      task.cancel();
    }
  }

  private void forget(TimeoutListener listener, TimerTask task) {
    synchronized (tasks) {
      if (tasks.get(listener) == task) {
        tasks.remove(listener);
      }
    }
  }
}
