/*
 * Adds overloads of size, store and load that each take an extra context object.
 */
package com.sap.engine.frame.core.thread;

public interface TransferableExt extends Transferable {

  public int size(Object context);

  public void store(Object context, byte[] byteArray, int position);

  public void load(Object context, byte[] byteArray, int position);
}
