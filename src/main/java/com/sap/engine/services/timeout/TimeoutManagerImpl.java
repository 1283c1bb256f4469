package com.sap.engine.services.timeout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The timeout service's manager: each registered listener is called (when its check() agrees)
 * first after its initial delay, then every repeat time, until its occurrences are used up
 * (0: no limit; a repeat time of 0 or less: once) or it is unregistered.
 */
public class TimeoutManagerImpl implements TimeoutManager {

  private final ScheduledThreadPoolExecutor timer;
  private final Map<TimeoutListener, Entry> entries = new HashMap<TimeoutListener, Entry>();

  public TimeoutManagerImpl(int threads) {
    timer = new ScheduledThreadPoolExecutor(threads, r -> {
      Thread thread = new Thread(r, "Timeout Service");
      thread.setDaemon(true);
      return thread;
    });
  }

  private class Entry implements Runnable {
    final TimeoutListener listener;
    long repeatTime;
    long occurrences;
    ScheduledFuture<?> future;

    Entry(TimeoutListener listener, long repeatTime, long occurrences) {
      this.listener = listener;
      this.repeatTime = repeatTime;
      this.occurrences = occurrences;
    }

    void schedule(long delay) {
      if (future != null) {
        future.cancel(false);
      }
      future = (repeatTime > 0)
        ? timer.scheduleAtFixedRate(this, Math.max(delay, 0), repeatTime, TimeUnit.MILLISECONDS)
        : timer.schedule(this, Math.max(delay, 0), TimeUnit.MILLISECONDS);
    }

    public void run() {
      synchronized (TimeoutManagerImpl.this) {
        if (entries.get(listener) != this) {
          return;
        }
        if (repeatTime <= 0 || (occurrences > 0 && --occurrences == 0)) {
          entries.remove(listener);
          future.cancel(false);
        }
      }
      if (listener.check()) {
        listener.timeout();
      }
    }
  }

  private synchronized void register(TimeoutListener e, long initialDelay, long repeatTime, long occurrences) {
    if (occurrences < 0) {
      throw new IllegalArgumentException("The occurrences of a timeout listener are negative: " + occurrences);
    }
    Entry entry = new Entry(e, repeatTime, occurrences);
    Entry old = entries.put(e, entry);
    if (old != null) {
      old.future.cancel(false);
    }
    entry.schedule(initialDelay);
  }

  public void registerTimeoutListener(TimeoutListener e, long initialDelay, long repeatTime) {
    register(e, initialDelay, repeatTime, 0);
  }

  public void registerTimeoutListener(TimeoutListener e, long initialDelay, long repeatTime, boolean stopMe) {
    register(e, initialDelay, repeatTime, 0);
  }

  public void registerTimeoutListener(TimeoutListener e, boolean byStartingThreadPool, long initialDelay, long repeatTime) {
    register(e, initialDelay, repeatTime, 0);
  }

  public void registerTimeoutListener(TimeoutListener e, boolean byStartingThreadPool, long initialDelay, long repeatTime, boolean stopMe) {
    register(e, initialDelay, repeatTime, 0);
  }

  public void registerTimeoutListener(TimeoutListener e, long initialDelay, long repeatTime, long occurrences) {
    register(e, initialDelay, repeatTime, occurrences);
  }

  public void registerTimeoutListener(TimeoutListener e, long initialDelay, long repeatTime, long occurrences, boolean stopMe) {
    register(e, initialDelay, repeatTime, occurrences);
  }

  public void registerTimeoutListener(TimeoutListener e, boolean byStartingThreadPool, long initialDelay, long repeatTime, long occurrences) {
    register(e, initialDelay, repeatTime, occurrences);
  }

  public void registerTimeoutListener(TimeoutListener e, boolean byStartingThreadPool, long initialDelay, long repeatTime, long occurrences, boolean stopMe) {
    register(e, initialDelay, repeatTime, occurrences);
  }

  public void registerSynchronousTimeoutListener(TimeoutListener e, boolean byStartingThreadPool, long initialDelay, long repeatTime, long occurrences) {
    register(e, initialDelay, repeatTime, occurrences);
  }

  public synchronized void unregisterTimeoutListener(TimeoutListener e) {
    Entry entry = entries.remove(e);
    if (entry != null) {
      entry.future.cancel(false);
    }
  }

  public void unregisterSynchronousTimeoutListener(TimeoutListener e) {
    unregisterTimeoutListener(e);
  }

  public synchronized void refreshTimeout(TimeoutListener e) {
    Entry entry = entries.get(e);
    if (entry == null) {
      throw new IllegalStateException("The timeout listener is not registered: " + e);
    }
    entry.schedule(entry.repeatTime);
  }

  public synchronized void changeRepeatTime(TimeoutListener e, long newRepeatTime) {
    Entry entry = entries.get(e);
    if (entry == null) {
      throw new IllegalStateException("The timeout listener is not registered: " + e);
    }
    entry.repeatTime = newRepeatTime;
    entry.schedule(newRepeatTime);
  }

  public synchronized void changeRepeatTime(TimeoutListener e, long newRepeatTime, long newOccurrences) {
    Entry entry = entries.get(e);
    if (entry == null) {
      throw new IllegalStateException("The timeout listener is not registered: " + e);
    }
    entry.occurrences = newOccurrences;
    changeRepeatTime(e, newRepeatTime);
  }

  /** Stops all timeouts; called when the service stops. */
  public synchronized void stop() {
    entries.clear();
    timer.shutdownNow();
  }
}
