/*
 * Holds an int counter whose every read and update locks the instance, so concurrent threads see
 * consistent values. It never blocks and never bounds the count.
 */
package com.sap.engine.admin.model.itsam.fe.util;

/**
 * Simple thread-safe counter semaphore
 *
 */
public class CounterSemaphore
{
  private int count = 0;
  
  public CounterSemaphore(int startcount) {
      count = startcount;
  }

  public synchronized int getCount(){
    return count;
  }
  
  public synchronized void increment(){
    ++count;
  }
  
  /**
   * A negative i lowers the count, and results past the int range wrap around silently.
   */
  public synchronized void increment(int i){
    count = count + i;
  }
  
  public synchronized void decrement(){
    --count;
  }
  
  public synchronized void decrement(int i){
    count = count - i;
  }
}
