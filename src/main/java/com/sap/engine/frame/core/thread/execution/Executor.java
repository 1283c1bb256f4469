package com.sap.engine.frame.core.thread.execution;

import java.util.List;

/**
 * A named pool of threads created by the ThreadSystem, which runs the work handed to it.
 */
public interface Executor {

  /**
   * @return the name the executor was created with
   */
  public String getName();

  /**
   * Runs the work in one of the executor's threads.
   */
  public void execute(Runnable work);

  /**
   * Runs the work in one of the executor's threads.
   *
   * @param taskDescription describes the work while it runs
   * @param threadName the name of the thread while it runs the work
   * @return the monitor of the work
   */
  public ExecutionMonitor executeMonitored(Runnable work, String taskDescription, String threadName);

  /**
   * Runs each of the works (Runnable) of the list in the executor's threads.
   */
  public void executeMonitored(List works, String taskDescription, String threadName);

  /**
   * Stops the executor at once.
   *
   * @return the works (Runnable) that were queued and not started
   */
  public List forceShutdown();
}
