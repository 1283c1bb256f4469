/*
 * Remote callback contract for reporting service lifecycle and property changes; every method
 * names the cluster node and the service it concerns.
 */
package com.sap.engine.services.adminadapter.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

public interface ServiceEventListener extends Remote {

  public void serviceLoaded(int clusterID, String serviceName)
      throws RemoteException;

  public void serviceUnloaded(int clusterID, String serviceName)
      throws RemoteException;

  public void serviceStarted(int clusterID, String serviceName)
      throws RemoteException;

  public void serviceStopped(int clusterID, String serviceName)
      throws RemoteException;

  /**
   * The new startup mode arrives as a raw byte, and this interface declares no constants for it.
   */
  public void serviceStartupModeChanged(int clusterID, String serviceName, byte newMode)
      throws RemoteException;

  /**
   * Runtime changes are reported separately from the global and local custom or default changes
   * below.
   */
  public void runtimeServicePropertiesChanged(int clusterID, String serviceName, Properties props)
      throws RemoteException;

  public void globalCustomServicePropertiesChanged(int clusterID, String serviceName, Properties props)
      throws RemoteException;

  /**
   * Deletion callbacks carry key names only, whereas change callbacks carry a Properties object.
   */
  public void globalCustomServicePropertiesDeleted(int clusterID, String serviceName, String[] keys)
      throws RemoteException;

  public void localDefaultServicePropertiesChanged(int clusterID, String serviceName, Properties props)
      throws RemoteException;

  public void localCustomServicePropertiesChanged(int clusterID, String serviceName, Properties props)
      throws RemoteException;

  public void localCustomServicePropertiesDeleted(int clusterID, String serviceName, String[] keys)
      throws RemoteException;

}
