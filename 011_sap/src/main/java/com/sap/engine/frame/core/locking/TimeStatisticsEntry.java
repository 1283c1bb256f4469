package com.sap.engine.frame.core.locking;

import java.io.Serializable;

/**
 * Time statistics entry, implements the maximum value, minimum value and cumulated values,
 * you can get counts and average delta and delta for a method description.
 */
 public class TimeStatisticsEntry implements Serializable {


  private static final Util UTIL = new Util();


  //---------------------------------------------------------------------------------------------------
  //--attributes of this entry--
  //---------------------------------------------------------------------------------------------------
  private String _description;
  private long _counts;
  private long _cumulatedDeltas;

  private long _minDelta;
  private long _maxDelta;



  //---------------------------------------------------------------------------------------------------
  //--constructor--
  //---------------------------------------------------------------------------------------------------
  public TimeStatisticsEntry(String description) {
    _description = description;
    // Starts at the int bounds, not the long bounds, so the first delta replaces both. Until any
    // delta is added, getMinDelta returns 2147483647 and getMaxDelta returns -2147483648.
    _minDelta = Integer.MAX_VALUE;
    _maxDelta = Integer.MIN_VALUE;
  }


  //---------------------------------------------------------------------------------------------------
  //--public methods--
  //---------------------------------------------------------------------------------------------------
  /**
* Adds a delta-time to the statistical information of this time statistics entry.
*/
  public void addDeltaTime(long deltaTime) {
    // These updates are not atomic; calls must be serialized by the caller, as TimeStatistics
    // does.
    _counts++;
    // The running sum is a long with no overflow check.
    _cumulatedDeltas += deltaTime;
    _minDelta = (_counts == 1) ? deltaTime : Math.min(_minDelta, deltaTime);
    _maxDelta = Math.max(_maxDelta, deltaTime);

  }




  /**
* Returns the description of this time statistic.
*/
  public  String getDescription() {
    return _description;
  }

  /**
* Returns the current counts of this time statistic.
* @see #getAverageDelta
*/
  public  long getCounts() {
    return _counts;
  }

  /**
* Returns the currently cummulated delta times of this time statistic.
*/
  public  long getCumulatedDeltas() {
    return _cumulatedDeltas;
  }


  /**
* Returns the current average delta time of this time statistic.
* Note that this method returns 0 as average value (instead of throwing an exception)
* if getCounts() == 0!!
* @see #getCounts
*/
  public  long getAverageDelta() {
    // This guard avoids dividing by zero when no deltas have been recorded.
    if (_counts == 0)
      return 0;
    // Integer division truncates. Example: a sum of 10 over 3 counts gives 3.
    return _cumulatedDeltas / _counts;
  }


  /**
* Returns the current minimum delta time of this time statistic.
*/
  public  long getMinDelta() {
    return _minDelta;
  }

  /**
* Returns the current maximum delta time of this time statistic.
*/
  public  long getMaxDelta() {
    return _maxDelta;
  }



  //---------------------------------------------------------------------------------------------------
  //--Object standard methods--
  //---------------------------------------------------------------------------------------------------
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(_description);
    sb.append(": average time = ");
    sb.append(getAverageDelta());
    sb.append(", number of counts = ");
    sb.append(getCounts());
    return sb.toString();
  }

}
