package com.sap.engine.frame.core.thread.execution;

/**
 * Follows one piece of work handed to an Executor.
 */
public interface ExecutionMonitor {

  /**
   * @return the state of the work (queued, running, done, cancelled)
   */
  public byte getState();

  /**
   * @return the work that was handed to the executor
   */
  public Runnable getRunnable();

  /**
   * Removes the work from the queue if it has not started yet.
   *
   * @return whether the work was cancelled
   */
  public boolean cancel();

  /**
   * Waits until the work is done.
   */
  public void join();

  /**
   * Runs the work in the calling thread if it has not started yet.
   *
   * @return whether the work was run by this call
   */
  public boolean process();
}
