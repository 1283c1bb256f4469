package com.sap.engine.services.security.login.monitor;

import java.util.Hashtable;

/**
 * Session counters of the security service: one monitor per authentication stack, created on
 * first use, and one aggregated monitor over all stacks. Security sessions count their logons,
 * logoffs, invalidations and timeouts here.
 */
public class MonitorTable {

  /** Counters of one authentication stack (or of all, for the aggregated monitor). */
  public static class Monitor {
    public int successLogonCount = 0;
    public int totalSessionCount = 0;
    public int logoffSessionCount = 0;
    public int invalidSessionCount = 0;
    public int tiemoutSessionCount = 0;
  }

  private static final Monitor aggregated = new Monitor();
  private static final Hashtable monitors = new Hashtable();

  public static Monitor getAggregatedMonitor() {
    return aggregated;
  }

  public static synchronized Monitor getMonitor(String authentication) {
    String key = (authentication == null) ? "" : authentication;
    Monitor monitor = (Monitor) monitors.get(key);
    if (monitor == null) {
      monitor = new Monitor();
      monitors.put(key, monitor);
    }
    return monitor;
  }
}
