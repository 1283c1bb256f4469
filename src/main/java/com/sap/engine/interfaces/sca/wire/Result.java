package com.sap.engine.interfaces.sca.wire;

/**
 * The outcome of an operation call through a wire: a value (isValue true) or the exception the
 * call ended with.
 */
public class Result {

  private final Object value;
  private final Throwable exception;
  private final boolean isValue;

  public Result(Object value, Throwable exception, boolean isValue) {
    this.value = value;
    this.exception = exception;
    this.isValue = isValue;
  }

  public Object getValue() {
    return value;
  }

  public Throwable getException() {
    return exception;
  }

  public boolean isValue() {
    return isValue;
  }
}
