package com.sap.engine.services.dc.cm.dscr;

/**
 * The outcome of a rolling deployment item on a server node. Each value is
 * stored by its name.
 */
public enum ItemStatus {

  SUCCESS("SUCCESS"),
  WARNING("WARNING"),
  ABORTED("ABORTED");

  private final String name;

  private ItemStatus(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
