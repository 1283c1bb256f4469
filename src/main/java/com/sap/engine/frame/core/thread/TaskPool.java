/*
 * Pool of reusable tasks that callers get and release, with an adjustable limit.
 */
package com.sap.engine.frame.core.thread;

public interface TaskPool {

  public Task getTask();

  public void releaseTask(Task task);

  public void freeMemory();

  public int size();

  public int getLimit();

  public void setLimit(int limit);
}
