package com.sap.engine.core.manipulator;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;

/**
 * The figures of the connections manipulator for the management tools: the connections it holds,
 * by protocol, and the read timeout and repeat count it works with at the moment.
 */
public class CMManagement implements ManagementInterface {

  private ConnectionsManipulatorImpl manipulator = null;

  public CMManagement(ConnectionsManipulatorImpl manipulator) {
    this.manipulator = manipulator;
  }

  public void registerManagementListener(ManagementListener managementListener) {
  }

  public int getConnectionsCount() {
    return manipulator.getConnectionsCount();
  }

  public int getHTTPConnectionsCount() {
    return manipulator.getHTTPConnectionsCount();
  }

  public int getP4ConnectionsCount() {
    return manipulator.getP4ConnectionsCount();
  }

  public int getIIOPConnectionsCount() {
    return manipulator.getIIOPConnectionsCount();
  }

  public int getUnrecognizedConnectionsCount() {
    return manipulator.getUnrecognizedConnectionsCount();
  }

  public int getCurrentSoTimeOut() {
    return ConnectionsManipulatorImpl.currentSoTimeOut;
  }

  public int getCurrentRepeatCount() {
    return ConnectionsManipulatorImpl.currentRepeatCount;
  }
}
