/*
 * Declares how callers start runnables or tasks on threads, chosen by daemon, system and
 * inactivity-timeout options, and how they register named context objects that threads carry.
 */
package com.sap.engine.frame.core.thread;

public interface ThreadSystem {

  public void startCleanThread(Runnable target, boolean isDaemon);

  public void startCleanThread(Task task, boolean isDaemon);

  public void startCleanThread(Runnable target, boolean isDaemon, boolean isSystem);

  public void startCleanThread(Task task, boolean isDaemon, boolean isSystem);

  public void startThread(Runnable target, boolean isDaemon);

  public void startThread(Runnable target, boolean isDaemon, boolean isSystem);

  public void startTask(Task task, boolean isDaemon);

  public void startTask(Task task, long inactivityTimeout);

  public ThreadContext getThreadContext();

  /**
   * The returned int id can be handed to the id-based getters and setters of ThreadContext.
   */
  public int registerContextObject(String contextObjectName, ContextObject contextObject);

  public int getContextObjectId(String contextObjectName);

  public void unregisterContextObject(String contextObjectName);
}
