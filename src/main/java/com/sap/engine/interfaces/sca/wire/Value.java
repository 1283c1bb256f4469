package com.sap.engine.interfaces.sca.wire;

/**
 * The value of one parameter of an operation call through a wire.
 */
public class Value {

  private final Object value;

  public Value(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }
}
