package com.sap.engine.services.rmi_p4.monitor;

import com.sap.engine.frame.state.ManagementInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is the interface for monitoring the service RMI-P4
 *
 */
public interface P4RuntimeControlInterface extends ManagementInterface, Remote {

  /**
   * Number of remote objects currently exported by the service.
   */
  public int getExportedRemoteObjectsCount();

  /**
   * Usage of the P4 threads, reported as an int rate.
   */
  public int getP4ThreadUsageRate();
  
  /*
   * returns all requests that have come to the service since start
   */
  public long getRequestCount() throws RemoteException;
  
  /*
   * returns all requests that finished with exception since the service start
   */
  public long getErrorRequestCount() throws RemoteException;

  /**
   * The monitor of the service's own broker, handed to a client as a remote reference.
   */
  public P4MonitorInterface getRemoteMonitor() throws RemoteException;

  /**
   * Number of P4 connections of clients that are open at the service's broker.
   */
  public long getEstablishedConnectionsCount() throws RemoteException;

}
