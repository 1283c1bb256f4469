/*
 * Byte sizes of the Java int, long and byte types.
 */
package com.sap.jms.client;

public interface Constants {
  public static final int SIZEOF_INT = 4;
  public static final int SIZEOF_LONG = 8;
  public static final int SIZEOF_BYTE = 1;
}
