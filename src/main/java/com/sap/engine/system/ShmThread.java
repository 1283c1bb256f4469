package com.sap.engine.system;

/**
 * The entry of a thread in the shared memory thread table that the launcher reads: the names
 * and times of the thread's pool, task and subtask, its user and its state.
 */
public interface ShmThread {

  public String getThreadName();

  public void setThreadName(String name);

  public String getPoolName();

  public void setPoolName(String name);

  public String getClassName();

  public void setClassName(String name);

  public String getTaskName();

  public void setTaskName(String name);

  public String getSubtaskName();

  public void setSubtaskName(String name);

  public String getUserName();

  public void setUserName(String name);

  public int getState();

  public void setState(int state);

  public int getProcessIdx();

  public long getCreationTime();

  public long getUpdateTime();

  public long getTaskTime();

  public long getSubtaskTime();

  /**
   * Writes the values to the shared memory.
   */
  public void store();

  /**
   * Resets the entry for a pooled thread that has no task.
   */
  public void clean();

  public void close();

  public boolean isClosed();
}
