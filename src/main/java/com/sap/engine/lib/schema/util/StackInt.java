/*
 * A growable last-in-first-out stack of ints, built the same way as the char stack, starting at
 * 128 slots.
 */
package com.sap.engine.lib.schema.util;

public final class StackInt {
  private int[] data = new int[128];
  private int top = 0;
  
  public void push(int c) {
    // Doubles the array when full, so 128 becomes 256, copying the existing items.
    if  (top >= data.length) {
      int[] oldData = data;
      data = new int[top << 1];
      System.arraycopy(oldData, 0, data, 0, top);
    }
    data[top] = c;
    top ++;
  }
  
  /**
   * Precondition: size() > 0; peek needs the same.
   */
  public int pop() {
    top --;
    return data[top];  
  }
  
  public int peek() {
    return data[top - 1];
  }
  
  public void clear() {
  	top = 0;
  }
  
  public int size() {
    return top;
  }
  
  public int get(int position) {
    return data[position];
  }
  
}
