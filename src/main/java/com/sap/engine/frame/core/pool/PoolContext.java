/*
 * Lends byte arrays of a requested capacity; release hands them back.
 */
package com.sap.engine.frame.core.pool;

public interface PoolContext {

  public byte[] get(int capacity) throws IllegalArgumentException;

  public void release(byte[] byteArray);
}
