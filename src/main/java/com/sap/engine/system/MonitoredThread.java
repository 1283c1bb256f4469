package com.sap.engine.system;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread that keeps monitoring data about what it does: the task and subtask it runs (as
 * stacks), the user, the application, its state and the transaction and task ids. ThreadWrapper
 * passes its calls to the current thread when it is a MonitoredThread.
 */
public interface MonitoredThread {

  public void pushTask(String taskName, int state);

  public void popTask();

  public void pushSubtask(String subtaskName, int state);

  public void popSubtask();

  public void setState(int state);

  public void setUser(String user);

  public void setApplicationName(String applicationName);

  public String getTransactionId();

  public void setTransactionId(String transactionId);

  public long getCurrentTaskId();

  public void setCurrentTaskId(long taskId, AtomicInteger counter);

  public AtomicInteger getCurrentTaskCounter();

  /**
   * Clears the data kept for the managed (application) work the thread did.
   */
  public void clearManagedThreadRelatedData();
}
