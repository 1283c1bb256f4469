/*
 * Process-wide counter of unique longs through one shared instance; the first call returns
 * Long.MIN_VALUE + 2, so results stay above VALUE_UNDEFINED.
 */
package com.sap.engine.core.configuration.impl.utilities;

public class SequenceGenerator {

  public static final long VALUE_UNDEFINED = Long.MIN_VALUE;

  private long id = VALUE_UNDEFINED + 1;

  private static SequenceGenerator m_instance = new SequenceGenerator();

  public static long getNext() {
    return m_instance.nextID();
  }

  /**
   * Synchronized so concurrent callers never receive the same value.
   */
  private synchronized long nextID() {
    return ++id;
  }
}
