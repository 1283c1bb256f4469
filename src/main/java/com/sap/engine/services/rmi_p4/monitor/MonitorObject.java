package com.sap.engine.services.rmi_p4.monitor;

import java.io.Serializable;

/**
 * An object exported by a P4 broker as the monitor lists it: its key, the class of the object, how
 * many names publish it, the remote interfaces it is called through, and its call statistics.
 */
public class MonitorObject implements Serializable {

  static final long serialVersionUID = 1L;

  private final int number;
  private final String remote;
  private final int links;
  private final String[] interfaces;
  private final Object[] stats;

  public MonitorObject(int number, String remote, int links, String[] interfaces, Object[] stats) {
    this.number = number;
    this.remote = remote;
    this.links = links;
    this.interfaces = interfaces;
    this.stats = stats;
  }

  public int getNumber() {
    return number;
  }

  public String getRemote() {
    return remote;
  }

  public int getLinks() {
    return links;
  }

  public String[] getInterfaces() {
    return interfaces;
  }

  public Object[] getStats() {
    return stats;
  }

}
