package com.sap.engine.services.rmi_p4.monitor;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

/**
 * Management interface of the P4 service (registered by P4Provider): the counts of the node's
 * broker. Called remotely through P4RuntimeControl_Skel, which checks each operation against the
 * service's security resource.
 */
public class P4RuntimeControl implements P4RuntimeControlInterface {

  private final P4ObjectBroker broker;

  public P4RuntimeControl(P4ObjectBroker broker) {
    this.broker = broker;
  }

  public int getExportedRemoteObjectsCount() {
    return broker.getExportedObjectsCount();
  }

  /**
   * Percentage of the broker's threads that serve a call now: each connection of a client has its
   * own thread, which runs one call at a time; with no connection it is 0.
   */
  public int getP4ThreadUsageRate() {
    return broker.getThreadUsageRate();
  }

  public long getRequestCount() {
    return broker.getRequestCount();
  }

  public long getErrorRequestCount() {
    return broker.getErrorRequestCount();
  }

  public P4MonitorInterface getRemoteMonitor() {
    return broker.getMonitor();
  }

  public long getEstablishedConnectionsCount() {
    return broker.getEstablishedConnectionsCount();
  }

  /** The counts are read when asked for; the runtime control sends the listener no events. */
  public void registerManagementListener(ManagementListener managementListener) {
  }

}
