package com.sap.ip.bi.sdk.util.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * This class provides a continuous range of numbers per working area (i.e. an int each
 * time for each String).
 * 
 */
public class BINumberRange
{
  private final int startValue;

  /**
   * Maps each key string to its own counter, so every key counts independently from startValue.
   */
  private Map domains;

  private String[] intToString;

  /**
   * Counter for one key. getNext returns start, start+1, and so on.
   */
  private static final class NumberRange
  {

    /**
     * The first number of this counter. getCurrent returns -1 while index still equals the start
     * value, that is before any number was issued.
     */
    private int startValue;

    private int index;

    public NumberRange(int startValue)
    {
      this.startValue = startValue;
      this.index = startValue;
    }

    public int getNext()
    {
      return index++;
    }

    public int getCurrent()
    {
      // Reports the last number issued by getNext.
      return (index == startValue) ? -1 : index - 1;
    }
  }

  /**
   * Creates a NumberGenerator that generates numbers starting with <code>startValue</code>.
   * 
   * @param startValue
   *          start value.
   */
  public BINumberRange(int startValue)
  {
    this.startValue = startValue;
    domains = new HashMap();
    // Caches the string form of int keys, starting with 50 slots.
    intToString = new String[50];
  }

  private String getStringFromInt(int key)
  {
    // Grows the array to exactly key+1 slots. A negative key throws
    // ArrayIndexOutOfBoundsException.
    if (key >= intToString.length)
    // grow the cache array so that it can hold the key
    {
      String[] newArray = new String[key + 1];
      System.arraycopy(intToString, 0, newArray, 0, intToString.length);
      intToString = newArray;
    }
    if (intToString[key] == null)
    {
      intToString[key] = String.valueOf(key);
    }

    return intToString[key];

  }

  /**
   * Generates the next continuously number for the passed key, starting with "startValue" per
   * working area.<br>
   * This method is not ThreadSave.
   * 
   * @param key
   *          key.
   * @return next number.
   */
  public int getNext(String key)
  {
    // The first use of a key creates its counter, so the first getNext returns startValue.
    if (!domains.containsKey(key))
    {
      domains.put(key, new NumberRange(startValue));
    }
    return ((NumberRange)domains.get(key)).getNext();
  }

  /**
   * Get the current number related to the passed key.
   * 
   * @param key
   *          key.
   * @return current number.
   */
  public int getCurrent(String key)
  {
    int number;
    if (!domains.containsKey(key))
    {
      // An unknown key gives -1 and creates no counter.
      number = -1;
    }
    else
    {
      number = ((NumberRange)domains.get(key)).getCurrent();
    }
    return number;
  }

  public int getNext(int key)
  {
    return getNext(getStringFromInt(key));
  }

  public int getCurrent(int key)
  {
    return getCurrent(getStringFromInt(key));
  }

  /**
   * Drops all counters. The next getNext for any key starts again at startValue.
   */
  public void reset()
  {
    domains = new HashMap();
    intToString = new String[50];
  }
}
