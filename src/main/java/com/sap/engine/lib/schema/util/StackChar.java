/*
 * A growable last-in-first-out stack of chars backed by an array that starts with 128 slots; get
 * reads any slot by index counted from the bottom.
 */
package com.sap.engine.lib.schema.util;

public final class StackChar {
  private char[] data = new char[128];
  private int top = 0;
  
  public void push(char c) {
    // When full, the array doubles; top equals the old length here, so 128 slots become 256 and
    // the existing items are copied over.
    if  (top >= data.length) {
      char[] oldData = data;
      data = new char[top << 1];
      System.arraycopy(oldData, 0, data, 0, top);
    }
    data[top] = c;
    top ++;
  }
  
  /**
   * Precondition: size() > 0, since the slot index is not checked.
   */
  public char pop() {
    top --;
    return data[top];  
  }
  
  public char peek() {
    return data[top - 1];
  }
  
  public void clear() {
  	top = 0;
  }
  
  public int size() {
    return top;
  }
  
  public char get(int position) {
    return data[position];
  }
  
  /**
   * Drops length items at once without reading them; length must not exceed size().
   */
  public void pop(int length ) {
    top -= length;
  }
}
