package com.sap.engine.core.pool;

import com.sap.engine.frame.state.ManagementInterface;

/**
 * This interface represents the Pool Manager managemnt interface.
 */
public interface PMManagementInterface extends ManagementInterface {

  /**
   * Returns the total memory in use, allocated from this Pool Manager.
   *
   * @return the total memory in use, in kilobytes.
   */
  public int getTotalMemoryUsed();


  /**
   * Returns the total memory allocated for this Pool Manager.
   *
   * @return the total memory, in kilobytes.
   */
  public int getTotalMemoryAllocated();


  /**
   * Returns the sizes for whcih buffers this Pool Manager can allocate.
   *
   * @return the sizes array as integers, in kilobytes.
   */
  public int[] getPossibleSizes();

  
  /**
   * Returns the memory, allocated from this Pool Manager for the specified sizeLevel.
   * @param sizeLevel the buffer size in kilobytes.
   * @return the currently used memory, in kilobytes.
   */
  public int getCurrentMemoryForSize(int sizeLevel);


  /**
   * Returns the maximal memory, allocated from this Pool Manager for the specified sizeLevel.
   * @param sizeLevel the buffer size in kilobytes.
   * @return the maximal memory, in kilobytes.
   */
  public int getMaxMemoryForSize(int sizeLevel);


  /**
   * Return the number of free entries for allocation for specified sizeLevel.
   * @param sizeLevel the buffer size in kilobytes.
   * @return the number of free entries for the size level.
   */
  public int getFreeEntriesForSize(int sizeLevel);


  /**
   * Return the number of allocated and used entries for specified sizeLevel.
   * @param sizeLevel the buffer size in kilobytes.
   * @return the number of allocated and used entries.
   */
  public int getUsedEntriesForSize(int sizeLevel);


  /**
   * Return the number of free and used entries for specified sizeLevel.
   * @param sizeLevel the buffer size in kilobytes.
   * @return the total number of entries for the size level.
   */
  public int getTotalEntriesForSize(int sizeLevel);

}
