package com.sap.engine.services.rmi_p4.monitor;

import java.util.HashSet;
import java.util.Set;

/**
 * The call ids of the pings that a P4 connection sends to learn whether its other side is alive.
 * They count down from -1, so they never meet the ids of the calls (P4Call), which count up. A
 * ping that comes in with the id of a ping sent here is its answer; any other is answered.
 */
public class PingCall {

  private static long lastId;
  private static final Set sent = new HashSet();

  public static synchronized long getNewId() {
    sent.add(Long.valueOf(--lastId));
    return lastId;
  }

  /** Whether the ping of the id is the answer to a ping sent here (then it is no longer awaited). */
  public static synchronized boolean answered(long id) {
    return sent.remove(Long.valueOf(id));
  }

}
