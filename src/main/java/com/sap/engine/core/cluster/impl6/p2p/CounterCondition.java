/*
 * Lets one thread wait, with a timeout, until other threads have called incCounter maxCount times.
 * A maxCount of -1, which reset sets, marks it as not ready to be waited on.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.frame.cluster.message.ResponseTimedOutException;

public class CounterCondition {
  int maxCount;
  int count;

  public CounterCondition() {}

  public CounterCondition(int maxCount) {
    this.maxCount = maxCount;
  }

  synchronized public int getMaxCount() {
    return maxCount;
  }

  synchronized public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  /**
   * Returns at once if the count already equals maxCount. The remaining time is measured from the
   * start, so an early wakeup only shortens the next wait: with a timeout of 1000 and a wakeup
   * after 300 ms, the next wait is 700 ms. Interrupts are caught and the wait continues, and once
   * the time is used up ResponseTimedOutException is thrown.
   */
  synchronized public void waitForMaxCounterReached(long timeout) throws InterruptedException, ResponseTimedOutException {
    if (maxCount == -1) throw new IllegalStateException("waitForMaxCounterReached: MaxCount must not be -1");
    if (count != maxCount) {
      long startTime = System.currentTimeMillis();
      long timeToWait = timeout;
      while (true) {
        if (timeToWait <= 0) {
          throw new ResponseTimedOutException(-1, timeout);
        }
        try {
          wait(timeToWait);
        } catch (InterruptedException ie) {}
        if (count == maxCount) {
          return;
        }
        long timeNow = System.currentTimeMillis();
        timeToWait = timeout - (timeNow - startTime);
      }
    }
  }

  synchronized public void incCounter() {
    // Notifies only when the count hits maxCount exactly, so counts past it wake nobody, and
    // notify wakes at most one waiter.
    if (++count == maxCount) {
      notify();
    }
  }

  public void reset() {
    count = 0;
    maxCount = -1;
  }

  synchronized public int getCount() {
    return count;
  }

  synchronized public void setCount(int count) {
    this.count = count;
  }

}
