package com.sap.engine.lib.xsl.xpath.xobjects;

/**
 * Iterates over the first count ints of an array.
 */
public class IntArrayIterator {

  private int[] array;
  private int count;
  private int next;

  IntArrayIterator(int[] array, int count) {
    this.array = array;
    this.count = count;
  }

  public boolean hasNext() {
    return next < count;
  }

  public int next() {
    return array[next++];
  }

}
