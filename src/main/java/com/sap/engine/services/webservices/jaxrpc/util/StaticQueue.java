/*
 * Fixed-size circular FIFO of ClassInfo objects: add writes at rearIndex and get reads at
 * frontIndex, both wrapping modulo maxSize. One slot always stays empty so that equal indices mean
 * empty, which limits the queue to size - 1 elements.
 */
package com.sap.engine.services.webservices.jaxrpc.util;

import com.sap.engine.services.webservices.jaxrpc.encoding.ClassInfo;

public class StaticQueue {
  private int maxSize;
  private int frontIndex;
  private int rearIndex;
  private ClassInfo[] buffer;
  
  public StaticQueue( int size ) { 
    maxSize = size;
    buffer = new ClassInfo[maxSize];
  
    frontIndex = 0;
    rearIndex = 0;
  }
  
  public boolean isEmpty() {
    if ( frontIndex == rearIndex ) {
      return true;
    }
    
    return false;
  }
  
  /**
   * Unwraps rearIndex past the end of the array so the element count is rear minus front; with
   * size 4, front 2 and rear 1 this gives 5 - 2 = 3 = size - 1, so the queue is full.
   */
  public boolean isFull() {
    int perm = rearIndex;
    
    if ( perm < frontIndex ) {
      perm = maxSize + perm;
    }

    if ( (perm - frontIndex) == (maxSize - 1) )  {
      return true;
    }
    
    return false;
  }
  
  public void add( ClassInfo obj ) throws IndexOutOfBoundsException {
    if ( isFull() ) {
      throw new java.lang.IndexOutOfBoundsException("Queue is full !");
    }
    
    buffer[ rearIndex ] = obj;
    rearIndex = (rearIndex + 1) % maxSize;
  }
  
  public ClassInfo get() throws IndexOutOfBoundsException {
    if ( isEmpty() ) {
      throw new java.lang.IndexOutOfBoundsException("Queue is empty !");
    }
    
    ClassInfo result = buffer[frontIndex];
    // Clears the slot so the queue keeps no reference to a removed element.
    buffer[frontIndex] = null;
    frontIndex = (frontIndex + 1) % maxSize;
    
    return result;
  }
  
  public void clear() {
    for ( int i = 0; i < maxSize; i++ ) {
      buffer[i] = null;
    }
    
    frontIndex = 0;
    rearIndex = 0;
  }
}
