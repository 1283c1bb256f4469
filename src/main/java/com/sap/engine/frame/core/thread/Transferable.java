/*
 * Reports its size, then stores or loads itself in a byte array at a given position.
 */
package com.sap.engine.frame.core.thread;

public interface Transferable {

  public int size();

  public void store(byte[] byteArray, int position);

  public void load(byte[] byteArray, int position);
}
