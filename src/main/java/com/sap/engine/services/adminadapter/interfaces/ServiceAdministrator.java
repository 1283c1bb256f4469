/*
 * Remote contract for controlling services: lifecycle, listener registration, and reading or
 * changing service properties. Per-node operations take a cluster ID, while the global property
 * operations take a service name and a propertyLevel byte instead. Properties come in default and
 * custom sets at both global and local scope. The restore methods take the keys to act on, and
 * some update methods have overloads that also carry a set of secured keys.
 */
package com.sap.engine.services.adminadapter.interfaces;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Set;

public interface ServiceAdministrator extends ComponentAdministrator {

  /**
   * Listeners are Remote, so these callbacks cross the wire and each notification may itself throw
   * RemoteException.
   */
  void registerServiceEventListener(ServiceEventListener listener)
      throws RemoteException;

  void unregisterServiceEventListener(ServiceEventListener listener)
      throws RemoteException;

  void stopService(int clusterID, String serviceName) throws RemoteException;

  void startService(int clusterID, String serviceName) throws RemoteException;

  /**
   * Reports its outcome as a boolean rather than through an exception.
   */
  boolean restoreDefaultLocalServiceProperties(int clusterID, String serviceName)
      throws RemoteException;

  boolean setServiceProperty(int clusterID, String serviceName, String key,
                             String value) throws RemoteException;

  String getServiceProperty(int clusterID, String serviceName, String key)
      throws RemoteException;

  /**
   * Returns a raw Class, so the calling side must be able to load that class for the remote call
   * to return.
   */
  Class getRuntimeControlClass(int clusterID, String serviceName)
      throws RemoteException;

  boolean setServiceProperties(int clusterID, String serviceName, Properties props)
      throws RemoteException;

  Properties getServiceProperties(int clusterID, String serviceName)
      throws RemoteException;

  Properties getGlobalDefaultProperties(String serviceName, byte propertyLevel)
      throws RemoteException;

  Properties getGlobalCustomProperties(String serviceName, byte propertyLevel)
      throws RemoteException;

  void updateGlobalCustomProperties(String serviceName, Properties props,
                                    byte propertyLevel) throws RemoteException;

  /**
   * Takes only key names and no values, at the given propertyLevel.
   */
  void restoreGlobalProperties(String serviceName, String[] keys, byte propertyLevel)
      throws RemoteException;

  Properties getLocalDefaultProperties(int clusterID, String serviceName)
      throws RemoteException;

  void updateLocalDefaultProperties(int clusterID, String serviceName, Properties props)
      throws RemoteException;

  void updateLocalCustomProperties(int clusterID, String serviceName, Properties props)
      throws RemoteException;

  Properties getLocalCustomProperties(int clusterID, String serviceName)
      throws RemoteException;

  void restoreLocalProperties(int clusterID, String serviceName, String[] keys)
      throws RemoteException;

  boolean notifyServiceOfPropertiesChange(int clusterID, String serviceName, Properties props)
      throws RemoteException;

  Set getLocalSecuredKeys(int clusterID, String serviceName) throws RemoteException;

  Set getGlobalSecuredKeys(int clusterID, String serviceName) throws RemoteException;

  /**
   * These overloads of the three update methods above add a Set of secured keys alongside the
   * Properties passed in.
   */
  void updateGlobalCustomProperties(String serviceName, Properties props,
                                    byte propertyLevel, Set secured) throws RemoteException;

  void updateLocalDefaultProperties(int clusterID, String serviceName, Properties props, Set secured)
      throws RemoteException;

  void updateLocalCustomProperties(int clusterID, String serviceName, Properties props, Set secured)
      throws RemoteException;

}
