/*
 * Walks context object names with hasNext and nextName; releaseIterator releases it afterwards.
 */
package com.sap.engine.frame.core.thread;

public interface ContextObjectNameIterator {

  public boolean hasNext();

  public String nextName();

  public void releaseIterator();
}
