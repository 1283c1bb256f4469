package com.sap.engine.core.thread.impl6;

import com.sap.engine.core.thread.ThreadManagementInterface;
import com.sap.engine.frame.state.ManagementListener;

/**
 * The figures of the system thread manager (impl:6) for the management tools. This manager adds
 * threads one at a time, so its increment step is 1.
 */
public class ThreadManagementInterfaceImpl implements ThreadManagementInterface {

  ThreadManagerImpl tm = null;

  public ThreadManagementInterfaceImpl(ThreadManagerImpl tm) {
    this.tm = tm;
  }

  public void registerManagementListener(ManagementListener ml) {
  }

  public int getInitialThreadCount() {
    return tm.initialThreadCount;
  }

  public int getMinimumThreadCount() {
    return tm.minThreadCount;
  }

  public int getMaximumThreadCount() {
    return tm.maxThreadCount;
  }

  public int getIncrementStep() {
    return 1;
  }

  public int getCurrentThreadCount() {
    return tm.size();
  }

  public int getActiveThreadsCount() {
    // threads not waiting on the queue for work
    return tm.size() - tm.queue.getWaitingDequeueThreadsCount();
  }

  public int getRequestQueueSize() {
    return tm.queue.getLimit();
  }

  public int getWaitingInRequestQueueCount() {
    return tm.queue.size();
  }

  public int getWaitingForFreeRequestQueueSlotCount() {
    return tm.queue.getWaitingEnqueueThreadsCount();
  }

  public int getUsageInPercents() {
    int current = getCurrentThreadCount();
    return current == 0 ? 0 : getActiveThreadsCount() * 100 / current;
  }
}
