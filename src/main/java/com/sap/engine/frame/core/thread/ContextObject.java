/*
 * Per-thread value that supplies an initial value, derives child values and empties itself.
 */
package com.sap.engine.frame.core.thread;

public interface ContextObject {

  public ContextObject childValue(ContextObject parentClientValue, ContextObject childClientValue);

  public ContextObject getInitialValue();

  public void empty();
}
