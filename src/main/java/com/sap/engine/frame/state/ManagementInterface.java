package com.sap.engine.frame.state;

/**
 * Implemented by the management (monitoring and administration) interface a service registers
 * through its service state. The kernel registers a listener, which the interface notifies of
 * the values it reports.
 */
public interface ManagementInterface {

  /**
   * @param managementListener the listener to notify of changed values
   */
  public void registerManagementListener(ManagementListener managementListener);
}
