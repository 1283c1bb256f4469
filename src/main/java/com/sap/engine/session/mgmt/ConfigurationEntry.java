package com.sap.engine.session.mgmt;

/**
 * How one session domain stores its sessions: its storage and failover mode.
 */
public class ConfigurationEntry {

  private final String domain;
  private final String storage;
  private final String mode;

  ConfigurationEntry(String domain, String storage, String mode) {
    this.domain = domain;
    this.storage = storage;
    this.mode = mode;
  }

  /**
   * @return "domain storage mode", separated by single spaces
   */
  public String describe() {
    return domain + ' ' + storage + ' ' + mode;
  }

}
