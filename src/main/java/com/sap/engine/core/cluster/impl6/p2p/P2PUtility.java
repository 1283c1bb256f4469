/*
 * Hands out sequential int ids under a class-wide lock, starting at Integer.MIN_VALUE + 1 and
 * counting up.
 */
package com.sap.engine.core.cluster.impl6.p2p;

public class P2PUtility {
  
  private static int UNIQUEID = Integer.MIN_VALUE;

  private P2PUtility() {  
  }
  
  public static synchronized int getUniqueId() {
    // After MAX_VALUE has been returned, the next call returns MIN_VALUE, so ids repeat after 2^32
    // calls.
    if (UNIQUEID < Integer.MAX_VALUE) {
      UNIQUEID++;
      return UNIQUEID;
    } else {
      UNIQUEID = Integer.MIN_VALUE;
      return UNIQUEID;
    }
  }

}
