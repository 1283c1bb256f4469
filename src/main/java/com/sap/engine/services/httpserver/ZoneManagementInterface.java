/*
 * Remote interface for listing, fetching, registering and unregistering zones by name.
 * registerZone can also reject a name with IllegalArgumentException.
 */
package com.sap.engine.services.httpserver;

import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ZoneManagementInterface extends Remote {

  public Zone[]  getAllZones() throws RemoteException;

  public Zone    getZone(String name) throws RemoteException;

  public void    registerZone(String name) throws IllegalArgumentException, ConfigurationException, RemoteException;

  public void    unregisterZone(String name) throws ConfigurationException, RemoteException;

}
