/*
 * Declares the remote callbacks a listener registered through KernelAdministrator receives when
 * manager properties change or are deleted. Each reports the node id and manager name; change
 * events carry the changed Properties, delete events only the deleted property names.
 */
package com.sap.engine.services.adminadapter.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

public interface KernelEventListener extends Remote {
  public void runtimeManagerPropertiesChanged(int node_id, String manager_name, Properties changed_properties) throws RemoteException;

  /**
   * Global events still carry a node id alongside the manager name.
   */
  public void globalCustomManagerPropertiesChanged(int node_id, String manager_name, Properties changed_properties) throws RemoteException;

  public void globalCustomManagerPropertiesDeleted(int node_id, String manager_name, String[] deleted_properties) throws RemoteException;

  public void localDefaultManagerPropertiesChanged(int node_id, String manager_name, Properties changed_properties) throws RemoteException;

  public void localCustomManagerPropertiesChanged(int node_id, String manager_name, Properties changed_properties) throws RemoteException;

  public void localCustomManagerPropertiesDeleted(int node_id, String manager_name, String[] deleted_properties) throws RemoteException;

}
