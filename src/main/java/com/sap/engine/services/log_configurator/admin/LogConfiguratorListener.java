package com.sap.engine.services.log_configurator.admin;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Exported object from the log configurator and means for update notification.
 */
public interface LogConfiguratorListener extends Remote {

  /**
   * Notifies the listener for a state change of the target.
   *
   * @param  state    the new state of the target
   * @param  target   one of the categories/severities
   * @param  location the trace file locations
   *
   * @exception RemoteException if a service using the listener fails in
   *            execution due to some connection losses, bad call arguments, etc.
   */
  public void stateChanged(byte state, String target, String[] location) throws RemoteException;

  /**
   * Notifies that the configuration has changed.
   *
   * @param  hash  configuration hash code
   *
   * @exception RemoteException if a service using the listener fails in
   *            execution due to some connection losses, bad call arguments, etc.
   */
  public void configurationChanged(long hash) throws RemoteException;

}
