/*
 * Iterates over a supplied array of names from index 0 up to count, casting each element to
 * String, and releaseIterator drops the array reference.
 */
package com.sap.engine.frame.client;

import com.sap.engine.frame.core.thread.ContextObjectNameIterator;

public class ContextObjectNameIteratorImpl implements ContextObjectNameIterator {

  Object[] names = null;
  int count;
  int index = 0;

  public ContextObjectNameIteratorImpl(Object nms[]) {
    this(nms, nms.length);
  }

  /**
   * count can be smaller than the array length, which exposes only a prefix of the array.
   */
  public ContextObjectNameIteratorImpl(Object[] nms, int count) {
    names = nms;
    this.count = count;
  }

  public boolean hasNext() {
    return index < count;
  }

  public String nextName() {
    return (String)names[index++];
  }

  public void releaseIterator() {
    names = null;
  }

}
