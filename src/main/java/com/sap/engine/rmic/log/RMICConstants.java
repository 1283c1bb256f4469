/*
 * Byte status codes: ERROR is negative and NOT_STARTED is zero.
 */
package com.sap.engine.rmic.log;

public interface RMICConstants {
  public final static byte ERROR = -1;
  public final static byte PASSED = 1;
  public final static byte NOT_STARTED = 0;
  public final static byte WORKING = 9;
}
