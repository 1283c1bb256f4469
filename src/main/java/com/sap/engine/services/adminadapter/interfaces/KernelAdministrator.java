/*
 * Declares a remote interface for reading and changing manager properties per node (local default
 * and custom) and cluster-wide (global default and custom), and for notifying a manager of changed
 * Properties. Callers can register a KernelEventListener to receive the matching change and delete
 * callbacks. Several update methods come in two overloads, with and without a trailing Set of
 * secured properties.
 */
package com.sap.engine.services.adminadapter.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Set;

public interface KernelAdministrator extends Remote {
  public String[] getAllManagers(int cluster_node_id) throws RemoteException;

  public Properties getManagerProperties(int cluster_node_id, String manager_name) throws RemoteException;

  public boolean setManagerProperties(int cluster_node_id, String manager_name, Properties props) throws RemoteException;

  public String getManagerProperty(int cluster_node_id, String manager_name, String name_of_property) throws RemoteException;

  public boolean setManagerProperty(int cluster_node_id, String manager_name, String name_of_property, String new_value) throws RemoteException;

  public void registerKernelEventListener(KernelEventListener listener) throws RemoteException;

  public void unregisterKernelEventListener(KernelEventListener listener) throws RemoteException;

  /**
   * Global lookups select by name plus a byte type code instead of a node id; this one names its
   * parameters service_name and container_type where the others use manager_name and manager_type.
   */
  public Properties getGlobalDefaultProperties(String service_name, byte container_type) throws RemoteException;

  public Properties getGlobalCustomProperties(String manager_name, byte manager_type) throws RemoteException;

  public void updateGlobalCustomProperties(String manager_name, Properties props, byte manager_type) throws RemoteException;

  /**
   * Restore methods take only the names of the properties to act on, not values.
   */
  public void restoreGlobalProperties(String manager_name, String[] names_of_properties, byte manager_type) throws RemoteException;

  // Gets and Sets  
  
  public Properties getLocalDefaultProperties(int node_id, String manager_name) throws RemoteException;

  public void updateLocalDefaultProperties(int node_id, String manager_name, Properties props) throws RemoteException;

  public Properties getLocalCustomProperties(int node_id, String manager_name) throws RemoteException;

  public void updateLocalCustomProperties(int node_id, String manager_name, Properties props) throws RemoteException;

  public void restoreLocalProperties(int node_id, String manager_name, String[] names_of_properties) throws RemoteException;

  /**
   * Returns a boolean outcome, whereas the update and restore methods return void.
   */
  public boolean notifyManagerOfPropertiesChange(int node_id, String manager_name, Properties props) throws RemoteException;
  
  /**
   * Secured-key results are raw Sets, so the element type is not fixed by the signature;
   * getGlobalSecuredKeys also takes a node id, together with a service name.
   */
  public Set getLocalSecuredKeys(int node_id, String manager_name) throws RemoteException;

  public Set getGlobalSecuredKeys(int node_id, String service_name) throws RemoteException;
  
  //Sets
  public void updateGlobalCustomProperties(String manager_name, Properties props, byte manager_type, Set secured_props) 
      	throws RemoteException;
 
  // Sets
  public void updateLocalDefaultProperties(int node_id, String manager_name,
                                                  Properties props,
                                                  Set secured_props) 
    throws RemoteException; 

  /**
   * Overload with a trailing Set argument, like the four-argument forms of
   * updateGlobalCustomProperties and updateLocalDefaultProperties; the three-argument form has no
   * such set.
   */
  public void updateLocalCustomProperties(int node_id, String manager_name,
                                                    Properties props, 
                                                    Set secured_props)
    throws RemoteException;

}
