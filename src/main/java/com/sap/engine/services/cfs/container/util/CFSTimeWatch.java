/*
 * Measures elapsed wall-clock milliseconds: each instance takes a sequential id and records a
 * start instant, then reports lap time since the previous reading or total time since creation.
 */
package com.sap.engine.services.cfs.container.util;

public class CFSTimeWatch {
  
  private static long counter = 0;
  
  /**
   * The shared counter is only incremented here, and construction goes only through the
   * synchronized getInstance, so ids don't race.
   */
  private long id = counter++;
  private long time;
  private long start;
  
  private CFSTimeWatch() {
    if (counter == Long.MAX_VALUE) {
      counter = 0;
    }
    
    clearElapsed();
    
    start = time;
  }
  
  public static synchronized CFSTimeWatch getInstance() {
    return new CFSTimeWatch();
  }
  
  public String getElapsedTimeAsString() {
    long tmp = System.currentTimeMillis();

    String ret = "[timerId:"+id+", elapsed:"+(tmp-time) +" ms]";
    // Each call restarts the lap, so consecutive readings report disjoint intervals.
    time = tmp;

    return ret;
    
  }
  
  public void clearElapsed() {
    time = System.currentTimeMillis();
  }
  
  public String getTotalElapsedTimeAsString() {
    String ret = "[#"+id+":"+(System.currentTimeMillis()-start)+" ms]";
    
    return ret;
  }
  
  public long getId() {
    return id;
  }
}
