package com.sap.engine.messaging.impl.util;

/**
 * A wrapper for ints. Can be handy for use as map values.
 * 
 *
 */
public class MutableInteger {

  private int value;

  public MutableInteger() {
    value = 0;
  }

  public MutableInteger(int iniValue) {
    value = iniValue;
  }

  public int getValue() {
    return value;
  }

  public int intValue() {
    return value;
  }

  public void inc() {
    value++;
  }

  public void dec() {
    value--;
  }
}
