package com.sap.engine.core.thread;

import com.sap.engine.frame.state.ManagementInterface;

/**
 * Management interface for thread managers.
 */
public interface ThreadManagementInterface extends ManagementInterface {

  /**
   * Returns the initial threads count.
   * 
   * @return The initial threads count.
   */
  public int getInitialThreadCount();

  /**
   * Returns the minimum threads count.
   * 
   * @return The minimum threads count.
   */
  public int getMinimumThreadCount();

  /**
   * Returns the maximum threads count.
   * 
   * @return The maximum threads count.
   */
  public int getMaximumThreadCount();

  /**
   * Returns the current threads count.
   * 
   * @return The current threads count.
   */
  public int getCurrentThreadCount();

  /**
   * Returns the count of the active threads (that are processing a work item at
   * the moment).
   * 
   * @return The count of the active threads.
   */
  public int getActiveThreadsCount();

  /**
   * Returns the incremental step.
   * 
   * @return The incremental step.
   */
  public int getIncrementStep();

  /**
   * Returns the size of the request queue.
   * 
   * @return The size of the request queue.
   */
  public int getRequestQueueSize();

  /**
   * Returns the current number of requests submitted to the ThreadManager and
   * waiting for processing.
   * 
   * @return The current number of requests submitted to the ThreadManager and
   *         waiting for processing.
   */
  public int getWaitingInRequestQueueCount();

  /**
   * Returns the current number of requests submitted to the ThreadManager and
   * waiting for free request queue slot.
   * 
   * @return The current number of requests submitted to the ThreadManager and
   *         waiting for free request queue slot.
   */
  public int getWaitingForFreeRequestQueueSlotCount();

  /**
   * Returns the percents of used threads count.
   * 
   * @return The percents of used threads count.
   */
  public int getUsageInPercents();

}
