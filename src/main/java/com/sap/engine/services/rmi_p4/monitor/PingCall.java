package com.sap.engine.services.rmi_p4.monitor;

/**
 * The call ids of the pings that a P4 connection sends to learn whether its other side is alive.
 * They count down from -1, so they never meet the ids of the calls (P4Call), which count up.
 */
public class PingCall {

  private static long lastId;

  public static synchronized long getNewId() {
    return --lastId;
  }

}
