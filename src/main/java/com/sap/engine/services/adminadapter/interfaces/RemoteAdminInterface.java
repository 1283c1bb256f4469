/*
 * Remote administration entry point: one RMI object hands out the administrator objects for each
 * area, looks up nodes of the MBean tree and registers listeners for MBean registration events.
 * Every method declares RemoteException, so any call can fail in transport.
 */
package com.sap.engine.services.adminadapter.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteAdminInterface extends Remote {
 
  DefaultMBeanAdministrator getDefaultMBeanAdministrator() throws RemoteException;

  ClusterAdministrator getClusterAdministrator() throws RemoteException;

  KernelAdministrator getKernelAdministrator() throws RemoteException;

  ServiceAdministrator getServiceAdministrator() throws RemoteException;

  LibraryAdministrator getLibraryAdministrator() throws RemoteException;

  InterfaceAdministrator getInterfaceAdministrator() throws RemoteException;

  MBeanTreeNode getRootMBeanTreeNode() throws RemoteException;

  MBeanTreeNode getMBeanTreeNode(String objectNameString) throws RemoteException;

  void registerRegistrationEventListener(MBeanRegistrationEventListener listener) throws RemoteException;

  void unregisterRegistrationEventListener(MBeanRegistrationEventListener listener) throws RemoteException;

  /**
   * Takes and returns nothing, so a caller learns only whether the remote object answers or the
   * call throws.
   */
  void ping() throws RemoteException;

  ConvenienceEngineAdministrator getConvenienceEngineAdministrator() throws RemoteException;

}
