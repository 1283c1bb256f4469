package com.sap.engine.services.dc.cm.dscr;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of the cluster after a rolling deployment: productive, and the
 * new version needs validation or has to be rolled back. Each value is
 * stored by its name.
 */
public enum ClusterStatus {

  PRODUCTIVE_BUT_NEED_VALIDATION("PRODUCTIVE_BUT_NEED_VALIDATION"),
  PRODUCTIVE_BUT_NEED_ROLL_BACK("PRODUCTIVE_BUT_NEED_ROLL_BACK");

  private static final Map<String, ClusterStatus> byName = new HashMap<String, ClusterStatus>();

  static {
    for (ClusterStatus value : values()) {
      byName.put(value.name, value);
    }
  }

  private final String name;

  private ClusterStatus(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }

  /**
   * The value of that name, or null when there is none.
   */
  public static ClusterStatus getClusterStatusByName(String name) {
    return byName.get(name);
  }
}
