package com.sap.util.cache;

/**
 * The interface to be used by the public Statistics instance
 *
 */
public interface Statistics {
  /**
   * Gets the number of puts.
   *
   * @return number of puts
   */
  public long puts();

  /**
   * Gets the number of updates.
   *
   * @return number of updates
   */
  public long updates();

  /**
   * Gets the number of gets.
   *
   * @return number of gets
   */
  public long gets();

  /**
   * Gets the hit ratio.
   *
   * @return hit ratio
   */
  public int hitRatio();

  /**
   * Gets the hit ratio.
   *
   * @return hit ratio
   */
  public double hitRatioDouble();

  /**
   * Gets the number of remove function calls.
   *
   * @return number of removes
   */
  public long removes();

  /**
   * Gets the number of evictions.
   *
   * @return number of evictions
   */
  public long evictions();

  /**
   * Gets the number of invalidations.
   *
   * @return number of invalidations
   */
  public long invalidations();

  /**
   * Gets the number of sent notifications.
   *
   * @return number of notifications
   */
  public long notifications();

  /**
   * Gets the number of gets which fetched an object from in memory container.
   *
   * @return number of hits
   */
  public long hits();

  /**
   * Reset all statistics
   */
  public void reset();

  /**
   * Enable statistics
   */
  public void enable();

  /**
   * Disable statistics
   */
  public void disable();
}
