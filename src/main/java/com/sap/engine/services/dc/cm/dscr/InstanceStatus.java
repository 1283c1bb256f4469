package com.sap.engine.services.dc.cm.dscr;

/**
 * The state of an instance after a rolling deployment: not productive, and
 * its update needs validation or has failed. Each value is stored by its
 * name.
 */
public enum InstanceStatus {

  NOT_PRODUCTIVE_AND_NEED_VALIDATION("NOT_PRODUCTIVE_AND_NEED_VALIDATION"),
  NOT_PRODUCTIVE_AND_FAILED_TO_UPDATE("NOT_PRODUCTIVE_AND_FAILED_TO_UPDATE");

  private final String name;

  private InstanceStatus(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
